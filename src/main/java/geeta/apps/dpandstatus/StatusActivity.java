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
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e;
import com.google.android.gms.ads.i;

import geeta.apps.dpandstatus.model.QuoteItem;

import java.util.ArrayList;

/**
 * Pages through status quotes, with copy and share buttons for the current one and an interstitial
 * shown on leaving when one is pending.
 */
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
    boolean  adPending;
    i interstitialAd;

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
        // The activity finishes before the ad is shown; adPending is cleared so it is shown at
        // most once per pending request.
        finish();
        if(adPending){
            adPending = false;
            if (interstitialAd.a()) {
                interstitialAd.b();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status_layout);

        interstitialAd =  new i(this);
        interstitialAd.a(getString(R.string.admob_full_download_id));
        interstitialAd.a(new e().b("8BE2F9156DB011AE7CC84A307196DFFA").a());
        interstitialAd.a(new AdLoadListener(this));

        adBanner = (AdView) findViewById(R.id.adBanner);
        d_2 adRequest = new e()
                .b("8465E2E42C5534513728F1C5277A7A0C")
                .a();
        adBanner.a(adRequest);

        Bundle mExtras = getIntent().getExtras();
        startPosition = mExtras.getInt("position");
        title = mExtras.getString("title");
        statuses = getIntent().getParcelableArrayListExtra("arrayList");
        Toolbar appBar = (Toolbar) findViewById(R.id.toolbar_status);
        setSupportActionBar(appBar);
        // Called before the null check below, so this line throws if no action bar was set.
        b().a(title);

        if(b() != null) {
            b().b(true);
            b().a(true);
        }

        adPending = false;
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Merriweather-Regular.ttf");

        copyButton = (ImageView) findViewById(R.id.imageButtonCopy);
        whatsappButton = (ImageView) findViewById(R.id.imageButtonwhatsup);
        shareButton= (ImageView) findViewById(R.id.imageButtonShare);

        // An empty list closes the screen with a message instead of showing an empty pager.
        if (!statuses.isEmpty() && statuses.size() != 0) {
            statusCount = statuses.size();
            pager = (ViewPager) findViewById(R.id.myviewpager);
            pagerAdapter = new TextPagerAdapter(this);
            pager.setAdapter(pagerAdapter);
            pager.setCurrentItem(startPosition);
            pager.a(new PageChangeListener(this));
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
