package geeta.apps.dpandstatus;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Requests a fresh interstitial once the shown one is closed.
 */
class InterstitialAdListener extends AdListener {
    final SingleViewActivity activity;

    InterstitialAdListener(SingleViewActivity singleViewActivity) {
        activity = singleViewActivity;
    }

    @Override
    public void onAdClosed() {
        // Loads the next ad as soon as one closes, so another can be ready for the next show.
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
