/*
 * Shows or hides the host MainFragment's scroll-to-top image as a RecyclerView with a
 * LinearLayoutManager scrolls, animating its scale in or out.
 */
package geeta.apps.dpandstatus;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class ScrollToTopListener extends RecyclerView.OnScrollListener {
    final   MainFragment host;

    ScrollToTopListener( MainFragment mainFragment) {
        host = mainFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    /**
     * The button hides while the first visible item is below index 8 and appears from index 8 on;
     * NO_POSITION means no item is visible and leaves it unchanged.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (firstVisibleItem == RecyclerView.NO_POSITION || firstVisibleItem < 8) {
            if(firstVisibleItem!=RecyclerView.NO_POSITION){
                // Shrinks the image over 100 ms, after which HideButtonRunnable sets it GONE. This
                // runs on every scroll event near the top, even when the image is already hidden.
                host.toTopImage.animate().scaleY(0.0F).scaleX(0.0F).withEndAction(new HideButtonRunnable(this)).setDuration(100).start();
            }

        } else if (host.toTopImage.getVisibility() != View.VISIBLE) {
            host.toTopImage.setVisibility(View.VISIBLE);
            host.toTopImage.setScaleX(0);
            host.toTopImage.setScaleY(0);
            host.toTopImage.animate().scaleY(1.0F).scaleX(1.0F).setDuration(200).start();

        }
        super.onScrolled(recyclerView, dx, dy);
    }
}
