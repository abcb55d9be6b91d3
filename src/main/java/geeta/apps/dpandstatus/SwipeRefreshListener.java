package geeta.apps.dpandstatus;

import androidx.swiperefreshlayout.widget.p;

/**
 * Pull-to-refresh reloads the current page without the full-screen spinner.
 */
class SwipeRefreshListener implements p {
    final MainFragment fragment;

    SwipeRefreshListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.loadData(false);
    }
}
