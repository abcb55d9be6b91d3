/*
 * Lists the quotes of one category, loaded through StatusLoader, with swipe refresh, retry on
 * error, a scroll-to-top button and a banner ad. onCreate reads the category and language from the
 * intent, wires the views and listeners, then calls loadStatuses(true). StatusLoadCallback,
 * RefreshListener2 and RetryClickListener2 are each given this activity, whose public views and
 * statuses list they can reach.
 */
package geeta.apps.dpandstatus;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.wang.avi.AVLoadingIndicatorView;

import geeta.apps.dpandstatus.model.QuoteItem;
import geeta.apps.dpandstatus.network.StatusLoader;

import java.util.ArrayList;

public class StatusListActivity extends AppCompatActivity {

    /**
     * Public views that code holding this activity can show or hide.
     */
    public ImageView scrollTopButton;
    public TextView errorText;
    public ImageView errorImage;
    public CardView retryButton;
    /**
     * Starts empty; the adapter is built over this same list instance.
     */
    ArrayList<QuoteItem> statuses = new ArrayList<QuoteItem>();
    String categoryId, categoryName, languageType;
    AVLoadingIndicatorView loadingView;
    ListView statusListView;
    TypefaceListAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    private AdView adBanner;

    /**
     * When initialLoad is true the loading indicator is shown, and when false it is left as is.
     * Either way the error text, image and retry button are hidden before the request.
     */
    public void loadStatuses(boolean initialLoad) {

        if (initialLoad) {
            loadingView.setVisibility(View.VISIBLE);
        }
        errorText.setVisibility(View.GONE);
        errorImage.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);

        // The request is keyed by languageType and categoryId from the intent, and the result goes
        // to StatusLoadCallback.
        StatusLoader.getInstance().load(languageType, categoryId, new StatusLoadCallback(this));
    }

    public AbsListView.OnScrollListener createScrollListener() {
        return new ScrollVisibilityListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statuslist_layout);

        adBanner = (AdView) findViewById(R.id.adBanner);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("8B3625F178CC40960A563382294E599D")
                .build();
        adBanner.loadAd(adRequest);

        Intent intent = getIntent();
        // If an extra is missing, getStringExtra leaves that field null, and it is passed on as
        // null.
        if (intent != null) {
            categoryId = intent.getStringExtra("catid");
            categoryName = intent.getStringExtra("catname");
            languageType = intent.getStringExtra("langtype");
        }


        Toolbar appBar = (Toolbar) findViewById(R.id.toolbar_statuslist);

        setSupportActionBar(appBar);

        getSupportActionBar().setTitle(categoryName);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        loadingView = (AVLoadingIndicatorView) findViewById(R.id.avLoadData);
        // Hidden at first; loadStatuses(true) below makes it visible.
        loadingView.setVisibility(View.GONE);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        errorText = (TextView) findViewById(R.id.txtError);
        retryButton = (CardView) findViewById(R.id.btnRetry);
        errorImage = (ImageView) findViewById(R.id.imgError);
        scrollTopButton = (ImageView) findViewById(R.id.imgTotheTop);

        // All views are found before loadStatuses runs, because it touches the indicator and the
        // error views.
        statusListView = (ListView) findViewById(R.id.statuslistview);

        StatusItemClickListener onItemClickListener = new StatusItemClickListener(this);

        statusListView.setOnItemClickListener(onItemClickListener);
        // The "STATUSLIST" tag and the row layout are passed to TypefaceListAdapter along with the
        // statuses list.
        adapter = new TypefaceListAdapter(this, R.layout.custom_list, statuses, "STATUSLIST");
        statusListView.setAdapter(adapter);
        loadStatuses(true);
        refreshLayout.setOnRefreshListener(new RefreshListener2(this));
        scrollTopButton.setOnClickListener(new ScrollToTopClickListener2(this));
        retryButton.setOnClickListener(new RetryClickListener2(this));
        // createScrollListener supplies a ScrollVisibilityListener that is given this activity.
        statusListView.setOnScrollListener(createScrollListener());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home finishes the activity directly and reports the item as handled.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
