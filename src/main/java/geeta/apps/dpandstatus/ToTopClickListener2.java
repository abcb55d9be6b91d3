/*
 * Smoothly scrolls the fragment's grid back to the first item when the to-top image is clicked,
 * reusing the fragment's shared scroller.
 */
package geeta.apps.dpandstatus;

import android.view.View;

class ToTopClickListener2 implements View.OnClickListener {
    final MainFragment fragment;

    ToTopClickListener2(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.topScroller.setTargetPosition(0);
        fragment.recyclerView.getLayoutManager().startSmoothScroll(fragment.topScroller);
    }
}
