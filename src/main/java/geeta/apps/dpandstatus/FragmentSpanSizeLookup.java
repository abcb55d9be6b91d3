package geeta.apps.dpandstatus;

/**
 * Span size per row: normal images take one span, ad rows take the full spanCount.
 */
class FragmentSpanSizeLookup extends androidx.recyclerview.widget.ac {
    final MainFragment owner;

    FragmentSpanSizeLookup(MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public int a(int position) {
        switch (owner.adapter.a(position)) {
            // Unknown view types get span 0.
            default:
                return 0;
            case 0:
                return 1;
            case 1:
                return owner.spanCount;
        }
    }
}
