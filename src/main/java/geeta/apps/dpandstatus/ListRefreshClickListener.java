package geeta.apps.dpandstatus;

import android.view.View;

/**
 * Retry tap for ListActivity. It calls fetchData with true, whereas the swipe refresh passes
 * false.
 */
class ListRefreshClickListener implements View.OnClickListener {
    final ListActivity activity;

    ListRefreshClickListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fetchData(true);
    }
}
