package geeta.apps.dpandstatus;

import androidx.viewpager.widget.ViewPager;

/**
 * Every page callback is empty.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final StatusActivity activity;

    PageChangeListener(StatusActivity statusActivity) {
        activity = statusActivity;
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
