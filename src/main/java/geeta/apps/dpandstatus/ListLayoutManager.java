package geeta.apps.dpandstatus;

import android.content.Context;

/**
 * Layout manager bound to ListActivity with no added behaviour.
 */
class ListLayoutManager extends androidx.recyclerview.widget.LinearSmoothScroller {
    final ListActivity activity;

    ListLayoutManager(ListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }
}
