/*
 * Pages full-screen through saved photo paths taken from FavoritesRepository, starting at the
 * position passed in the intent, and lets the user share the shown photo. PhotoPagerAdapter and
 * PagerPageListener are each given this activity, whose package fields photoPaths and
 * currentPosition hold the list and the shown index. The share action and the back press both read
 * currentPosition. Fullscreen is one flag, flipped by toggleFullscreen and carried across
 * recreation by onSaveInstanceState and onCreate.
 */
package geeta.apps.dpandstatus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class PagerPhotoActivity extends AppCompatActivity {

    /**
     * True while the action bar and status bar are hidden; saved under the key "CLICKED".
     */
    private Boolean fullscreen = false;


    ArrayList<String> photoPaths = new ArrayList<>();
    int currentPosition;


    private int brightnessMode;
    private int originalBrightness;
    private boolean userLeftHint;
    /**
     * The flag flips even when there is no action bar, in which case the helpers change nothing on
     * screen.
     */
    final void toggleFullscreen() {
        if (fullscreen) {
            showSystemUi();
            fullscreen  = false;
        } else {
            hideSystemUi();
            fullscreen  = true;
        }
    }

    private void showSystemUi() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
            // Below Jelly Bean the window fullscreen flag is cleared; from Jelly Bean on, the
            // decor view's system UI visibility is reset to visible.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    private void hideSystemUi() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                View decorView = getWindow().getDecorView();
                decorView
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 4 is the request code the share chooser is started with in onOptionsItemSelected;
        // the toast appears only when the result is RESULT_OK.
        if( requestCode == 4) {
            if(resultCode == RESULT_OK) {
                Toast.makeText(this,R.string.picture_shared, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stores the shown index and a back flag in the "SettingsActivity" preferences, under the
        // same keys SingleViewActivity writes on back.
        SharedPreferences.Editor editor = getSharedPreferences("SettingsActivity", MODE_PRIVATE).edit();
        editor.putInt("listViewPosition", currentPosition);
        editor.putBoolean("backPressed", true);
        editor.apply();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager_photo);

        Toolbar appbar = (Toolbar) findViewById(R.id.toolbar_pager_photo);

        setSupportActionBar(appbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.downloads));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        Bundle mExtras = getIntent().getExtras();
        // Requires an intent with extras; the "position" value indexes the reversed list built
        // below.
        currentPosition = mExtras.getInt("position");

        FavoritesRepository repository = FavoritesRepository.getInstance();
        ArrayList<String> photos = repository.getImagePaths();
        int mSize = photos.size();
        // Copies the repository paths in reverse, so the last stored path becomes index 0: with
        // paths A, B, C the pager shows C, B, A.
        for (int i = (mSize -1); i >= 0; i--) {
            String path = photos.get(i);
            photoPaths.add(path);
        }
        // Empties the list that getImagePaths returned, once its paths are copied.
        photos.clear();

        ViewPager mPager = (ViewPager) findViewById(R.id.viewpager_photo);
        PhotoPagerAdapter mPagerAdapter = new PhotoPagerAdapter(this);
        mPager.setAdapter(mPagerAdapter);
        mPager.setCurrentItem(currentPosition);
        // ViewPager clamps the requested item to the adapter's range, so reading it back keeps
        // currentPosition valid. With five photos, a position of 7 becomes 4.
        currentPosition = mPager.getCurrentItem();

        PagerPageListener pageListener = new PagerPageListener(this);
        mPager.addOnPageChangeListener(pageListener);


        // Runs only on recreation. It restores the brightness values and re-applies the saved
        // fullscreen state, because the new window starts with its system UI shown.
        if (savedInstanceState != null) {
            originalBrightness = savedInstanceState.getInt("ORIGINAL_BRIGHTNESS");

            fullscreen  = savedInstanceState.getBoolean("CLICKED");
            brightnessMode = savedInstanceState.getInt("BRIGHTNESS_MODE");
            if(fullscreen ) {
                hideSystemUi();
            } else {
                showSystemUi();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // which option is selected
        switch (item.getItemId()) {
            case R.id.action_share_view:
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("image/*");
                // Shares the path at currentPosition, parsed as a Uri, under request code 4 so
                // that onActivityResult can confirm the share.
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(photoPaths.get(currentPosition)));
                startActivityForResult(Intent.createChooser(share, getString(R.string.share_to)), 4);
                break;

            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("ORIGINAL_BRIGHTNESS", originalBrightness);
        outState.putBoolean("CLICKED", fullscreen);
        outState.putInt("BRIGHTNESS_MODE", brightnessMode);
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        userLeftHint = true;
    }
}
