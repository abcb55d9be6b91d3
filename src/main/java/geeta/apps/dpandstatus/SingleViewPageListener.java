/*
 * Listener for page selection in SingleViewActivity: it stores the index, then asks
 * FavoritesRepository whether that item's title is a favourite and sets the heart to match.
 */
package geeta.apps.dpandstatus;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the activity's position on the selected page and shows that item's favourite state.
 */
class SingleViewPageListener implements ViewPager.OnPageChangeListener {
    final SingleViewActivity activity;

    SingleViewPageListener(SingleViewActivity singleViewActivity) {
        activity = singleViewActivity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.position = position;
        // The item's title is the favourites key. Both branches set an icon, so the shared button
        // never keeps the previous page's state.
        if (FavoritesRepository.getInstance().isFavorite(activity.items.get(position).title)) {
            activity.favoriteButton.setImageResource(R.drawable.ic_heart_red);
        } else {
            activity.favoriteButton.setImageResource(R.drawable.ic_heart_grey);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
