/*
 * Smooth scroller used by the back-to-top action. It adds no overrides, so scrolling follows
 * LinearSmoothScroller's default behaviour.
 */
package geeta.apps.dpandstatus;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

class TopSmoothScroller extends LinearSmoothScroller {
    final MainFragment fragment;

    TopSmoothScroller(MainFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
}
