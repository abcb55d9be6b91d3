package geeta.apps.dpandstatus;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.e;

/**
 * Glide listener for MainActivity that only observes loads.
 */
class MainImageLoadListener implements e<Drawable> {
    final MainActivity activity;

    MainImageLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(com.bumptech.glide.load.b.aw e, Object model, com.bumptech.glide.f.a.h<Drawable> target, boolean isFirstResource) {
        // False leaves failure handling to Glide.
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, com.bumptech.glide.f.a.h<Drawable> target, com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
        // False lets Glide set the loaded image itself.
        return false;
    }
}
