/*
 * Scrolls ListActivity's list smoothly back to its first row. It points the activity's topScroller
 * at position 0 and starts it through the list's layout manager.
 */
package geeta.apps.dpandstatus;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener {
    final ListActivity activity;

    ScrollToTopClickListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The target is set again on every tap, before the scroller is started.
        activity.topScroller.setTargetPosition(0);
        activity.recyclerView.getLayoutManager().startSmoothScroll(activity.topScroller);
    }
}
