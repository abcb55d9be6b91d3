/*
 * Feeds MainFragment's grid from a shared list of SpecialItem rows. NORMAL rows show an image
 * loaded by Glide, and ADS rows show an ad loaded just after binding. Binding the row four from
 * the end advances the owner's page and locks orientation. ImageLoadCallback handles each page
 * answer by building a new adapter for page 0 or by notifying this one. The items reference is
 * held as given, so changes the owner makes to that list appear here after a notify.
 */
package geeta.apps.dpandstatus;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import geeta.apps.dpandstatus.model.ItemType;
import geeta.apps.dpandstatus.model.SpecialItem;
import geeta.apps.dpandstatus.utils.AppUtils;

import java.util.ArrayList;

class FragmentImageAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    final MainFragment owner;
    private Context context;
    ArrayList<SpecialItem> items;

    FragmentImageAdapter(MainFragment owner, Context context, ArrayList<SpecialItem> items) {
        this.owner = owner;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 marks ad rows and 0 all others; createItemViewHolder and the span lookup rely on
        // these values.
        if (this.items.get(position).type.equals(ItemType.ADS)) return 1;
        return 0;
    }

    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        this.bindViewHolder((ItemViewHolder) holder, position);
    }

    public void bindViewHolder(ItemViewHolder holder, int position) {
        if (this.items.get(position).type.equals(ItemType.NORMAL)) {
            ImageViewHolder imageHolder = ((ImageViewHolder) holder);
            imageHolder.progressView.setVisibility(View.VISIBLE);
            // Glide is given the item's title as its source, not imageUrl. ImageLoadCallback
            // builds that title from getSecondDecoded() followed by the status name.
            com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(context).load(items.get(position).title);
            // The listener hides this row's spinner once the drawable is ready; after a failed
            // load the spinner stays visible.
            request.listener(new ImageLoadListener(this, imageHolder));
            request.into(imageHolder.imageView);
        } else
            try{
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                // Posting queues the ad load on the UI thread, so it runs after this bind has
                // returned.
                adViewHolder.itemView.post(new AdLoadRunnable(this, adViewHolder));
            }catch(Exception e){
                e.printStackTrace();
            }
        // Request the next page when the list is close to its end
        if (position == (items.size() - 4)) {
            // The check fires for exactly one position, whatever that row's type. With 30 items it
            // fires on binding position 26, and with fewer than 4 items it never fires.
            if (owner.page + 1 <= owner.pageCount && AppUtils.isNetworkAvailable()) {
                // A next page is requested only within pageCount and when online; the page count
                // moves on only with that request.
                owner.page = owner.page + 1;
                // ImageLoadCallback.onSuccess later sets the requested orientation back to
                // SCREEN_ORIENTATION_USER.
                owner.lockOrientation();
            }
        }
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0)//NORMAL
            return new ImageViewHolder(this, owner.getLayoutInflater().inflate(R.layout.single_row_pictures, parent, false));
        else {
            // Ad rows are inflated with no parent and always get layout type 3, which widens them
            // to the screen width.
            return new AdViewHolder(this, owner.getLayoutInflater().inflate(R.layout.adapter_item_ad_template_land, null), 3);
        }
    }
}
