/*
 * Glide listener for one image in ListActivity's grid. It hides that row's spinner once the
 * drawable is ready. Both callbacks return false, so Glide still puts the result into the
 * ImageView itself.
 */
package geeta.apps.dpandstatus;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.RequestListener;

class ListImageLoadListener implements RequestListener<Drawable> {
    final ListImageAdapter adapter;
    final ListImageViewHolder holder;

    ListImageLoadListener(ListImageAdapter adapter, ListImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
        // On failure the spinner is left visible.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        holder.progressView.setVisibility(View.GONE);
        return false;
    }
}
