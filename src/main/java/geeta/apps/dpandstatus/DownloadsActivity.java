/*
 * Shows the saved image files in a grid whose adapter reads imagePaths directly, so whatever
 * onResume puts there is what the grid shows. The list is rebuilt on every resume from
 * FavoritesRepository, reversed so the last saved file comes first. A one-shot pair of flags in
 * the "SettingsActivity" preferences file decides whether the grid jumps back to a stored
 * position.
 */
package geeta.apps.dpandstatus;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

/**
 * The saved images in a grid, newest first as PagerPhotoActivity pages them; a tap opens the pager
 * there, and back from it returns to that position.
 */
public class DownloadsActivity extends AppCompatActivity {
    GridView gridView;
    /**
     * Shared with DownloadsAdapter, which takes its count and cell paths from this list.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    private DownloadsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_downloads));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.downloads);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        gridView = (GridView) findViewById(R.id.gridView_downloads);
        adapter = new DownloadsAdapter(this);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before refilling so repeated resumes do not append duplicates; reversing, for
        // example, stored [a, b, c] gives [c, b, a].
        imagePaths.clear();
        ArrayList<String> paths = FavoritesRepository.getInstance().getImagePaths();
        for (int i = paths.size() - 1; i >= 0; i--) {
            imagePaths.add(paths.get(i));
        }
        adapter.notifyDataSetChanged();

        SharedPreferences sharedPreferences = getSharedPreferences("SettingsActivity", MODE_PRIVATE);
        // The stored position is applied only when backPressed is true; otherwise the grid keeps
        // its own scroll.
        if (sharedPreferences.getBoolean("backPressed", false)) {
            gridView.setSelection(sharedPreferences.getInt("listViewPosition", 0));
        }
        // Both flags are reset on every resume, so a saved position is used at most once.
        sharedPreferences.edit().putInt("listViewPosition", 0).putBoolean("backPressed", false).apply();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so no menu item reaches the superclass handler.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return true;
    }
}
