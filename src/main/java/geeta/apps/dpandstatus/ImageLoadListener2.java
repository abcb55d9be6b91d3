/*
 * Glide listener attached to every pager image load that only observes: both callbacks return
 * false, which lets Glide go on to place the image in the target, or handle the failure, as it
 * normally would.
 */
package geeta.apps.dpandstatus;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageLoadListener2 implements RequestListener<Drawable> {
    final ImagePagerAdapter adapter;

    ImageLoadListener2(ImagePagerAdapter imagePagerAdapter) {
        adapter = imagePagerAdapter;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }
}
