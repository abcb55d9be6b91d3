/*
 * Click handler that animates StatusListActivity's list back to its first row with
 * smoothScrollToPosition(0).
 */
package geeta.apps.dpandstatus;

import android.view.View;

class ScrollToTopClickListener2 implements View.OnClickListener {
    final StatusListActivity activity;

    ScrollToTopClickListener2(StatusListActivity statusListActivity) {
        activity = statusListActivity;
    }

    public void onClick(View view) {
        activity.statusListView.smoothScrollToPosition(0);
    }
}
