package geeta.apps.dpandstatus;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.f.e;

/**
 * Hides a list row's spinner once Glide has delivered its image.
 */
class ListImageLoadListener implements e<Drawable> {
    final ListImageAdapter adapter;
    final ListImageViewHolder holder;

    ListImageLoadListener(ListImageAdapter adapter, ListImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean a(com.bumptech.glide.load.b.aw e, Object model, com.bumptech.glide.f.a.h<Drawable> target, boolean isFirstResource) {
        // False leaves failure handling to Glide, and the spinner stays shown.
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, com.bumptech.glide.f.a.h<Drawable> target, com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
        holder.progressView.setVisibility(View.GONE);
        // False lets Glide still place the image into the view.
        return false;
    }
}
