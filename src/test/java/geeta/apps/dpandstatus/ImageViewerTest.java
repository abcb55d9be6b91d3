/*
 * Exercises SingleViewActivity under Robolectric, with TestBackend serving images, download counts
 * and favourites. item builds the SpecialItem values, and viewer passes them with a position and
 * title as intent extras to a new activity. The tests then click the activity's buttons and read
 * back FavoritesRepository, the saved file, toasts, dialogs and started intents. Each test uses an
 * image name and id of its own, so records in the shared repository do not cross between tests.
 * Downloads finish off the main thread, so their results are awaited with TestBackend.waitFor.
 */
package geeta.apps.dpandstatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;

import geeta.apps.dpandstatus.model.SpecialItem;

/** SingleViewActivity: paging, download, share and favourite against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The repository comes from getInstance, the same accessor the test relies on for what the
     * activity records and reads.
     */
    final FavoritesRepository repo = FavoritesRepository.getInstance();

    @BeforeClass
    public static void startBackend() {
        TestBackend.ensureStarted();
    }

    @Before
    public void oneExternalStorage() throws Exception {
        // As on a device, the public Pictures folder lies in external storage (Robolectric keeps two
        // folders); FileProvider keeps its roots statically, while each test has its own storage.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // The cached roots are cleared so FileProvider builds them again from this test's external
        // directory; a root kept from an earlier test would not match the file saved here.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** An item as the image grids pass it on: title = image address, description = id, link = count. */
    static SpecialItem item(String name, String id, String downloads) {
        // The item is made through its Parcel constructor with an empty parcel, then each field is
        // set below.
        SpecialItem item = new SpecialItem(Parcel.obtain());
        // title is the full address, the second decoded base followed by the file name, such as
        // base plus "red.png".
        item.title = AppController.getInstance().getSecondDecoded() + name;
        item.description = id;
        item.link = downloads;
        return item;
    }

    SingleViewActivity viewer(String title, int position, SpecialItem... items) {
        Intent intent = new Intent(app, SingleViewActivity.class).putExtra("position", position)
                .putExtra("title", title).putParcelableArrayListExtra("arrayList", new ArrayList<>(Arrays.asList(items)));
        return Robolectric.buildActivity(SingleViewActivity.class, intent).setup().get();
    }

    /**
     * Drawables from the same resource share a constant state, so this tells which heart icon is
     * set without comparing instances.
     */
    boolean heartIs(SingleViewActivity a, int res) {
        return ((ImageView) a.findViewById(R.id.imgbtnfav)).getDrawable().getConstantState()
                == a.getDrawable(res).getConstantState();
    }

    /**
     * A set ignores which child shows which page, since the pager's children need not follow page
     * order.
     */
    static TreeSet<String> pageTexts(ViewPager pager) {
        TreeSet<String> texts = new TreeSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            texts.add(((TextView) pager.getChildAt(i).findViewById(R.id.txtdwcount)).getText().toString());
        }
        return texts;
    }

    /** The download count of an image as the backend stand-in reports it. */
    static int backendDownloads(String id) {
        try {
            // Asks for up to 100 images of category 101 on one page, so the id looked up should be
            // among them; an id that is not found fails with "no image".
            JSONArray images = new JSONObject(new String(new URL(AppController.getInstance().getFirstDecoded() + "images?catid=101&limit=100&page=0")
                    .openStream().readAllBytes())).getJSONObject("result").getJSONArray("images");
            for (int i = 0; i < images.length(); i++) {
                if (images.getJSONObject(i).getString("statusid").equals(id)) {
                    return images.getJSONObject(i).getInt("totaldownloads");
                }
            }
        } catch (Exception e) {
            // Failures are rethrown unchecked, which lets the method be called inside waitFor
            // lambdas.
            throw new AssertionError(e);
        }
        throw new AssertionError("no image " + id);
    }

    @Test
    public void pagesItemsWithTheirDownloadCountsHiddenUnderFavoritesAndHeartFollowsThePage() {
        // yellow.png is made a favourite before the viewer opens, so the heart is red only on its
        // page.
        repo.addFavorite(AppController.getInstance().getSecondDecoded() + "yellow.png");
        // Opened at position 1 of three items, with download counts 5, 37 and 74.
        SingleViewActivity a = viewer("Love", 1, item("red.png", "1001", "5"),
                item("orange.png", "1002", "37"), item("yellow.png", "1003", "74"));
        ViewPager pager = a.findViewById(R.id.myviewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Love", a.getSupportActionBar().getTitle());
        // At position 1 all three pages exist as children, each showing its link value followed by
        // " Downloads".
        assertEquals(new TreeSet<>(Arrays.asList("5 Downloads", "37 Downloads", "74 Downloads")), pageTexts(pager));
        assertTrue(heartIs(a, R.drawable.ic_heart_grey));

        // Paging to 2 updates the activity's position and sets the heart from that page's
        // favourite state.
        pager.setCurrentItem(2);
        assertEquals(2, a.position);
        assertTrue(heartIs(a, R.drawable.ic_heart_red));

        // Opened with the title "Favorites" and a null count, the page's download text is empty.
        ViewPager favorites = viewer("Favorites", 0, item("yellow.png", null, null)).findViewById(R.id.myviewpager);
        assertEquals(new TreeSet<>(Arrays.asList("")), pageTexts(favorites));
    }

    @Test
    public void downloadSavesRecordsCountsAndFirstAsksForRatingThenSaysAlreadySaved() throws Exception {
        // With write permission already granted, the click starts the download without a request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int before = backendDownloads("1004");
        String title = AppController.getInstance().getSecondDecoded() + "green.png";
        SingleViewActivity a = viewer("Love", 0, item("green.png", "1004", "10"));
        a.findViewById(R.id.imgbtndownload).performClick();
        // Waits until the repository records the download and the backend's count for 1004 has
        // risen above its earlier value.
        TestBackend.waitFor(() -> repo.isDownloaded(title) && backendDownloads("1004") > before);

        File saved = new File(repo.getImagePath(title));
        // The file is saved in a "DP and Status" folder under the public Pictures directory, byte
        // for byte as served from stubs/backend/data/images.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory("Pictures"), "DP and Status"),
                saved.getParentFile());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/data/images/green.png")), Files.readAllBytes(saved.toPath()));
        // One click counts exactly one download on the backend.
        assertEquals(before + 1, backendDownloads("1004"));
        assertEquals("Download complete", ShadowToast.getTextOfLatestToast());

        // After the download, a rating dialog appears; its positive button opens the details page
        // through a chooser and stores "rated" in the Rate preferences.
        MaterialDialog rating = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        assertEquals("Rate us", rating.getTitleView().getText().toString());
        rating.getActionButton(DialogAction.POSITIVE).performClick();
        Intent store = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("market://details?id=geeta.apps.dpandstatus"), store.getData());
        assertEquals("rated", a.getSharedPreferences("Rate", 0).getString("rated", null));

        // Clicking again on an image already recorded gives a toast and no new download.
        a.findViewById(R.id.imgbtndownload).performClick();
        assertEquals("Image already saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineSaysToConnectAndWithoutPermissionTheDownloadWaitsForTheGrant() throws Exception {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        String title = AppController.getInstance().getSecondDecoded() + "blue.png";
        SingleViewActivity a = viewer("Love", 0, item("blue.png", "1006", "84"));
        // Offline, the click stops at the connectivity check: a toast, and no permission request.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.findViewById(R.id.imgbtndownload).performClick();
        assertEquals("Please connect to the internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getLastRequestedPermission());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Online but without permission, the click requests WRITE_EXTERNAL_STORAGE, and nothing is
        // downloaded while that request is pending.
        a.findViewById(R.id.imgbtndownload).performClick();
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(repo.isDownloaded(title));

        // Results are sent with request code 100, which the activity accepts; a denial only shows
        // a toast, and a later grant starts the waiting download.
        a.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Not enough permission to save the image", ShadowToast.getTextOfLatestToast());
        a.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        TestBackend.waitFor(() -> repo.isDownloaded(title));
        assertTrue(new File(repo.getImagePath(title)).length() > 0);
    }

    @Test
    public void failedDownloadsAreNotRecordedAndABadAddressIsToldInAToast() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the stand-in has no such image and answers 404
        String title = AppController.getInstance().getSecondDecoded() + "missing.png";
        SingleViewActivity a = viewer("Love", 0, item("missing.png", "1011", "1"));
        a.findViewById(R.id.imgbtndownload).performClick();
        // Right after the click, the latest dialog is the progress dialog; the 404 closes it
        // without recording the image.
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        TestBackend.waitFor(() -> !progress.isShowing());
        assertFalse(progress.isShowing());
        assertFalse(repo.isDownloaded(title));

        // A title with no scheme makes java.net.URL throw, and its message, "no protocol: ..."
        // followed by the title, is the toast text.
        SpecialItem bad = item("", "1012", "1");
        bad.title = "not-an-address.png";
        viewer("Love", 0, bad).findViewById(R.id.imgbtndownload).performClick();
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("no protocol: not-an-address.png", ShadowToast.getTextOfLatestToast());
        assertFalse(repo.isDownloaded(bad.title));
    }

    @Test
    public void cancelStopsTheDownloadAndLeavesNoFile() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The latch holds the server after the first half of the body, so the download is caught
        // midway.
        CountDownLatch rest = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/", ex -> {
            // The declared length is 4096, but only 2048 bytes are sent and flushed before the
            // handler waits.
            ex.sendResponseHeaders(200, 4096);
            ex.getResponseBody().write(new byte[2048]);
            ex.getResponseBody().flush();
            try {
                rest.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ex.getResponseBody().write(new byte[2048]);
            ex.close();
        });
        slow.start();
        try {
            SpecialItem big = item("", null, "1");
            // The title points at the slow local server instead of the image base.
            big.title = "http://localhost:" + slow.getAddress().getPort() + "/big.png";
            SingleViewActivity a = viewer("Love", 0, big);
            a.findViewById(R.id.imgbtndownload).performClick();
            File folder = new File(Environment.getExternalStoragePublicDirectory("Pictures"), "DP and Status");
            // Waits until the folder holds one partial file with exactly the 2048 bytes sent so
            // far.
            TestBackend.waitFor(() -> folder.isDirectory() && folder.listFiles().length == 1 && folder.listFiles()[0].length() == 2048);
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            // Only after the progress dialog's positive button has cancelled is the server let go
            // on; the cancelled download must delete its partial file and not be recorded.
            rest.countDown();
            TestBackend.waitFor(() -> folder.listFiles().length == 0);
            assertEquals(0, folder.listFiles().length);
            assertFalse(repo.isDownloaded(big.title));
        } finally {
            // Stopping with a delay of 0 inside finally frees the port even when an assertion
            // fails.
            slow.stop(0);
        }
    }

    @Test
    public void shareWaitingForThePermissionSharesOnceGranted() throws Exception {
        String title = AppController.getInstance().getSecondDecoded() + "grey.png";
        SingleViewActivity a = viewer("Love", 0, item("grey.png", "1010", "8"));
        // Without permission, Share first requests it.
        a.findViewById(R.id.imgbtnShare).performClick();
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        shadowOf(a).getNextStartedActivity(); // the permission request
        shadowOf(app).grantPermissions(asked);
        // After the grant, the result for code 100 resumes the pending share: the image is
        // downloaded, then sent through a chooser.
        a.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        TestBackend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertShares(chooser.getParcelableExtra(Intent.EXTRA_INTENT), new File(repo.getImagePath(title)));
    }

    @Test
    public void shareTargetsNeedTheirAppAndSendTheSavedFileThroughTheFileProvider() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String title = AppController.getInstance().getSecondDecoded() + "purple.png";
        SingleViewActivity a = viewer("Love", 0, item("purple.png", "1007", "20"));
        // The three app buttons, their display names and their package names are kept in the same
        // order across the arrays.
        int[] buttons = {R.id.imgbtnwhatsapp, R.id.imageFB, R.id.imageInsta};
        String[] names = {"WhatsApp", "Facebook", "Instagram"};
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};
        for (int i = 0; i < 3; i++) {
            // While its app is not installed, each button only shows an "Install ... first" toast;
            // the package is then installed for the loop below.
            a.findViewById(buttons[i]).performClick();
            assertEquals("Install " + names[i] + " first", ShadowToast.getTextOfLatestToast());
            PackageInfo info = new PackageInfo();
            info.packageName = packages[i];
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // The clicks made while the apps were missing downloaded nothing.
        assertFalse(repo.isDownloaded(title));

        // the first share downloads the image first; the others share the saved file at once
        for (int i = 0; i < 3; i++) {
            a.findViewById(buttons[i]).performClick();
            // Each share goes straight to its app's package without a chooser and sends the one
            // saved file.
            TestBackend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
            Intent sent = shadowOf(a).getNextStartedActivity();
            assertEquals(packages[i], sent.getPackage());
            assertShares(sent, new File(repo.getImagePath(title)));
        }
        // The plain Share button sends the same file wrapped in a chooser.
        a.findViewById(R.id.imgbtnShare).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertShares(chooser.getParcelableExtra(Intent.EXTRA_INTENT), new File(repo.getImagePath(title)));
    }

    /**
     * A share must be ACTION_SEND with a content address under the app's FileProvider authority,
     * must grant read access, and must read back as the same bytes as the file on disk.
     */
    private void assertShares(Intent sent, File file) throws Exception {
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("org.sample.dpandstatus.provider", uri.getAuthority());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the content resolver checks that the provider maps the address back to
        // this file.
        assertArrayEquals(Files.readAllBytes(file.toPath()), app.getContentResolver().openInputStream(uri).readAllBytes());
    }

    @Test
    public void heartAddsAFavouriteOnTheBackendsAnswerAndRemovesIt() throws Exception {
        String title = AppController.getInstance().getSecondDecoded() + "pink.png";
        SingleViewActivity a = viewer("Love", 0, item("pink.png", "1008", "57"));
        // The heart turns red only once the backend's answer arrives, so the test waits on the
        // repository.
        a.findViewById(R.id.imgbtnfav).performClick();
        TestBackend.waitFor(() -> repo.isFavorite(title));
        assertTrue(heartIs(a, R.drawable.ic_heart_red));

        // Removing takes effect at once, with no wait before the checks, and a toast confirms it.
        a.findViewById(R.id.imgbtnfav).performClick();
        assertFalse(repo.isFavorite(title));
        assertTrue(heartIs(a, R.drawable.ic_heart_grey));
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
    }
}
