/*
 * Builds each page on demand as an ImageView loaded from a file path and added to the container.
 * The view itself is the page key, so isViewFromObject compares by identity and destroyItem
 * removes that same view.
 */
package geeta.apps.dpandstatus;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * One page per saved file of the activity; a tap on a page toggles full screen.
 */
class PhotoPagerAdapter extends PagerAdapter implements View.OnClickListener {
    final PagerPhotoActivity activity;

    PhotoPagerAdapter(PagerPhotoActivity pagerPhotoActivity) {
        activity = pagerPhotoActivity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        Glide.with(activity).load(new File(activity.photoPaths.get(position))).into(imageView);
        // This adapter is the single click listener for every page.
        imageView.setOnClickListener(this);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // Read live from photoPaths, so after changing that list the pager needs
        // notifyDataSetChanged.
        return activity.photoPaths.size();
    }

    @Override
    public void onClick(View view) {
        activity.toggleFullscreen();
    }
}
