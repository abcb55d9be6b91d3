/*
 * Sets the host fragment's scroll-to-top image to GONE, run as the end action once its shrink
 * animation finishes.
 */
package geeta.apps.dpandstatus;

import android.view.View;

// hide the scroll to top button
class HideButtonRunnable implements Runnable {
    final ScrollToTopListener scrollListener;
    HideButtonRunnable( ScrollToTopListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void run() {
        this.scrollListener.host.toTopImage.setVisibility(View.GONE);
    }
}
