package geeta.apps.dpandstatus;

import android.widget.AbsListView;

/**
 * Shows the scroll-to-top button once the first visible row is past index 10.
 */
class ScrollVisibilityListener implements AbsListView.OnScrollListener {
    final StatusListActivity activity;

    ScrollVisibilityListener(StatusListActivity statusListActivity) {
        activity = statusListActivity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem > 10) {
            // 0 is VISIBLE and 8 is GONE.
            activity.scrollTopButton.setVisibility(0);
        } else {
            activity.scrollTopButton.setVisibility(8);
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
