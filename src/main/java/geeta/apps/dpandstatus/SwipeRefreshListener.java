package geeta.apps.dpandstatus;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh reloads from the first page without the full-screen spinner.
 */
class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MainFragment fragment;

    SwipeRefreshListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 0;
        fragment.loadData(false);
    }
}
