/*
 * Glide listener for one grid image in the main fragment. It hides that row's spinner when the
 * drawable is ready. Both callbacks return false, so Glide still sets the result on the ImageView
 * itself.
 */
package geeta.apps.dpandstatus;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.RequestListener;

class ImageLoadListener implements RequestListener<Drawable> {
    final FragmentImageAdapter adapter;
    final ImageViewHolder holder;

    ImageLoadListener(FragmentImageAdapter adapter, ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
        // A failed load leaves the spinner visible.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        holder.progressView.setVisibility(View.GONE);
        return false;
    }
}
