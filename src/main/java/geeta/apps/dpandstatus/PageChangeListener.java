/*
 * Page-change listener for StatusActivity's pager whose three callbacks all have empty bodies, so
 * selecting, scrolling or settling a page triggers nothing.
 */
package geeta.apps.dpandstatus;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final StatusActivity activity;

    PageChangeListener(StatusActivity statusActivity) {
        activity = statusActivity;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
