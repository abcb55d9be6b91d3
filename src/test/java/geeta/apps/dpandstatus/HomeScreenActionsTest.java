/*
 * Drives MainActivity's drawer menu, back key, store version check and push messages under
 * Robolectric, with TestBackend running. Actions are fired directly through the menu, the
 * activity, the task and the service. Results are read from Robolectric's shadows: started
 * intents, toasts, and the dialog field the activity keeps. settle finishes drawer slides, and
 * started turns a started intent into a string that can be compared.
 */
package geeta.apps.dpandstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActionsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the whole class, before any activity loads from it.
        TestBackend.ensureStarted();
    }

    /** Runs the drawer's slide to its end: Robolectric draws no frames that would step it. */
    private static void settle(DrawerLayout drawer) {
        // 100 steps of 20 ms move the clock on by two seconds, enough for a drawer slide; each
        // computeScroll lets the drawer's drag helper advance by the time that has passed.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    /** The started intent as "Class" or "action data", looking inside a chooser. */
    private static String started(MainActivity activity) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next one;
        // if nothing was started it returns null and the next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Share intents arrive wrapped in a chooser; the inner intent carries the action and type
        // to compare.
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        // An explicit intent gives its short class name, such as ".DownloadsActivity"; an implicit
        // one gives its action followed by its data, or by its MIME type when it has no data, such
        // as "android.intent.action.SEND text/plain".
        return intent.getComponent() != null ? intent.getComponent().getShortClassName()
                : intent.getAction() + " " + (intent.getData() != null ? intent.getData() : intent.getType());
    }

    @Test
    public void drawerItemsStartWhatTheyNameAndHomeClosesTheDrawer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Menu menu = ((NavigationView) activity.findViewById(R.id.navigation_drawer_main)).getMenu();

        // Opened without animation, so the check after settle only measures the close that the
        // home item causes.
        drawer.openDrawer(GravityCompat.START, false);
        menu.performIdentifierAction(R.id.nav_item_1, 0);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The home item only closes the drawer and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Each row pairs a menu id, kept as a string so the table fits in one String[][], with
        // what started must return for that item.
        String[][] expected = {
                {"" + R.id.nav_item_2, ".DownloadsActivity"},
                {"" + R.id.nav_item_4, ".FavoritesActivity"},
                {"" + R.id.nav_item_privacy, ".PrivacyPolicyActivity"},
                {"" + R.id.rate_this_app, "android.intent.action.VIEW market://details?id=geeta.apps.dpandstatus"},
                {"" + R.id.nav_item_by_dev, "android.intent.action.VIEW market://search?q=pub:Example Studio"},
                {"" + R.id.share_this_app, "android.intent.action.SEND text/plain"},
                {"" + R.id.feedback, "android.intent.action.SENDTO mailto:feedback@example.com"},
        };
        for (String[] item : expected) {
            menu.performIdentifierAction(Integer.parseInt(item[0]), 0);
            assertEquals(item[1], started(activity));
        }

        // Built as an activity of its own, because the intent from the menu was only recorded by
        // Robolectric and never launched.
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals(privacy.getString(R.string.privacy_policy),
                ((TextView) privacy.findViewById(R.id.textView_privacy)).getText().toString());
        assertEquals("Privacy policy", privacy.getSupportActionBar().getTitle());
        // Clicking the toolbar's up arrow must finish the screen.
        shadowOf(privacy).clickMenuItem(android.R.id.home);
        assertTrue(privacy.isFinishing());
    }

    /**
     * versionName is set by hand so the test can choose how it compares with the store's version;
     * the task runs on AsyncTask's executor, so the test polls for FINISHED before reading its
     * effect.
     */
    private static void runStoreCheck(MainActivity activity, String versionName) throws InterruptedException {
        activity.versionName = versionName;
        PlayStoreCheckTask task = new PlayStoreCheckTask(activity);
        task.execute();
        TestBackend.waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
    }

    @Test
    public void updateDialogOnlyWhenTheStoreIsNewerAndUpdateOpensTheStore() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Version 1.30 gets no dialog and 1.29 gets one, so the version the store check reads
        // counts as newer than 1.29 but not newer than 1.30.
        runStoreCheck(activity, "1.30");
        assertNull(activity.updateDialog);

        runStoreCheck(activity, "1.29");
        AlertDialog dialog = (AlertDialog) activity.updateDialog;
        assertTrue(dialog.isShowing());
        // Pressing Update must open the store page on the local backend through a VIEW intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.intent.action.VIEW http://localhost:18089/store/apps/details?id=geeta.apps.dpandstatus",
                started(activity));
    }

    @Test
    public void newTokenSubscribesToGlobalAndMessagesToastOnlyWhileVisible() throws Exception {
        // LocalBroadcastManager's singleton outlives a test, with the receivers of earlier tests'
        // home screens still registered: start from a fresh one so only this screen receives.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        // Setting mInstance to null through reflection makes the next getInstance call build a
        // fresh manager.
        instance.setAccessible(true);
        instance.set(null, null);
        // The topic set is also shared across tests; clearing it means the check below sees only
        // what onNewToken subscribes.
        FirebaseMessaging.getInstance().getTopics().clear();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        // A new token must subscribe to the "global" topic and be saved under regId in the
        // ah_firebase preferences.
        service.onNewToken("token-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("global"));
        assertEquals("token-1", service.getSharedPreferences("ah_firebase", 0).getString("regId", null));

        Bundle data = new Bundle();
        data.putString("message", "Hello");
        // While the home screen is resumed, the "message" entry of a push reaches it and is shown
        // as a toast.
        service.onMessageReceived(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Push notification: Hello", ShadowToast.getTextOfLatestToast());

        // The toast record is cleared so the null check below can pass only if the paused screen
        // showed nothing.
        ShadowToast.reset();
        // Once paused, the screen must show no toast for the same message.
        controller.pause();
        service.onMessageReceived(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void backClosesTheDrawerElseStepsBackOneTabAndLeavesFromTabZero() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        ViewPager pager = activity.findViewById(R.id.viewPager_main);
        // Tab 3 gives back a tab to step to, and the drawer is opened on top to check that back
        // handles the drawer first.
        pager.setCurrentItem(3, false);
        drawer.openDrawer(GravityCompat.START, false);

        // First back: only the drawer closes, and the tab stays at 3.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(3, pager.getCurrentItem());

        // Second back, with the drawer shut, moves one tab left, from 3 to 2, and keeps the
        // activity.
        activity.onBackPressed();
        assertEquals(2, pager.getCurrentItem());
        assertFalse(activity.isFinishing());

        pager.setCurrentItem(0, false);
        // On tab 0 there is no tab left to step back to, so back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
