/*
 * End action of ScrollFabListener's shrink animation: once the scroll-to-top button has scaled to
 * zero, it is removed from layout with GONE.
 */
package geeta.apps.dpandstatus;

import android.view.View;

class HideFabRunnable implements Runnable {
    final ScrollFabListener scrollListener;

    HideFabRunnable(ScrollFabListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void run() {
        scrollListener.activity.scrollTopButton.setVisibility(View.GONE);
    }
}
