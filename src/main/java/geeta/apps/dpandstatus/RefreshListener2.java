/*
 * Swipe-to-refresh handler that reloads the status list with loadStatuses(false); the retry button
 * passes true instead, and StatusLoadCallback ends the spinner.
 */
package geeta.apps.dpandstatus;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
    final StatusListActivity activity;

    RefreshListener2(StatusListActivity statusListActivity) {
        activity = statusListActivity;
    }

    @Override
    public void onRefresh() {
        activity.loadStatuses(false);
    }
}
