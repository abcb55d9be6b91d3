package geeta.apps.dpandstatus;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.f.e;

/**
 * Glide listener that hides a row's progress spinner once its image is ready.
 */
class ImageLoadListener implements e<Drawable> {
    final FragmentImageAdapter adapter;
    final ImageViewHolder holder;

    ImageLoadListener(FragmentImageAdapter adapter, ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean a(com.bumptech.glide.load.b.aw e, Object model, com.bumptech.glide.f.a.h<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide handle the failure itself; the spinner stays visible.
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, com.bumptech.glide.f.a.h<Drawable> target, com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
        holder.progressView.setVisibility(View.GONE);
        // False lets Glide still set the image on the target.
        return false;
    }
}
