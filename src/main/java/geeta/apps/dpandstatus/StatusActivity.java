/*
 * Pages through the quote list passed in the intent with a TextPagerAdapter, starting at the given
 * position, and offers a copy button and two share buttons. A banner ad shows throughout, and an
 * interstitial can show on back. The activity's package fields, such as statuses, statusCount,
 * typeface, pager and adPending, are the shared state for the adapter and listeners, each of which
 * is given this activity.
 */
package geeta.apps.dpandstatus;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import geeta.apps.dpandstatus.model.QuoteItem;

import java.util.ArrayList;

public class StatusActivity extends AppCompatActivity {
    ArrayList<QuoteItem> statuses;
    ViewPager pager;
    TextPagerAdapter pagerAdapter;
    Typeface typeface;
    ImageView copyButton, shareButton, whatsappButton;
    int statusCount = 0;
    private AdView adBanner;
    private int startPosition;
    private String title;
    /**
     * When true, the next back press shows the interstitial once, if it has loaded; onCreate
     * starts it as false.
     */
    boolean  adPending;
    InterstitialAd interstitialAd;

    /**
     * Returns true if the package manager knows the package, and false when getPackageInfo throws
     * NameNotFoundException.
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

    @Override
    public void onBackPressed() {
        // finish comes first, so the interstitial shows as the activity closes, and adPending is
        // cleared so the ad is not shown twice.
        finish();
        if(adPending){
            adPending = false;
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status_layout);

        interstitialAd =  new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_full_download_id));
        interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("8B3625F178CC40960A563382294E599D").build());
        // Loaded at creation so it may be ready by the time the user backs out; AdLoadListener is
        // given this activity.
        interstitialAd.setAdListener(new AdLoadListener(this));

        adBanner = (AdView) findViewById(R.id.adBanner);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("84C68D9AD4F51688195B25804B9B9CAB")
                .build();
        adBanner.loadAd(adRequest);

        Bundle mExtras = getIntent().getExtras();
        startPosition = mExtras.getInt("position");
        title = mExtras.getString("title");
        // The extras must include "position", "title" and the parcelable "arrayList" of
        // QuoteItems.
        statuses = getIntent().getParcelableArrayListExtra("arrayList");
        Toolbar appBar = (Toolbar) findViewById(R.id.toolbar_status);
        setSupportActionBar(appBar);
        getSupportActionBar().setTitle(title);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        adPending = false;
        // Loaded once from assets and kept in a package field for the code that is given this
        // activity.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Merriweather-Regular.ttf");

        copyButton = (ImageView) findViewById(R.id.imageButtonCopy);
        whatsappButton = (ImageView) findViewById(R.id.imageButtonwhatsup);
        shareButton= (ImageView) findViewById(R.id.imageButtonShare);

        // The pager and button listeners are set up only when the list has items; an empty list
        // shows a toast and closes the activity at once.
        if (!statuses.isEmpty() && statuses.size() != 0) {
            statusCount = statuses.size();
            pager = (ViewPager) findViewById(R.id.myviewpager);
            pagerAdapter = new TextPagerAdapter(this);
            pager.setAdapter(pagerAdapter);
            // startPosition from the intent picks the first page shown.
            pager.setCurrentItem(startPosition);
            pager.addOnPageChangeListener(new PageChangeListener(this));
            copyButton.setOnClickListener(new CopyClickListener(this));
            whatsappButton.setOnClickListener(new ShareClickListener(this));
            shareButton.setOnClickListener(new ShareClickListener2(this));
        } else {
            Toast.makeText(getApplicationContext(),"Try again later.",Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
