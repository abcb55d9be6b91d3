/*
 * Loads a file path from the intent into an image view and sets the intent's title on the toolbar.
 * A tap on the photo reaches handlePhotoClick through ViewPhotoClickListener, and the up arrow
 * closes the screen directly.
 */
package geeta.apps.dpandstatus;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows the saved image given as "imageLocation", titled "title"; a tap shows or hides the toolbar.
 */
public class ViewPhotoActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_photo);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_view_photo));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ImageView photo = (ImageView) findViewById(R.id.imageView_view_photo);
        // "imageLocation" must be a file path; a missing extra makes new File throw
        // NullPointerException.
        Glide.with(this).load(new File(getIntent().getStringExtra("imageLocation"))).into(photo);
        photo.setOnClickListener(new ViewPhotoClickListener(this));
    }

    /**
     * Toggles by asking isShowing. This relies on the action bar set in onCreate being present,
     * since it is not null-checked here.
     */
    void handlePhotoClick() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar.isShowing()) {
            actionBar.hide();
        } else {
            actionBar.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishes directly rather than through onBackPressed, so no custom slide transition
            // runs here.
            finish();
            return true;
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
