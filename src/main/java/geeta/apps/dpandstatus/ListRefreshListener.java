package geeta.apps.dpandstatus;

/**
 * Swipe refresh for ListActivity reloads from the first page through fetchData with false.
 */
class ListRefreshListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    final ListActivity activity;

    ListRefreshListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.currentPage = 0;
        activity.fetchData(false);
    }
}
