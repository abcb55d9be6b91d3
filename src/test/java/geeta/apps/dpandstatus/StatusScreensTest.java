/*
 * Drives MainActivity's status and more-apps tabs end to end against the local HTTP backend that
 * TestBackend runs on port 18089 from stubs/backend/data. Helpers switch the main ViewPager to a
 * tab and click list items. They also read the same JSON files the backend serves, so expected
 * quotes and app names come from the data rather than being written into the tests. openCategory
 * leads from a category tap to a loaded StatusListActivity. One test follows that into
 * StatusActivity for copy, share and WhatsApp, one covers the empty, retry and failed-refresh
 * states, and one the app list and its store link. Answers arrive on other threads, so checks
 * after each load wait through TestBackend.waitFor.
 */
package geeta.apps.dpandstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** HINDI/ENGLISH STATUS and MORE APPS tabs, from MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StatusScreensTest {

    @Before
    public void startBackend() {
        // ensureStarted returns at once once started, so calling it before every test costs
        // nothing after the first and restarts the backend if a test stopped it.
        TestBackend.ensureStarted();
    }

    /** Shows the home screen's tab and returns the list or grid it holds (by view id). */
    static AdapterView<?> tab(MainActivity main, int tab, int listId) {
        ((ViewPager) main.findViewById(R.id.viewPager_main)).setCurrentItem(tab, false);
        // Running the main looper's pending tasks lets the tab's fragment create its view, so
        // getView() below has a view to search.
        shadowOf(Looper.getMainLooper()).idle();
        return main.pagerAdapter.getItem(tab).getView().findViewById(listId);
    }

    static void click(AdapterView<?> list, int position) {
        // performItemClick needs a row view, a position and an id; the row comes from the adapter
        // without a recycled view, and the position doubles as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The descriptions the stand-in holds for a status category, in its order. */
    static List<String> quotes(String file, String catId) throws Exception {
        // The path is relative to the test run's working directory, the same folder TestBackend
        // serves.
        JSONArray all = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/backend/data", file)), "UTF-8"));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            // optString gives "" for a missing key, so entries without a catid are skipped rather
            // than throwing.
            if (all.getJSONObject(i).optString("catid").equals(catId)) {
                out.add(all.getJSONObject(i).optString("description"));
            }
        }
        return out;
    }

    /** Taps category `position` on the tab and opens the list screen it starts, loaded. */
    StatusListActivity openCategory(MainActivity main, int tab, int position, String lang) throws Exception {
        click(tab(main, tab, R.id.gridView), position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StatusListActivity.class.getName(), intent.getComponent().getClassName());
        // categoryIds and categoryNames are indexed by grid position, so position 2 decides both
        // the id sent here and the title checked after loading.
        assertEquals(CategoryFragment.categoryIds[position], intent.getStringExtra("catid"));
        assertEquals(lang, intent.getStringExtra("langtype"));
        StatusListActivity list = Robolectric.buildActivity(StatusListActivity.class, intent).setup().get();
        // statuses is filled by a network callback, so the check waits up to five seconds for it
        // to become non-empty.
        TestBackend.waitFor(() -> !list.statuses.isEmpty());
        assertEquals(CategoryFragment.categoryNames[position], list.getSupportActionBar().getTitle());
        return list;
    }

    static List<String> texts(StatusListActivity list) {
        List<String> out = new ArrayList<>();
        // Each adapter item is a quote whose text field is what the row shows.
        for (int i = 0; i < list.adapter.getCount(); i++) {
            out.add(list.adapter.getItem(i).text);
        }
        return out;
    }

    @Test
    public void statusTabsOpenQuotesOfTheirLanguageToCopyAndShare() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tabs 5 and 4 carry the ENGLISH and HINDI langtype; the same category position must list
        // each language's own file in order.
        StatusListActivity english = openCategory(main, 5, 2, "ENGLISH");
        assertEquals(quotes("status_english.json", CategoryFragment.categoryIds[2]), texts(english));
        StatusListActivity hindi = openCategory(main, 4, 2, "HINDI");
        List<String> expected = quotes("status_hindi.json", CategoryFragment.categoryIds[2]);
        assertEquals(expected, texts(hindi));
        // A row built straight from the adapter is a TextView holding the quote text.
        TextView row = (TextView) hindi.adapter.getView(1, null, hindi.statusListView);
        assertEquals(expected.get(1), row.getText().toString());

        click(hindi.statusListView, 1);
        Intent intent = shadowOf(hindi).getNextStartedActivity();
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class, intent).setup().get();
        // Tapping row 1 opens StatusActivity with its pager on that same index, under the
        // category's name.
        assertEquals(1, status.pager.getCurrentItem());
        assertEquals(CategoryFragment.categoryNames[2], status.getSupportActionBar().getTitle());

        status.findViewById(R.id.imageButtonCopy).performClick();
        ClipboardManager clipboard = status.getSystemService(ClipboardManager.class);
        // Copy puts the current page's quote in the clipboard as the first item of the primary
        // clip.
        assertEquals(expected.get(1), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        status.findViewById(R.id.imageButtonShare).performClick();
        Intent chooser = shadowOf(status).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Share wraps an ACTION_SEND in a chooser; its text must start with the quote and a
        // newline, and anything after that is not checked.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(expected.get(1) + "\n"));

        status.findViewById(R.id.imageButtonwhatsup).performClick();
        // Without com.whatsapp installed only a toast appears. After installPackage, the same
        // button sends an Intent aimed at that package directly, with no chooser.
        assertEquals("Install WhatsApp first", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(status.getPackageManager()).installPackage(whatsapp);
        status.findViewById(R.id.imageButtonwhatsup).performClick();
        send = shadowOf(status).getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(expected.get(1) + "\n"));
    }

    @Test
    public void emptyCategoryShowsErrorAndRetryLoads() throws Exception {
        // Catid 999 has no entries in the data, so the screen ends in its error state with the
        // retry button shown.
        Intent intent = new Intent().putExtra("catid", "999").putExtra("catname", "None").putExtra("langtype", "HINDI");
        StatusListActivity list = Robolectric.buildActivity(StatusListActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> list.retryButton.getVisibility() == View.VISIBLE);
        assertEquals("No data found", list.errorText.getText().toString());
        assertEquals(View.VISIBLE, list.errorImage.getVisibility());
        assertEquals(View.GONE, list.statusListView.getVisibility());

        // Retry reads the categoryId field, so changing it makes the same screen load a real
        // category; the button hides itself before the answer arrives.
        list.categoryId = CategoryFragment.categoryIds[0];
        list.retryButton.performClick();
        assertEquals(View.GONE, list.retryButton.getVisibility());
        TestBackend.waitFor(() -> !list.statuses.isEmpty());
        assertEquals(quotes("status_hindi.json", list.categoryId), texts(list));
        assertEquals(View.VISIBLE, list.statusListView.getVisibility());
        assertEquals(View.GONE, list.errorText.getVisibility());

        // A failed pull to refresh keeps the shown statuses.
        TestBackend.stop();
        // SwipeRefreshLayout gives no public way to fire its listener, so reflection reads the
        // private mListener and calls onRefresh as a swipe would.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(list.refreshLayout)).onRefresh();
        // The wait ends once the failure message appears; the earlier list then stays visible and
        // the retry button stays hidden.
        TestBackend.waitFor(() -> list.errorText.getText().toString().startsWith("Something"));
        assertEquals("Something went wrong please try again later", list.errorText.getText().toString());
        assertEquals(View.VISIBLE, list.statusListView.getVisibility());
        assertEquals(View.GONE, list.retryButton.getVisibility());
        // The backend is restarted so that later tests find it up.
        TestBackend.ensureStarted();
    }

    @Test
    public void moreAppsListsTheStandInAppsAndOpensTheirPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 6 holds the more-apps list, which fills from the backend asynchronously.
        AdapterView<?> apps = tab(main, 6, R.id.moreAppsList);
        TestBackend.waitFor(() -> apps.getAdapter().getCount() > 0);
        JSONArray expected = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/backend/data/moreapps.json")), "UTF-8"));
        assertEquals(expected.length(), apps.getAdapter().getCount());
        View row = apps.getAdapter().getView(1, null, apps);
        assertEquals(expected.getJSONObject(1).getString("name"), ((TextView) row.findViewById(R.id.txtAppName)).getText().toString());

        click(apps, 1);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Tapping a row opens an ACTION_VIEW to the store details page on the local backend, with
        // the app's package as the id.
        assertEquals(Uri.parse("http://localhost:18089/store/apps/details?id=" + expected.getJSONObject(1).getString("package")), view.getData());
    }
}
