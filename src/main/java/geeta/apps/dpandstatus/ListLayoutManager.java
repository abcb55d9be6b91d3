package geeta.apps.dpandstatus;

import android.content.Context;

/**
 * Smooth scroller bound to ListActivity, with no added behaviour. Its target is set before each use.
 */
class ListLayoutManager extends androidx.recyclerview.widget.LinearSmoothScroller {
    final ListActivity activity;

    ListLayoutManager(ListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }
}
