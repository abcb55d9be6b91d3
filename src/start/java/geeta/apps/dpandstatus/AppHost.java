/*
 * Runs the app headless under Robolectric so a host process can start it. main starts TestBackend,
 * then has JUnit run the single launch method and turns its result into the process exit code.
 * launch looks up the launcher activity, takes it through setup, and waits until the first pager
 * page has images. It then drains the main looper, reads the toolbar, tabs and grid, and draws the
 * whole window into a PNG. The backend must be listening before launch runs, because the first
 * page is requested during setup.
 */
package geeta.apps.dpandstatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its host would: Robolectric is the Android host here. It launches the
 * activity that the manifest names as the launcher (with AppController as the application), lets
 * the backend stand-in answer, prints what the home screen shows and saves a screenshot. It clicks
 * nothing: it is the host's part, not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    /**
     * The backend is started here, outside the Robolectric runner, so it is already up when the
     * activity sends its first request; exit code 0 means launch passed, 1 means it failed.
     */
    public static void main(String[] args) {
        TestBackend.ensureStarted();
        System.exit(JUnitCore.runClasses(AppHost.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // The launcher is looked up rather than named, so the activity the manifest marks as
        // launcher is the one started; getLaunchIntentForPackage returns null when no launcher is
        // declared, and the next line would then throw.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The cast relies on page 0 of the home pager being a MainFragment; the wait below lasts
        // until its item list has been filled from the backend.
        MainFragment latest = (MainFragment) ((MainActivity) activity).pagerAdapter.getItem(0);
        TestBackend.waitFor(() -> !latest.items.isEmpty());
        // The fixed pause and the idle after it let work posted after the list filled reach the
        // main looper and run before the views are read and drawn.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Toolbar title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        StringBuilder titles = new StringBuilder();
        // Titles are joined with " | " and no separator before the first, so tabs A, B and C print
        // as "A | B | C".
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(i == 0 ? "" : " | ").append(tabs.getTabAt(i).getText());
        }
        System.out.println("Tabs: " + titles);
        System.out.println("LATEST grid: " + latest.items.size() + " images loaded");

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which comes from the screen set in
        // @Config; a view that was never laid out would report zero and createBitmap would throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The output path can be changed with the screenshot system property; the quality argument
        // 100 has no effect on PNG, which is lossless.
        String path = System.getProperty("screenshot", "target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + path);
    }
}
