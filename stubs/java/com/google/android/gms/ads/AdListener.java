// Stand-in for Google Mobile Ads' AdListener: the app overrides onAdClosed; as no ad ever fills,
// the stand-in never calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
