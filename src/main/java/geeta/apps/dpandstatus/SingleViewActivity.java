/*
 * Pages through the SpecialItem list passed in the intent and, for the shown item, downloads it,
 * shares it or toggles it as a favorite. Button taps reach onClick, which maps each button to a
 * share target and calls saveOrShare: 0 is download only, 3 to 5 are fixed app packages and 6 is
 * the system chooser. saveOrShare shares an already saved image at once, or else starts a
 * DownloadTask, asking for storage permission first if it is missing. onDownloadComplete then
 * records the file in FavoritesRepository, shows ads and the rating prompt, and shares when a
 * target was set.
 */
package geeta.apps.dpandstatus;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import geeta.apps.dpandstatus.model.SpecialItem;
import geeta.apps.dpandstatus.network.SpecialLoader;
import geeta.apps.dpandstatus.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class SingleViewActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * position indexes items for every action; shareTarget holds the requested target while a
     * permission request is open.
     */
    int position, shareTarget = 0;
    ImageView favoriteButton;
    View whatsappButton, facebookButton, instagramButton, shareButton, downloadButton;
    private AdView adBanner;
    InterstitialAd interstitialAd;
    ArrayList<SpecialItem> items;
    /**
     * The mode handed to DownloadTask once permission is granted; saveOrShare sets it to 0 before
     * asking.
     */
    private int pendingAction;
    private final int permissionRequestCode = 100;
    private final int galleryRequestCode = 102, writeRequestCode = 101;
    String title;
    /**
     * Returns true when the package manager knows the package; getPackageInfo throws
     * NameNotFoundException for an uninstalled package, which maps to false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Builds a content Uri for the item's saved file through FileProvider and grants read
     * permission to the receiver. The authority string must match a provider declared in the
     * manifest, or getUriForFile throws.
     */
    private void shareTo(int shareTarget) {
        File imagePath = new File(FavoritesRepository.getInstance().getImagePath(items.get(position).title));
        Uri uri = FileProvider.getUriForFile(this, "org.sample.dpandstatus.provider", imagePath);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

        // Targets 3, 4 and 5 pin the intent to one app package; any other value, such as 6, opens
        // the chooser and returns early.
        String pkg = "";
        if(shareTarget == 3) {
            pkg = "com.whatsapp";
        } else if(shareTarget == 4) {
            pkg = "com.facebook.katana";
        } else if(shareTarget == 5) {
            pkg = "com.instagram.android";
        } else {
            // no specific app, let the user choose
            startActivity(Intent.createChooser(shareIntent, "Share Image using"));
            return;
        }
        if(!pkg.equals("")) {
            shareIntent.setPackage(pkg);
        }
        startActivity(shareIntent);
    }

    /**
     * type is the share target: 0 saves only, and any other value shares after saving. An image
     * that is already saved skips the network and permission checks entirely.
     */
    private void saveOrShare(int type) {
        if(FavoritesRepository.getInstance().isDownloaded(items.get(position).title)) {
            // the image is already saved
            if(type == 0) {
                // just download
                Toast.makeText(getApplicationContext(),R.string.image_already_saved, Toast.LENGTH_SHORT).show();
            } else {
                // share the saved image
                shareTo(type);
            }
        } else {
            // the image is not saved yet, first download
            if(AppUtils.isNetworkAvailable() ) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // The action and the share target are remembered here, so after the permission
                    // is granted the download runs and then shares as asked.
                    pendingAction = 0;
                    shareTarget = type;
                    androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            permissionRequestCode);
                } else {
                        // With permission already held, the download starts at once with mode 0
                        // and the requested target.
                        new DownloadTask(SingleViewActivity.this, 0, type).execute();
                }
            } else {
                // Without a network, neither a download nor a share happens.
                AppUtils.showToast(getString(R.string.connect_to_internet));
            }
        }
    }
    @Override
    public void onClick(View view) {
        // The three app buttons reach saveOrShare only when their package is installed; otherwise
        // a toast asks the user to install the app.
        switch(view.getId()){
            case R.id.imgbtnwhatsapp:
                if(isAppInstalled(this,"com.whatsapp")){
                    saveOrShare(3);
                }
                else
                    Toast.makeText(this,"Install WhatsApp first",Toast.LENGTH_SHORT).show();
                break;
            case R.id.imageFB:
                if(isAppInstalled(this,"com.facebook.katana")){
                    saveOrShare(4);
                }
                else
                    Toast.makeText(this,"Install Facebook first",Toast.LENGTH_SHORT).show();
                break;
            case R.id.imageInsta:
                if(isAppInstalled(this,"com.instagram.android")){
                    saveOrShare(5);
                }
                else
                    Toast.makeText(this,"Install Instagram first",Toast.LENGTH_SHORT).show();
                break;
            case R.id.imgbtnShare:
                saveOrShare(6);
                break;
            case R.id.imgbtndownload:
                saveOrShare(0);
                break;
            case R.id.imgbtnfav:
                toggleFavorite();
                break;
            default:
                break;
        }

    }

    /**
     * Must run after bindViews and after items and position are set, because it indexes items and
     * writes favoriteButton.
     */
    private void setupViewPager() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.myviewpager);
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter( this, this);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        // Opens at the position from the intent or the saved state. Page changes go to
        // SingleViewPageListener, and the heart set below reflects only this starting item.
        viewPager.setCurrentItem(position, true);

        SingleViewPageListener pageChangeListener = new SingleViewPageListener(this);

        viewPager.addOnPageChangeListener(pageChangeListener);
        // set favorite symbol for initial page
        if(FavoritesRepository.getInstance().isFavorite(items.get(position).title)) {
            favoriteButton.setImageResource(R.drawable.ic_heart_red);
        } else {
            favoriteButton.setImageResource(R.drawable.ic_heart_grey);
        }
    }
    /**
     * Removal happens at once. Adding first loads the item's description through SpecialLoader
     * with type 1, and FavoriteCallback handles the result, so the heart is not turned red here.
     */
    private void toggleFavorite() {
        if(FavoritesRepository.getInstance().isFavorite(items.get(position).title)) {
            // if favorite, remove from repository
            FavoritesRepository.getInstance().removeFavorite(items.get(position).title);

            Toast.makeText(SingleViewActivity.this, SingleViewActivity.this.getResources().getString(R.string.remove_favr), Toast.LENGTH_SHORT).show();
            favoriteButton.setImageResource(R.drawable.ic_heart_grey);
        } else {
            // if not, load it first
            SpecialLoader.getInstance().load(1, items.get(position).description, new FavoriteCallback(this));
        }
    }
    /**
     * Every action button uses this activity as its listener, so onClick dispatches on the view
     * id.
     */
    private void bindViews() {

        whatsappButton = findViewById(R.id.imgbtnwhatsapp);
        whatsappButton.setOnClickListener(this);
        facebookButton = findViewById(R.id.imageFB);
        facebookButton.setOnClickListener(this);

        instagramButton = findViewById(R.id.imageInsta);
        instagramButton.setOnClickListener(this);

        shareButton = findViewById(R.id.imgbtnShare);
        shareButton.setOnClickListener(this);

        downloadButton= findViewById(R.id.imgbtndownload);
        downloadButton.setOnClickListener(this);
        favoriteButton = (ImageView) findViewById(R.id.imgbtnfav);
        favoriteButton.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singleview);

        adBanner = (AdView) findViewById(R.id.adBanner);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("84C68D9AD4F51688195B25804B9B9CAB")
                .build();
        adBanner.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_full_download_id));
        // The interstitial is loaded up front so it can be shown after a download;
        // InterstitialAdListener is given this activity.
        interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("8B3625F178CC40960A563382294E599D").build());
        interstitialAd.setAdListener(new InterstitialAdListener(this));


        //Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_wallpapers);
        setSupportActionBar(toolbar);

        //Retrieve position of clicked list item
        position = getIntent().getExtras().getInt("position");
        title = getIntent().getExtras().getString("title");


        items = getIntent().getParcelableArrayListExtra("arrayList");
        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        bindViews();
        // Read after the intent so that a recreated activity returns to the page that was shown,
        // not the one first tapped.
        if(savedInstanceState != null) {
            position = savedInstanceState.getInt("position");
        }


        setupViewPager();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Writes the current index and a back flag to the "SettingsActivity" preferences, under
        // the same keys PagerPhotoActivity writes.
        SharedPreferences prefs = getSharedPreferences("SettingsActivity", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("listViewPosition", position);
        editor.putBoolean("backPressed", true);
        editor.apply();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            // Resumes the action stored in saveOrShare: pendingAction and shareTarget go to the
            // DownloadTask just as they would have without the prompt.
            case permissionRequestCode: {
                // if request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission is granted, take action according to the pending action
                    new DownloadTask(SingleViewActivity.this, pendingAction, shareTarget).execute();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.not_enough_permission), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("position", position);
    }


    /**
     * The position parameter shadows the field and picks the item that is saved, while shareTo
     * still reads the field. Mode 0 shows the interstitial and, when no share target is set,
     * counts the download for the rating prompt; mode 2 opens ViewPhotoActivity. A non-zero
     * shareTarget shares afterwards in either mode. Any exception ends the method with a toast of
     * its message.
     */
    public void onDownloadComplete(String filePath, int position, int mode,         int shareTarget) {
        try {
            // The toast appears only when saveImage reports success.
            if (FavoritesRepository.getInstance().saveImage(items.get(position).title, filePath)) {
                Toast.makeText(getApplicationContext(), R.string.download_complete, Toast.LENGTH_SHORT).show();
            }

            if( mode == 0) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                // Only a download with no share target counts toward the rating prompt.
                if(shareTarget == 0) {
                    countDownload();
                    SharedPreferences ratingPrefs = getSharedPreferences("Rate", MODE_PRIVATE);
                    SharedPreferences.Editor editor = ratingPrefs.edit();

                    // Rating dialog
                    MaterialDialog.Builder ratingDialog = new MaterialDialog.Builder(SingleViewActivity.this);
                    ratingDialog.backgroundColorRes(R.color.rating_dialog_bg);
                    ratingDialog.title(getString(R.string.rate_me));
                    ratingDialog.titleColorRes(R.color.white);
                    ratingDialog.content(R.string.rate_us);
                    ratingDialog.contentColorRes(R.color.white);
                    ratingDialog.positiveText(getString(R.string.sure));
                    ratingDialog.onPositive(new RateAppCallback(SingleViewActivity.this, editor));
                    ratingDialog.negativeText(getString(R.string.later));
                    ratingDialog.onNegative(new LaterCallback(SingleViewActivity.this, editor));

                    // Read after countDownload, whose apply updates the in-memory preferences at
                    // once. The dialog shows when the count is 1 and the user has not rated, which
                    // is on the first counted download and every fifth after it (1, 2, 3, 4, 0,
                    // 1).
                    int numberOfDownloads = ratingPrefs.getInt("numberOfDownloads", 3);
                    String isRated = ratingPrefs.getString("rated", "later");

                    if (numberOfDownloads == 1 && isRated.equals("later")) {
                        ratingDialog.show();
                    }

                }
            }
            // Opens ViewPhotoActivity with the saved path and the title from the intent, then
            // shows the interstitial if it has loaded.
            if( mode == 2) {
                Intent intent = new Intent( getApplicationContext(), ViewPhotoActivity.class);
                intent.putExtra("imageLocation", filePath);
                intent.putExtra("title",title);
                startActivity(intent);
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }

            if(shareTarget != 0) {
                shareTo(shareTarget);
            }
        }catch (Exception e){
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Cycles the stored count from 0 to 4: at 4 the next call writes 0 instead of 5, so starting
     * from no stored value the sequence is 1, 2, 3, 4, 0, 1.
     */
    private void countDownload() {
        SharedPreferences ratingPrefs = this.getSharedPreferences("Rate", MODE_PRIVATE);
        SharedPreferences.Editor editor = ratingPrefs.edit();

        // count downloads for the rating prompt, starting over after four
        int numberOfDownloads = ratingPrefs.getInt("numberOfDownloads", 0);
        if(numberOfDownloads > 3) {
            editor.putInt("numberOfDownloads", 0);
        } else {
            numberOfDownloads++;
            editor.putInt("numberOfDownloads", numberOfDownloads);
        }

        editor.apply();
    }
}
