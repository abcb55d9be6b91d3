/*
 * Retry-button handler that reloads the status list with loadStatuses(true), unlike swipe refresh,
 * which passes false.
 */
package geeta.apps.dpandstatus;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
    final StatusListActivity activity;

    RetryClickListener2(StatusListActivity statusListActivity) {
        activity = statusListActivity;
    }

    public void onClick(View view) {
        activity.loadStatuses(true);
    }
}
