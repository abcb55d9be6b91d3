package geeta.apps.dpandstatus;

/**
 * Images take one span and ad rows the whole spanCount; unknown types get 0.
 */
class ListSpanSizeLookup extends androidx.recyclerview.widget.ac {
    final ListActivity activity;

    ListSpanSizeLookup(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int a(int position) {
        switch (activity.adapter.a(position)) {
            default:
                return 0;
            case 0:
                return 1;
            case 1:
                return activity.spanCount;
        }
    }
}
