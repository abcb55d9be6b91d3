package geeta.apps.dpandstatus;

import com.google.android.gms.ads.e;

/**
 * Ad listener. On callback c it requests a fresh interstitial.
 */
class AdLoadListener extends com.google.android.gms.ads.a_2 {
    final StatusActivity activity;

    AdLoadListener(StatusActivity statusActivity) {
        activity = statusActivity;
    }

    @Override
    public void c() {
        activity.interstitialAd.a(new e().a());
    }
}
