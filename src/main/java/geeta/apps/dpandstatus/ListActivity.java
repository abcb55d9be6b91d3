/*
 * Shows one category's items in a three-column RecyclerView grid under a banner ad. On a fresh
 * start it locks the current orientation and asks PageLoader for page currentPage of the category
 * id from the intent. ListActivityCallback receives the result, while pull-to-refresh and the
 * retry button go through their own listeners. After recreation it restores specialItems,
 * currentPage and pageCount from the saved bundle, copies the items into displayItems and attaches
 * ListImageAdapter without a new request. specialItems holds the loaded data; displayItems is the
 * copy the adapter shows.
 */
package geeta.apps.dpandstatus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcel;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.wang.avi.AVLoadingIndicatorView;

import geeta.apps.dpandstatus.model.ItemType;
import geeta.apps.dpandstatus.model.SpecialItem;
import geeta.apps.dpandstatus.network.PageLoader;

import java.util.ArrayList;

public class ListActivity extends AppCompatActivity {
    public ImageView scrollTopButton;
    /**
     * Added to the stored list position when onResume scrolls back; nothing in this class sets it,
     * so it is 0 unless changed elsewhere.
     */
    public int scrollOffset;
    public TextView errorText;
    public CardView retryButton;
    public ImageView errorImage;
    /**
     * One third of the screen width, matching the three columns in spanCount; for 1080 px this
     * gives 360.
     */
    int columnWidth;
    public ArrayList<SpecialItem> displayItems = new ArrayList<>();
    public ArrayList<SpecialItem> specialItems = new ArrayList<>();
    String categoryName;
    AVLoadingIndicatorView loadingView;
    RecyclerView recyclerView;
    int spanCount;
    private final int startPage = 1;
    /**
     * Page number sent to PageLoader. As an int field it is 0 on a fresh launch; after recreation
     * it is restored from "PAGE".
     */
    int currentPage;
    int totalCount, pageCount;
    private final int initialIndex = 0;
    int categoryId;
    private AdView adView;
    public ListImageAdapter adapter;
    SwipeRefreshLayout swipeRefresh;


    public ListActivity() {

    }

    /**
     * Error views are hidden before every request so a retry starts from a clear screen. The
     * spinner appears only when isLoaderVisible is true. The callback gets this activity so it can
     * update the views when the page arrives.
     */
    public void fetchData(boolean isLoaderVisible) {
        if (isLoaderVisible)
            loadingView.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        errorImage.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        PageLoader pageService = PageLoader.getInstance();
        pageService.loadPage(categoryId, currentPage, new ListActivityCallback(this));

    }

    public RecyclerView.SmoothScroller topScroller;

    /**
     * Fixes the screen to its current orientation, which stops a rotation from recreating the
     * activity during the first load. The load starts with the spinner shown.
     */
    public void lockOrientation() {
        try {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            else
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        fetchData(true);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        /**
         * Called when the activity is first created.
         */
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_main1);
        adView = findViewById(R.id.adBanner);

        AdRequest adRequest = new AdRequest.Builder()

                .addTestDevice("8B3625F178CC40960A563382294E599D")

                .build();


        adView.loadAd(adRequest);

        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to category id 1 when the extra is missing; categoryName stays null then,
            // so the toolbar title is empty.
            categoryId = intent.getIntExtra("catid", 1);
            categoryName = intent.getStringExtra("catname");

        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        // Three columns, so each gets a third of the display width in pixels.
        columnWidth = displayMetrics.widthPixels / 3;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_dp);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(categoryName);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        loadingView = (AVLoadingIndicatorView) findViewById(R.id.avLoadData);
        loadingView.setVisibility(View.GONE);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_special);
        errorText = (TextView) findViewById(R.id.txtError);
        retryButton = (CardView) findViewById(R.id.btnRetry);
        errorImage = (ImageView) findViewById(R.id.imgError);
        scrollTopButton = (ImageView) findViewById(R.id.imgTotheTop);
        // setupLayoutManager reads spanCount, so it must be set before that call.
        spanCount = 3;

        swipeRefresh.setOnRefreshListener(new ListRefreshListener(this));
        // The scroller is created once here and kept in topScroller.
        topScroller = new ListLayoutManager(this,
                this);
        scrollTopButton.setOnClickListener(new ScrollToTopClickListener(this));
        recyclerView.addOnScrollListener(new ScrollFabListener(this));
        retryButton.setOnClickListener(new ListRefreshClickListener(this));
        // The restore path makes no network request; the grid is rebuilt from the saved list and
        // page counters.
        if (savedInstanceState != null) {
            this.specialItems = savedInstanceState
                    .getParcelableArrayList("keySpecial");
            this.currentPage = savedInstanceState.getInt("PAGE");
            this.pageCount = savedInstanceState.getInt("NO_OF_PAGE");

            // copyItems must run before the adapter is built, because the adapter is handed
            // displayItems.
            copyItems();
            adapter = new ListImageAdapter(this,
                    getApplicationContext(), displayItems);
            setupLayoutManager();
            recyclerView.setAdapter(adapter);
        } else {
            lockOrientation();

        }
    }


    public void setupLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(
                this, spanCount);
        // ListSpanSizeLookup decides how many of the three columns each position takes.
        layoutManager.setSpanSizeLookup(new ListSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Builds new SpecialItem copies with type forced to NORMAL, so displayItems can change without
     * touching specialItems. Only title, imageUrl, description, pageUrl and date are copied.
     */
    public void copyItems() {
        displayItems.clear();
        for (int i = 0; i < specialItems.size(); i++) {
            SpecialItem special = new SpecialItem(Parcel.obtain());
            special.title = specialItems.get(i).title;
            special.imageUrl = specialItems.get(i).imageUrl;
            special.type = ItemType.NORMAL;
            special.description = specialItems.get(i).description;
            special.pageUrl = specialItems.get(i).pageUrl;
            special.date = specialItems.get(i).date;
            displayItems.add(special);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            ListActivity.this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {


        super.onResume();
        SharedPreferences sharedPreferences = getSharedPreferences("SettingsActivity", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // When another screen set "backPressed", the list returns to the stored position plus
        // scrollOffset. The flag and position are then reset so this happens only once.
        if (sharedPreferences.getBoolean("backPressed", false)) {

            recyclerView.scrollToPosition(sharedPreferences.getInt("listViewPosition", 0) + scrollOffset);

        }

        editor.putInt("listViewPosition", 0);
        editor.putBoolean("backPressed", false);
        editor.apply();

    }

    /**
     * Saves only the source list and paging counters; onCreate rebuilds displayItems from them.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("keySpecial",
                specialItems);
        outState.putInt("PAGE", currentPage);
        outState.putInt("NO_OF_PAGE", pageCount);

    }
}
