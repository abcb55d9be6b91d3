/*
 * Shows one category's items in a three-column grid, loads pages through PageLoader, and keeps the
 * list when the fragment is recreated. onCreate reads the category id and title from the arguments
 * and sizes items to a third of the screen width. onCreateView finds the views and attaches the
 * refresh, scroll, retry and back-to-top listeners. onActivityCreated then either rebuilds the
 * grid from saved state or locks orientation and starts the first load. specialItems holds the
 * loaded data and is what gets saved; items is the copy the adapter shows. onResume returns to a
 * position stored in shared preferences when a back-press flag is set.
 */
package geeta.apps.dpandstatus;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcel;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.wang.avi.AVLoadingIndicatorView;

import geeta.apps.dpandstatus.model.ItemType;
import geeta.apps.dpandstatus.model.SpecialItem;
import geeta.apps.dpandstatus.network.PageLoader;

import java.util.ArrayList;

public class MainFragment extends Fragment {
    /**
     * The adapter's list. copyItems clears and refills this same object from specialItems, so the
     * adapter keeps pointing at it.
     */
    public ArrayList<SpecialItem> items = new ArrayList<>();
    int spanCount;
    int itemWidth;
    int categoryId;
    String title;
    private AdView adView;
    public FragmentImageAdapter adapter;
    public TextView errorText;
    public CardView retryCard;
    public ImageView errorImage,toTopImage;
    SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    AVLoadingIndicatorView loadingIndicator;
    private final int stateOn = 1;
    private final int stateOff = 0;
    // Added to the stored list position when scrolling back after a back press.
    public int scrollOffset;
    public ArrayList<SpecialItem> specialItems = new ArrayList<SpecialItem>();
    /**
     * page is sent with every load and is saved together with pageCount; pull-to-refresh sets it
     * back to 0.
     */
    int pageCount,page,totalCount;
    /**
     * Shared with the back-to-top click listener, which sets its target to position 0 on every
     * click.
     */
    public RecyclerView.SmoothScroller topScroller;
    public MainFragment(){

    }

    /**
     * The keys "ID" and "TITLE" must match the ones read back in onCreate(Bundle), or categoryId stays 0
     * and title stays null.
     */
    public static MainFragment newInstance(int index, String text) {
        MainFragment fragment = new MainFragment();
        // Supply index and text as arguments.
        Bundle args = new Bundle();
        args.putInt("ID", index);
        args.putString("TITLE", text);
        fragment.setArguments(args);
        return fragment;
    }

    // Inflates the layout and wires up the views and listeners.
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_main, container, false);
        adView = (AdView) v.findViewById(R.id.adBanner);
        // The request is built with one registered test device id before the banner loads.
        com.google.android.gms.ads.AdRequest adRequest = new AdRequest.Builder().addTestDevice("8B3625F178CC40960A563382294E599D").build();
        adView.loadAd(adRequest);
        loadingIndicator = (AVLoadingIndicatorView) v.findViewById(R.id.avLoadData);
        loadingIndicator.setVisibility(View.GONE);
        this.swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipeToRefresh);
        this.recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView_special);
        errorText = (TextView) v.findViewById(R.id.txtError);
        retryCard = (CardView) v.findViewById(R.id.btnRetry);
        errorImage = (ImageView) v.findViewById(R.id.imgError);
        toTopImage = v.findViewById(R.id.imgTotheTop);
        // Both branches set 3 columns, so the grid keeps the same column count in either
        // orientation.
        int orientation = getActivity().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            spanCount = 3;
        } else {
            spanCount = 3;
        }
        // Each listener keeps a reference to this fragment and reads its fields when it fires, not
        // when it is attached.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshListener(this));
        topScroller = new TopSmoothScroller(this, getActivity());
        toTopImage.setOnClickListener(new ToTopClickListener2(this));
        recyclerView.addOnScrollListener(new ScrollToTopListener(this));
        retryCard.setOnClickListener(new OwnerClickListener(this));
        return v;
    }

    /**
     * Pins the activity to its current orientation and then starts the first load with the
     * full-screen spinner. If there is no activity, the exception is only printed and the load
     * still runs.
     */
    public void lockOrientation() {
        try {
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        loadData(true);
    }

    // Reads the arguments and computes the item width from the screen width.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getInt("ID");
            title = bundle.getString("TITLE");
        }
        DisplayMetrics metrics = new DisplayMetrics();
        // The width comes from the default display, not from the fragment's container.
        WindowManager windowmanager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowmanager.getDefaultDisplay();
        display.getMetrics(metrics);
        // This is integer division: a screen 1080 pixels wide gives 360, and one 1081 pixels wide
        // also gives 360.
        itemWidth = metrics.widthPixels / 3;
    }

    /**
     * Shows the spinner only when isFirstTime is true and hides the three error views. It then
     * requests the current page for categoryId, and the result arrives asynchronously in
     * ImageLoadCallback.
     */
    public void loadData(boolean isFirstTime) {
        if (isFirstTime) {
            loadingIndicator.setVisibility(View.VISIBLE);
        }
        errorText.setVisibility(View.GONE);
        errorImage.setVisibility(View.GONE);
        retryCard.setVisibility(View.GONE);
        PageLoader.getInstance().loadPage(categoryId, page, new ImageLoadCallback(this));
    }

    public void setupLayoutManager() {
        // The column count comes from spanCount, which onCreateView sets, so this has to run after
        // onCreateView.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), this.spanCount);
        layoutManager.setSpanSizeLookup(new FragmentSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Rebuilds items from specialItems, clearing it first so that repeated calls do not duplicate
     * entries. Each copy is a new SpecialItem built from a fresh parcel. It gets the title, image
     * URL, description, page URL and date, and its type is forced to NORMAL.
     */
    public void copyItems() {
        items.clear();
        for (int i = 0; i < specialItems.size(); i++) {
            SpecialItem item = new SpecialItem(Parcel.obtain());
            item.title = specialItems.get(i).title;
            item.imageUrl = specialItems.get(i).imageUrl;
            item.type = ItemType.NORMAL;
            item.description = specialItems.get(i).description;
            item.pageUrl = specialItems.get(i).pageUrl;
            item.date = specialItems.get(i).date;
            items.add(item);
        }
    }

    // Restores the saved list or starts loading the first page.
    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        if (state != null) {
            // These keys must match the ones written in onSaveInstanceState. Only the list and the
            // two page counters come back.
            specialItems = state.getParcelableArrayList("keySpecial");
            page = state.getInt("PAGE");
            pageCount = state.getInt("NO_OF_PAGE");
            copyItems();
            adapter = new FragmentImageAdapter(this, getContext(), items);
            setupLayoutManager();
            recyclerView.setAdapter(adapter);
        } else {
            // No saved state means a first start, so a fresh load runs.
            lockOrientation();
        }
    }

    // Saves the list and paging state.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // specialItems is saved rather than items, because items is rebuilt from it on restore.
        outState.putParcelableArrayList("keySpecial", specialItems);
        outState.putInt("PAGE", page);
        outState.putInt("NO_OF_PAGE",pageCount);
    }

    // Scrolls back to the stored position after a back press and resets the stored state.
    @Override
    public void onResume() {
        super.onResume();
        // The preferences file name and both keys must match, string for string, in whatever code
        // sets backPressed and listViewPosition.
        SharedPreferences sharedPref = getActivity().getSharedPreferences(
                "SettingsActivity", Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPref.edit();
        boolean isBackPressed = sharedPref.getBoolean("backPressed", false);
        if (isBackPressed) {
            // Example: stored 12 with scrollOffset 2 scrolls to item 14.
            recyclerView.scrollToPosition(sharedPref.getInt("listViewPosition", 0) + scrollOffset);
        }
        // These are reset on every resume, whether or not the flag was set, so a stored position
        // is used at most once.
        sharedPreferencesEditor.putInt("listViewPosition", 0);
        sharedPreferencesEditor.putBoolean("backPressed", false);
        sharedPreferencesEditor.apply();
    }
}
