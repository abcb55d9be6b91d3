/*
 * Checks what a fresh start of the home screen shows: the application class, the seven tab titles
 * in order and the toolbar title. It also checks that the navigation drawer is open after the
 * first launch and closed after a second launch in the same test.
 */
package geeta.apps.dpandstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsHomeWithSevenTabsAndOpensDrawerOnFirstLaunchOnly() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof AppController);
        // By the time the home screen is up, the app controller must hold exactly two encoded
        // entries.
        assertEquals(2, AppController.getInstance().encodedValues.size());
        TabLayout tabs = first.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(Arrays.asList("LATEST", "DP CATEGORIES", "TRENDING", "GIF", "HINDI STATUS",
                "ENGLISH STATUS", "MORE APPS"), titles);
        assertEquals("DP and Status", first.getSupportActionBar().getTitle().toString());
        assertTrue(((DrawerLayout) first.findViewById(R.id.drawer_layout)).isDrawerVisible(Gravity.START));

        // This second activity is built in the same application as the first, so the first
        // launch's record must carry over and start this one with the drawer shut.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(((DrawerLayout) second.findViewById(R.id.drawer_layout)).isDrawerVisible(Gravity.START));
    }
}
