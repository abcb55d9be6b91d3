/*
 * Checks the home pager's image grids and the category list against what TestBackend serves.
 * served fetches a page straight from the backend and builds each image address the way the app
 * must. shown reads the addresses out of a grid's adapter. tab switches the pager and waits for
 * that grid's adapter. Each test compares those lists. The tests cover the first pages of three
 * tabs, the next page on scrolling, pull to refresh, failures with the backend stopped, retry
 * while offline, and a category tile opening its list.
 */
package geeta.apps.dpandstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import geeta.apps.dpandstatus.model.SpecialItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** LATEST/TRENDING/GIF grids and the DP CATEGORIES tiles, from MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ImageGridTest {

    /**
     * Runs both before and after each test, so a test that stops the backend leaves it running
     * again for the next one.
     */
    @Before
    @After
    public void startBackend() {
        TestBackend.ensureStarted();
    }

    /** The image addresses the stand-in serves for a category page, in its order. */
    static List<String> served(int catId, int page) throws Exception {
        // The page size of 30 must match what the grid asks for, or the lists compared below would
        // differ.
        URL url = new URL(AppController.getInstance().getFirstDecoded() + "images?limit=30&catid=" + catId + "&page=" + page);
        JSONArray images = new JSONObject(new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8))
                .getJSONObject("result").getJSONArray("images");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < images.length(); i++) {
            // Each statusname is appended to the second decoded base, giving the full address the
            // adapter keeps in title.
            out.add(AppController.getInstance().getSecondDecoded() + images.getJSONObject(i).getString("statusname"));
        }
        return out;
    }

    /** The image addresses the grid's adapter shows. */
    static List<String> shown(RecyclerView grid) {
        List<String> out = new ArrayList<>();
        // The cast relies on the grid using a FragmentImageAdapter; each item's title holds an
        // image address.
        for (SpecialItem item : ((FragmentImageAdapter) grid.getAdapter()).items) {
            out.add(item.title);
        }
        return out;
    }

    static MainFragment tab(MainActivity main, int tab) throws InterruptedException {
        ((ViewPager) main.findViewById(R.id.viewPager_main)).setCurrentItem(tab, false);
        // Switching first lets the pager create that tab's view; the wait lasts until the grid's
        // first page has set an adapter.
        MainFragment grid = (MainFragment) main.pagerAdapter.getItem(tab);
        TestBackend.waitFor(() -> grid.recyclerView.getAdapter() != null);
        return grid;
    }

    @Test
    public void imageTabsShowTheirFirstPageAndLoadTheNextNearTheEnd() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // TRENDING (tab 2) and GIF (tab 3) load categories 102 and 103; LATEST, tab 0, loads
        // category 101.
        assertEquals(served(102, 0), shown(tab(main, 2).recyclerView));
        assertEquals(served(103, 0), shown(tab(main, 3).recyclerView));
        MainFragment latest = tab(main, 0);
        List<String> expected = served(101, 0);
        assertEquals(30, expected.size());
        assertEquals(expected, shown(latest.recyclerView));

        // Offline, the row near the end requests nothing and skips no page.
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        // The active network is saved so it can be restored after the offline step.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, scrolling to the last row, 29, must neither request page 1 nor
        // count it as requested.
        shadowOf(cm).setActiveNetworkInfo(null);
        latest.recyclerView.scrollToPosition(29);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(cm).setActiveNetworkInfo(online);
        // Scrolling back to 0 and then to 29 again makes the near-the-end check fire once more,
        // now with the network back.
        latest.recyclerView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        latest.recyclerView.scrollToPosition(29);
        // If the offline scroll had moved the page counter, the next request would be page 2 and
        // this list (pages 0 and 1 in order) would not match.
        expected.addAll(served(101, 1));
        TestBackend.waitFor(() -> latest.items.size() == expected.size());
        assertEquals(expected, shown(latest.recyclerView));
        // Once the next page has been added, the loading indicator is GONE again.
        assertEquals(View.GONE, latest.loadingIndicator.getVisibility());
    }

    @Test
    public void pullToRefreshReloadsTheGrid() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment latest = tab(main, 0);
        RecyclerView.Adapter<?> before = latest.recyclerView.getAdapter();
        long t = SystemClock.uptimeMillis();
        // A touch down at y=10, moves to 60, 400 and 800 at x=100, then a lift at 800: a drag long
        // enough to pass the pull-to-refresh distance.
        int[][] drag = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 400},
                {MotionEvent.ACTION_MOVE, 800}, {MotionEvent.ACTION_UP, 800}};
        for (int[] e : drag) {
            latest.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        // Robolectric plays the spinner's move but not the view's end call that starts the refresh.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        SwipeRefreshLayout swipe = latest.swipeRefresh;
        // The spinner is whichever child is not the recycler view; calling its onAnimationEnd by
        // reflection lets the refresh go on to its listener.
        animationEnd.invoke(swipe.getChildAt(swipe.getChildAt(0) == latest.recyclerView ? 1 : 0));
        // The refresh counts as done once a new adapter is set and the spinner has stopped.
        TestBackend.waitFor(() -> latest.recyclerView.getAdapter() != before && !latest.swipeRefresh.isRefreshing());
        assertNotSame(before, latest.recyclerView.getAdapter());
        assertFalse(latest.swipeRefresh.isRefreshing());
        // The first page again, each image once: the refresh replaces the held items.
        assertEquals(served(101, 0), shown(latest.recyclerView));
    }

    @Test
    public void failedNextPageKeepsTheShownGrid() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment latest = tab(main, 0);
        // Stopping the backend after the first page makes the next-page request fail.
        TestBackend.stop();
        latest.recyclerView.scrollToPosition(29);
        TestBackend.waitFor(() -> latest.errorText.length() > 0);
        assertEquals("Something went wrong please try again later", latest.errorText.getText().toString());
        // A failed next page only shows the message: the grid stays visible, the retry card stays
        // hidden and the 30 loaded items remain.
        assertEquals(View.VISIBLE, latest.recyclerView.getVisibility());
        assertEquals(View.GONE, latest.retryCard.getVisibility());
        assertEquals(30, latest.items.size());
    }

    @Test
    public void backendDownShowsTheErrorAndRetryLoads() throws Exception {
        // Stopped before the activity is built, so the first page itself fails.
        TestBackend.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment latest = (MainFragment) main.pagerAdapter.getItem(0);
        // With nothing loaded, the failure shows the retry card and the error image and hides the
        // grid.
        TestBackend.waitFor(() -> latest.retryCard.getVisibility() == View.VISIBLE);
        assertEquals("Something went wrong please try again later", latest.errorText.getText().toString());
        assertEquals(View.VISIBLE, latest.errorImage.getVisibility());
        assertEquals(View.GONE, latest.recyclerView.getVisibility());

        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Retry while offline: the card hides as soon as it is clicked, then returns with "No
        // internet".
        shadowOf(cm).setActiveNetworkInfo(null);
        latest.retryCard.performClick();
        assertEquals(View.GONE, latest.retryCard.getVisibility());
        TestBackend.waitFor(() -> latest.retryCard.getVisibility() == View.VISIBLE);
        assertEquals("No internet", latest.errorText.getText().toString());

        shadowOf(cm).setActiveNetworkInfo(online);
        // With both the network and the backend back, retry loads page 0 into a visible grid and
        // hides the error text.
        TestBackend.ensureStarted();
        latest.retryCard.performClick();
        TestBackend.waitFor(() -> latest.recyclerView.getAdapter() != null);
        assertEquals(served(101, 0), shown(latest.recyclerView));
        assertEquals(View.VISIBLE, latest.recyclerView.getVisibility());
        assertEquals(View.GONE, latest.errorText.getVisibility());
    }

    @Test
    public void categoryTileOpensItsGrid() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager_main)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        GridView tiles = main.pagerAdapter.getItem(1).getView().findViewById(R.id.gridView);
        // DP CATEGORIES shows 16 tiles; the tile at position 4 must open ListActivity with catid
        // 5.
        assertEquals(16, tiles.getAdapter().getCount());
        // performItemClick needs a row view, so one is built from the adapter for position 4.
        tiles.performItemClick(tiles.getAdapter().getView(4, null, tiles), 4, 4);

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra("catid", 0));
        // The recorded intent starts a new ListActivity so the screen it opens can be checked: its
        // title is the tile's name, and its list holds page 0 of category 5.
        ListActivity list = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
        assertEquals("Funny", list.getSupportActionBar().getTitle());
        TestBackend.waitFor(() -> list.adapter != null);
        List<String> titles = new ArrayList<>();
        for (SpecialItem item : list.adapter.items) {
            titles.add(item.title);
        }
        assertEquals(served(5, 0), titles);
        assertEquals(View.VISIBLE, list.recyclerView.getVisibility());
    }
}
