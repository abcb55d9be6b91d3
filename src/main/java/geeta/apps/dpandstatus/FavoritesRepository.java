package geeta.apps.dpandstatus;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The app's own store, kept in SharedPreferences across restarts: saved images by the item's title
 * (its image address) with their file paths in saving order, and the titles of the favourites.
 * Every list it returns is a new list, so callers may clear it.
 */
public class FavoritesRepository {
    /**
     * Created lazily under the class lock; it holds no data, and every call reads
     * SharedPreferences afresh.
     */
    private static FavoritesRepository instance;

    public static synchronized FavoritesRepository getInstance() {
        if (instance == null) {
            instance = new FavoritesRepository();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppController.getAppContext().getSharedPreferences("FavoritesRepository", Context.MODE_PRIVATE);
    }

    private ArrayList<String> read(String key) {
        ArrayList<String> list = new ArrayList<>();
        try {
            // A missing key reads as an empty array; malformed JSON is logged and yields only the
            // entries read before the failure.
            JSONArray array = new JSONArray(prefs().getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private void write(String key, ArrayList<String> list, String key2, ArrayList<String> list2) {
        // Both keys go in one editor and one apply, so the title and path lists stay the same
        // length and index-aligned.
        SharedPreferences.Editor editor = prefs().edit().putString(key, new JSONArray(list).toString());
        // A null key2 writes only the first list; list2 is then not read.
        if (key2 != null) {
            editor.putString(key2, new JSONArray(list2).toString());
        }
        editor.apply();
    }

    /** Records a saved file for the title; false when the title was already recorded. */
    public boolean saveImage(String title, String filePath) {
        ArrayList<String> titles = read("downloadTitles");
        // Duplicate titles are refused, so each title maps to exactly one path.
        if (titles.contains(title)) {
            return false;
        }
        ArrayList<String> paths = read("downloadPaths");
        titles.add(title);
        paths.add(filePath);
        write("downloadTitles", titles, "downloadPaths", paths);
        return true;
    }

    public boolean isDownloaded(String title) {
        return read("downloadTitles").contains(title);
    }

    public String getImagePath(String title) {
        int index = read("downloadTitles").indexOf(title);
        // Relies on both lists sharing indexes; null when the title was never saved.
        return index < 0 ? null : read("downloadPaths").get(index);
    }

    /** The saved files, oldest first. */
    public ArrayList<String> getImagePaths() {
        return read("downloadPaths");
    }

    /** Forgets the download saved at this path. */
    public void remove(String path) {
        ArrayList<String> paths = read("downloadPaths");
        int index = paths.indexOf(path);
        if (index >= 0) {
            ArrayList<String> titles = read("downloadTitles");
            // Removes by index, not by value, so the title at the same position goes with its
            // path.
            titles.remove(index);
            paths.remove(index);
            write("downloadTitles", titles, "downloadPaths", paths);
        }
    }

    public boolean isFavorite(String title) {
        return read("favorites").contains(title);
    }

    public void addFavorite(String title) {
        ArrayList<String> favorites = read("favorites");
        if (!favorites.contains(title)) {
            favorites.add(title);
            write("favorites", favorites, null, null);
        }
    }

    public void removeFavorite(String title) {
        ArrayList<String> favorites = read("favorites");
        // Removing an absent title changes nothing but still rewrites the key.
        favorites.remove(title);
        write("favorites", favorites, null, null);
    }

    public ArrayList<String> getFavoriteTitles() {
        return read("favorites");
    }

    /** Parallel to getFavoriteTitles(): an item's title is its image address. */
    public ArrayList<String> getFavoriteImageUrls() {
        return read("favorites");
    }
}
