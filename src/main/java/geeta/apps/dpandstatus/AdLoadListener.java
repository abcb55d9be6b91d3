package geeta.apps.dpandstatus;

import com.google.android.gms.ads.AdRequest;

/**
 * Ad listener. On onAdClosed it requests a fresh interstitial.
 */
class AdLoadListener extends com.google.android.gms.ads.AdListener {
    final StatusActivity activity;

    AdLoadListener(StatusActivity statusActivity) {
        activity = statusActivity;
    }

    @Override
    public void onAdClosed() {
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
