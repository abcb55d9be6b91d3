/*
 * Glide listener for MainActivity that changes nothing. Both callbacks return false, so Glide
 * handles success and failure in its usual way, and the held activity is never read.
 */
package geeta.apps.dpandstatus;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.RequestListener;

class MainImageLoadListener implements RequestListener<Drawable> {
    final MainActivity activity;

    MainImageLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
