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

    @Override
    public void onPageSelected(int i) {
        activity.currentPosition = i;
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
