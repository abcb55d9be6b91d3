package geeta.apps.dpandstatus;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh reloads the current page without the full-screen spinner.
 */
class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MainFragment fragment;

    SwipeRefreshListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData(false);
    }
}
