package geeta.apps.dpandstatus;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import geeta.apps.dpandstatus.model.ItemType;
import geeta.apps.dpandstatus.model.SpecialItem;
import geeta.apps.dpandstatus.utils.AppUtils;

import java.util.ArrayList;

/**
 * Grid adapter for MainFragment whose list mixes NORMAL image rows and ADS rows.
 */
class FragmentImageAdapter extends androidx.recyclerview.widget.av {
    final MainFragment owner;
    private Context context;
    ArrayList<SpecialItem> items;

    FragmentImageAdapter(MainFragment owner, Context context, ArrayList<SpecialItem> items) {
        this.owner = owner;
        this.context = context;
        this.items = items;
    }

    @Override
    public int a() {
        return this.items.size();
    }

    @Override
    public int a(int i) {
        // View type 1 marks ad rows and 0 all others; createViewHolder and the span lookup rely on
        // these values.
        if (this.items.get(i).type.equals(ItemType.ADS)) return 1;
        return 0;
    }

    @Override
    public androidx.recyclerview.widget.cd a(ViewGroup viewGroup, int i) {
        return this.createViewHolder(viewGroup, i);
    }

    @Override
    public void a(androidx.recyclerview.widget.cd viewHolder, int i) {
        this.bindViewHolder((ItemViewHolder) viewHolder, i);
    }

    public void bindViewHolder(ItemViewHolder holder, int position) {
        if (this.items.get(position).type.equals(ItemType.NORMAL)) {
            ImageViewHolder holder1 = ((ImageViewHolder) holder);
            holder1.progressView.setVisibility(View.VISIBLE);
            // title is passed as the image source to Glide.
            com.bumptech.glide.n<Drawable> request = com.bumptech.glide.c_2.b(context).a(items.get(position).title);
            request.a(new ImageLoadListener(this, holder1));
            request.a(holder1.imageView);
        } else
            try{
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                // Ad loading is posted to the item view so it runs after the view is attached; a
                // holder of another type is caught and logged.
                adViewHolder.a.post(new AdLoadRunnable(this, adViewHolder));
            }catch(Exception e){
                e.printStackTrace();
            }
        // Request the next page when the list is close to its end
        if (position == (items.size() - 4)) {
            owner.page = owner.page + 1;
            if (owner.page <= owner.pageCount && AppUtils.isNetworkAvailable()) {
                // A next page is requested only within pageCount and when online.
                owner.lockOrientation();
            }
        }
    }

    public ItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0)//NORMAL
            return new ImageViewHolder(this, owner.getInflater().inflate(R.layout.single_row_pictures, parent, false));
        else {
            // Ad rows inflate with no parent and layout type 3, which AdViewHolder widens to the
            // screen.
            return new AdViewHolder(this, owner.getInflater().inflate(R.layout.adapter_item_ad_template_land, null), 3);
        }
    }
}
