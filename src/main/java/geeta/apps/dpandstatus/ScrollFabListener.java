/*
 * Shows ListActivity's scroll-to-top button once the first visible row is at index 8 or beyond,
 * and hides it otherwise, checking on every scroll event. Showing grows the button from scale 0 to
 * 1 over 200 ms. Hiding shrinks it to 0 over 100 ms, then HideFabRunnable sets it GONE.
 */
package geeta.apps.dpandstatus;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class ScrollFabListener extends RecyclerView.OnScrollListener {
    final ListActivity activity;

    ScrollFabListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cast also accepts a GridLayoutManager, since that is a LinearLayoutManager subclass.
        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        // NO_POSITION means no visible row yet, and then the button is left unchanged.
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        ViewPropertyAnimator animator;
        // Example: a first visible row of 8 shows the button, and 7 starts the hide animation.
        if (firstVisibleItem != RecyclerView.NO_POSITION && firstVisibleItem >= 8) {
            // The visibility check keeps the grow animation from restarting on each scroll event
            // while the button is shown.
            if(activity.scrollTopButton.getVisibility() != View.VISIBLE) {
                activity.scrollTopButton.setVisibility(View.VISIBLE);
                activity.scrollTopButton.setScaleX(0.0f);
                activity.scrollTopButton.setScaleY(0.0f);
                animator = activity.scrollTopButton.animate().scaleY(1.0f).scaleX(1.0f);
                animator.setDuration(200).start();
            }
        }else
        if(firstVisibleItem != RecyclerView.NO_POSITION){
            // This branch runs on each scroll event below row 8, even when the button is already
            // gone.
            animator = activity.scrollTopButton.animate().scaleY(0.0f).scaleX(0.0f).withEndAction(new HideFabRunnable(this));
            animator.setDuration(100).start();

        }
        super.onScrolled(recyclerView, dx, dy);
    }
}
