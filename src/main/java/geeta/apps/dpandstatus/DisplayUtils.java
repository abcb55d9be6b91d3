/*
 * Static helpers for the display width in pixels from the system resources and for stripping every
 * space character, e.g. "a b" to "ab".
 */
package geeta.apps.dpandstatus;

import android.content.res.Resources;

public class DisplayUtils {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static String removeSpaces(String str) {
        return str.replace(" ", "");
    }
}
