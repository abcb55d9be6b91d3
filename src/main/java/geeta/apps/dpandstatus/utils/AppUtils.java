/*
 * Static helpers built on the application context from AppController: a connectivity check, a
 * short toast, and a lazily loaded font shared by applyFont and getTypeface.
 */
package geeta.apps.dpandstatus.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;
import android.widget.Toast;

import geeta.apps.dpandstatus.AppController;

public class AppUtils {

    /**
     * Loaded from fonts/font.ttf on first use by either method and reused afterwards.
     */
    public static Typeface typeface;


    public static Boolean isNetworkAvailable() {
        ConnectivityManager cm
                = (ConnectivityManager) AppController.getAppContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // With no active network, the info is null and the result is false; otherwise the result
        // is whatever isConnected reports.
        return activeNetwork != null && activeNetwork.isConnected();

    }

    public static void applyFont(final TextView txtView) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(AppController.getAppContext().getAssets(), "fonts/font.ttf");
        }
        txtView.setTypeface(typeface);
    }

    public static void showToast(String msg) {
        Toast.makeText(AppController.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static Typeface getTypeface() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(AppController.getAppContext().getAssets(), "fonts/font.ttf");
        }
        return typeface;
    }
}
