/*
 * Application subclass that stores itself as a process-wide singleton and loads a native library.
 * Its constructor fills a list of Base64 strings from native code, and onCreate keeps or empties
 * that list before starting the ad SDK and preloading a native ad. getInstance, getContext and
 * getAppContext depend on mInstance, which is set only in onCreate; before that, getInstance and
 * getContext return null and getAppContext throws.
 */
package geeta.apps.dpandstatus;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import com.google.android.gms.ads.MobileAds;

import geeta.apps.dpandstatus.ads.NativeAdLoader;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class AppController extends Application {

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    private static AppController mInstance;

    public NativeAdLoader adManager;

    static {
        // A static initializer runs when the class loads, so the library is in place before the
        // field initializer below calls the native stringFromJNI.
        System.loadLibrary("native-lib");

    }

    /**
     * Filled once per instance from the native array. Copying into a LinkedList matters because
     * Arrays.asList alone is fixed-size and clear() in onCreate would throw.
     */
    public List<String> encodedValues = new LinkedList<>(Arrays.asList(stringFromJNI()));

    public static Context getContext() {
        return mInstance;
    }

    public static Context getAppContext() {
        return mInstance.getApplicationContext();
    }

    private void initAds() {
        try {
            MobileAds.initialize(this, getString(R.string.admob_app_id));
            adManager = new NativeAdLoader(this);
            adManager.loadAd(null, null, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes index 0 with the platform default charset. Throws IndexOutOfBoundsException if the
     * list was emptied in onCreate or the native array had no entries; index 1 below needs at
     * least two.
     */
    public String getFirstDecoded() {
        return new String(Base64.decode(encodedValues.get(0), Base64.DEFAULT));
    }

    public String getSecondDecoded() {
        return new String(Base64.decode(encodedValues.get(1), Base64.DEFAULT));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // The native values are dropped when the package name does not match
        if (!DisplayUtils.removeSpaces(BrandConstants.brandText + AppsLabelConstants.appsLabel + AppNameConstants.appName).equals(getPackageName()))
            encodedValues.clear();

        // Runs after mInstance is set. Any exception from ad setup is caught and printed, so app
        // start continues without ads.
        initAds();
    }


    public native String[] stringFromJNI();
}
