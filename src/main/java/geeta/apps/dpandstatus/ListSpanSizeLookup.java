package geeta.apps.dpandstatus;

/**
 * Gives ad rows the full spanCount of ListActivity's grid and image rows one column, keyed on the
 * adapter's view type. The adapter only returns 0 or 1, so the default branch is not reached.
 */
class ListSpanSizeLookup extends androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup {
    final ListActivity activity;

    ListSpanSizeLookup(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        switch (activity.adapter.getItemViewType(position)) {
            default:
                return 0;
            case 0:
                return 1;
            case 1:
                return activity.spanCount;
        }
    }
}
