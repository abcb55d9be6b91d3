/*
 * Tests the four network loaders and ListActivity's use of them, against the local backend and a
 * throwaway HttpServer bound to the same port. Rec implements every listener interface and records
 * each callback in one list, so a single assertion shows both what arrived and how often.
 * awaitCalls waits on the OkHttp dispatcher behind RetrofitClient until no call is running or
 * queued. It then idles the main looper so that callbacks posted there run. The cases are a
 * category page, the failure messages for a down backend, an empty 200 and a bodyless 500,
 * SpecialLoader's filtering by id, and the parsing rules of ListLoader and StatusLoader.
 */
package geeta.apps.dpandstatus.network;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import geeta.apps.dpandstatus.AppController;
import geeta.apps.dpandstatus.ListActivity;
import geeta.apps.dpandstatus.TestBackend;
import geeta.apps.dpandstatus.api.RetrofitClient;
import geeta.apps.dpandstatus.model.QuoteItem;
import geeta.apps.dpandstatus.model.SpecialItem;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadersTest {
    /**
     * The message loaders pass to onError when a request fails or its answer cannot be parsed.
     */
    static final String FAILED = "Something went wrong please try again later";

    /** Records what a loader hands its listener. */
    @SuppressWarnings("rawtypes")
    static class Rec implements PageListener, ListListener, StatusListener, DataListener {
        final List<Object> got = new ArrayList<>();

        /**
         * Only a marker is recorded for a page, not its content.
         */
        public void onSuccess(String data) {
            got.add("page");
        }

        /**
         * The raw list is recorded as received, so tests cast it back to the element type they
         * expect.
         */
        public void onSuccess(ArrayList data) {
            got.add(data);
        }

        public void onError(String message) {
            got.add(message);
        }

        /**
         * The "data " prefix keeps SpecialLoader's output apart from an error message recorded in
         * the same list.
         */
        public void onData(String data) {
            got.add("data " + data);
        }
    }

    @Before
    @After
    public void backendUp() {
        TestBackend.ensureStarted();
    }

    /** Waits until the app's HTTP calls are done, then runs what they posted to the main looper. */
    static void awaitCalls() throws InterruptedException {
        // Waiting on the dispatcher's counts covers every call the app issued; the loop gives up
        // after 100 × 50 ms, five seconds.
        Dispatcher d = ((OkHttpClient) RetrofitClient.getInstance().getRetrofit().callFactory()).dispatcher();
        for (int i = 0; i < 100 && d.runningCallsCount() + d.queuedCallsCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static Rec[] loadAll() throws InterruptedException {
        // One recorder per loader in the order page, list, status, special, so index 3 is always
        // SpecialLoader's.
        Rec[] r = {new Rec(), new Rec(), new Rec(), new Rec()};
        PageLoader.getInstance().loadPage(101, 0, r[0]);
        ListLoader.getInstance().load(r[1]);
        StatusLoader.getInstance().load("HINDI", "1", r[2]);
        SpecialLoader.getInstance().load(0, "1001", r[3]);
        awaitCalls();
        return r;
    }

    @Test
    public void imagePageFillsCategoryGrid() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class)
                .putExtra("catid", 1).putExtra("catname", "Romantic");
        ListActivity activity = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
        awaitCalls();

        List<String> ids = new ArrayList<>();
        // For these items description holds the id and title the image URL.
        for (SpecialItem item : activity.specialItems) ids.add(item.description);
        // Category 1 of the stand-in's data, latest first.
        assertEquals(asList("1033", "1017", "1001"), ids);
        assertEquals(AppController.getInstance().getSecondDecoded() + "chocolate.png", activity.specialItems.get(0).title);
        // The adapter field is cast to a RecyclerView adapter to read its item count.
        assertEquals(3, ((RecyclerView.Adapter<?>) activity.adapter).getItemCount());
        assertEquals(View.GONE, activity.errorText.getVisibility());
    }

    @Test
    public void failedConnectionEmptyBodyAndErrorStatusGiveTheirMessages() throws Exception {
        TestBackend.stop();
        Rec[] down = loadAll();
        // With the backend down the first three loaders report FAILED exactly once each, while
        // SpecialLoader calls its listener not at all.
        for (int i = 0; i < 3; i++) assertEquals(asList(FAILED), down[i].got);
        assertEquals(asList(), down[3].got);

        // An empty answer, and an error status, which Retrofit hands on without a body.
        for (int status : new int[]{200, 500}) {
            // With TestBackend stopped, this server takes the same loopback port, so the app's
            // requests reach it.
            HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 18089), 0);
            empty.createContext("/", ex -> {
                // A length of -1 sends no body; both 200 and 500 must lead the loaders to "No data
                // found".
                ex.sendResponseHeaders(status, -1);
                ex.close();
            });
            empty.start();
            try {
                Rec[] blank = loadAll();
                for (int i = 0; i < 3; i++) assertEquals(asList("No data found"), blank[i].got);
                assertEquals(asList(), blank[3].got);
            } finally {
                // stop(0) frees the port at once, even when an assertion fails, so @After can
                // start the backend again.
                empty.stop(0);
            }
        }
    }

    @Test
    public void specialLoaderPassesOnlyOne() throws Exception {
        Rec known = new Rec();
        SpecialLoader.getInstance().load(0, "1001", known);
        awaitCalls();
        // For a known id the backend answers "1", and the listener receives it once through
        // onData.
        assertEquals(asList("data 1"), known.got);

        // The stand-in answers "0" for an id it does not know.
        Rec unknown = new Rec();
        // Nothing reaching the listener shows SpecialLoader passes only the answer it accepts.
        SpecialLoader.getInstance().load(1, "no-such-id", unknown);
        awaitCalls();
        assertEquals(asList(), unknown.got);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listLoaderFailsWholeListOnMissingKey() {
        Rec rec = new Rec();
        // The second object lacks pageurl; one missing key fails the whole parse with FAILED
        // instead of giving a partial list.
        ListLoader.getInstance().parseItems(rec, "[{\"name\":\"A\",\"imgurl\":\"i\",\"pageurl\":\"p\"},"
                + "{\"name\":\"B\",\"imgurl\":\"i\"}]");
        assertEquals(asList(FAILED), rec.got);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void statusLoaderFillsMissingKeysAndReadsQuotes() throws Exception {
        Rec rec = new Rec();
        // StatusLoader, unlike ListLoader, fills each missing key with "" and keeps the item.
        StatusLoader.getInstance().parseStatus(rec, "[{\"statusid\":\"7\"},{\"description\":\"x\"}]");
        ArrayList<QuoteItem> items = (ArrayList<QuoteItem>) rec.got.get(0);
        assertEquals(asList("7", ""), asList(items.get(0).statusId, items.get(0).text));
        assertEquals(asList("", "x"), asList(items.get(1).statusId, items.get(1).text));

        Rec hindi = new Rec();
        // Category 9 of the Hindi data has two quotes; the first text is compared exactly, so
        // non-ASCII text must arrive unchanged.
        StatusLoader.getInstance().load("HINDI", "9", hindi);
        awaitCalls();
        ArrayList<QuoteItem> quotes = (ArrayList<QuoteItem>) hindi.got.get(0);
        assertEquals(2, quotes.size());
        assertEquals("h901", quotes.get(0).statusId);
        assertEquals("दोस्त वो है जो सब जानकर भी साथ रहे।", quotes.get(0).text);
    }
}
