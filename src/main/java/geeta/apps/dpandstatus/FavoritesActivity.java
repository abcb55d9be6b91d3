/*
 * Shows the user's favorites in a grid. Both onCreate and onResume read titles and image URLs from
 * FavoritesRepository and copy them into the shared static lists AppData.hindiStatuses and
 * AppData.englishStatuses. They then rebuild favoriteItems by pairing the two lists index by
 * index. When the repository has no titles, a placeholder text is shown instead. onResume also
 * jumps to a scroll position that another screen stores in the "SettingsActivity" preferences,
 * then resets it.
 */
package geeta.apps.dpandstatus;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import geeta.apps.dpandstatus.data.AppData;
import geeta.apps.dpandstatus.model.SpecialItem;
import geeta.apps.dpandstatus.utils.AppUtils;

public class FavoritesActivity extends AppCompatActivity {

    private GridView gridView;
    private FavoritesAdapter adapter;
    /**
     * Read in onCreate from the "thumbnail" setting, defaulting to 1.
     */
    int thumbnailMode;
    /**
     * One entry per favorite title, rebuilt from the shared lists.
     */
    ArrayList<SpecialItem> favoriteItems = new ArrayList<>();
    ArrayList<String> favoriteTitles;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slide animation on leaving, the same pair MainActivity uses when it opens this screen.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_favorites);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_favorites);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.favorites);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        }
        // The shared static lists are emptied first so the addAll calls below leave exactly the
        // repository's contents, not entries added there by other screens.
        AppData.englishStatuses.clear();
        AppData.hindiStatuses.clear();
        adapter = new FavoritesAdapter(this);
        favoriteTitles = FavoritesRepository.getInstance().getFavoriteTitles();
        ArrayList<String> favoriteImageUrls = FavoritesRepository.getInstance().getFavoriteImageUrls();

        AppData.hindiStatuses.addAll(favoriteTitles);
        AppData.englishStatuses.addAll(favoriteImageUrls);

        // Pairs index i of the two shared lists into one SpecialItem. If there are fewer image
        // URLs than titles, get(i) throws IndexOutOfBoundsException.
        for (int i = 0; i < favoriteTitles.size(); i++) {
            SpecialItem specialItem = new SpecialItem(Parcel.obtain());
            specialItem.pageUrl = AppData.hindiStatuses.get(i);
            specialItem.title = AppData.englishStatuses.get(i);
            favoriteItems.add(specialItem);
        }
        // Asks the repository again instead of checking the favoriteTitles already held.
        if ((FavoritesRepository.getInstance().getFavoriteTitles()).isEmpty())
            showEmptyView();

        SharedPreferences settingsPreferences = getSharedPreferences("SettingsActivity",
                Context.MODE_PRIVATE);
        thumbnailMode = settingsPreferences.getInt("thumbnail", 1);

        gridView = (GridView) findViewById(R.id.gridView_favorites);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        gridView.invalidate();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled; only the home arrow acts, going back with the
        // slide animation.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        favoriteTitles.clear();
        // When the repository has titles, the shared lists and favoriteItems are rebuilt the same
        // way as in onCreate; otherwise only the placeholder is shown.
        if (!(FavoritesRepository.getInstance().getFavoriteTitles()).isEmpty()) {
            favoriteTitles = FavoritesRepository.getInstance().getFavoriteTitles();
            ArrayList<String> favoritesImageUrls = FavoritesRepository.getInstance().getFavoriteImageUrls();

            AppData.englishStatuses.clear();
            AppData.hindiStatuses.clear();

            AppData.hindiStatuses.addAll(favoriteTitles);
            AppData.englishStatuses.addAll(favoritesImageUrls);
            favoriteItems.clear();

            for (int i = 0; i < favoriteTitles.size(); i++) {
                SpecialItem specialItem = new SpecialItem(Parcel.obtain());
                specialItem.pageUrl = AppData.hindiStatuses.get(i);
                specialItem.title = AppData.englishStatuses.get(i);
                favoriteItems.add(specialItem);
            }
        } else {
            showEmptyView();
        }
        // Setting the adapter again and notifying it makes the grid redraw from the refreshed
        // data.
        gridView.invalidate();
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        SharedPreferences sharedPreferences = getSharedPreferences("SettingsActivity", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // When the "backPressed" flag is set, the grid jumps to the stored position. Both values
        // are then reset to false and 0, so the jump happens once per return.
        if (sharedPreferences.getBoolean("backPressed", false)) {

            gridView.setSelection(sharedPreferences.getInt("listViewPosition", 0));

        }

        editor.putInt("listViewPosition", 0);
        editor.putBoolean("backPressed", false);
        editor.apply();
    }


    /**
     * Makes the placeholder visible and applies the app typeface; nothing in this class hides it
     * again.
     */
    private void showEmptyView() {
        TextView textFavorites = (TextView) findViewById(R.id.textView_favorites);
        textFavorites.setVisibility(View.VISIBLE);
        textFavorites.setTypeface(AppUtils.getTypeface());

    }
}
