package geeta.apps.dpandstatus.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Requests an ad and places its view in the given layout; with no layout (at start-up) it only
 * requests. The card and layout type of the grid rows are kept as the rows give them.
 */
public class NativeAdLoader {
    private final Context context;

    public NativeAdLoader(Context context) {
        this.context = context;
    }

    /**
     * Each call creates a new AdView and starts its request at once, whether or not there is a
     * layout.
     */
    public void loadAd(CardView cardView, RelativeLayout layout, int layoutType) {
        AdView adView = new AdView(context);
        adView.loadAd(new AdRequest.Builder().build());
        // With no layout the request still runs, but nothing is shown.
        if (layout != null) {
            // Clearing the layout first leaves exactly one ad in it, even when a row is loaded
            // again.
            layout.removeAllViews();
            layout.addView(adView);
        }
    }
}
