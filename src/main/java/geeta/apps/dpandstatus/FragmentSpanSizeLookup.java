/*
 * Maps the adapter's view type to a grid span, so image rows take one column and ad rows fill a
 * whole row. With spanCount 3, images sit three across and each ad spans all 3.
 */
package geeta.apps.dpandstatus;

class FragmentSpanSizeLookup extends androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup {
    final MainFragment owner;

    FragmentSpanSizeLookup(MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getSpanSize(int position) {
        switch (owner.adapter.getItemViewType(position)) {
            default:
                return 0;
            case 0:
                return 1;
            case 1:
                return owner.spanCount;
        }
    }
}
