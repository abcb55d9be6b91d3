/*
 * Shows StatusListActivity's scroll-to-top button only once the list has scrolled more than ten
 * rows down, rechecking on every scroll callback.
 */
package geeta.apps.dpandstatus;

import android.view.View;
import android.widget.AbsListView;

class ScrollVisibilityListener implements AbsListView.OnScrollListener {
    final StatusListActivity activity;

    ScrollVisibilityListener(StatusListActivity statusListActivity) {
        activity = statusListActivity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Strictly greater: a first visible row of 11 shows the button, while 10 or less hides it.
        if (firstVisibleItem > 10) {
            activity.scrollTopButton.setVisibility(View.VISIBLE);
        } else {
            activity.scrollTopButton.setVisibility(View.GONE);
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
