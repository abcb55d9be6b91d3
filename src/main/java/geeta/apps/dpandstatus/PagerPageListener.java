/*
 * Page-change listener used only for its selection callback; the scroll callbacks are empty.
 */
package geeta.apps.dpandstatus;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the activity's currentPosition on the selected page.
 */
class PagerPageListener implements ViewPager.OnPageChangeListener {
    final PagerPhotoActivity activity;

    PagerPageListener(PagerPhotoActivity pagerPhotoActivity) {
        activity = pagerPhotoActivity;
    }

    /**
     * Position is the 0-based page index, matching the activity's photoPaths order.
     */
    @Override
    public void onPageSelected(int position) {
        activity.currentPosition = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
