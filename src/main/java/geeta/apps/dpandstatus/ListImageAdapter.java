/*
 * Feeds ListActivity's grid from the shared displayItems list. NORMAL rows load an image through
 * Glide, and ADS rows load an ad after binding. Binding the row four from the end advances
 * currentPage and locks orientation. ListActivityCallback answers each page by building a new
 * adapter for page 0 or by notifying this one for later pages. The items reference is held as
 * passed, so changes the activity makes to that list show after a notify.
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

class ListImageAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    final ListActivity activity;
    private Context context;
    ArrayList<SpecialItem> items;

    ListImageAdapter(ListActivity activity, Context context, ArrayList<SpecialItem> items) {
        this.activity = activity;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 marks ad rows and 0 all others. createItemViewHolder and ListSpanSizeLookup
        // rely on these values.
        if (this.items.get(position).type.equals(ItemType.ADS)) return 1;
        return 0;
    }

    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        this.bindViewHolder((ListItemViewHolder) holder, position);
    }

    public void bindViewHolder(ListItemViewHolder holder, int position) {
        if (this.items.get(position).type.equals(ItemType.NORMAL)) {
            ListImageViewHolder imageHolder = ((ListImageViewHolder) holder);
            imageHolder.progressView.setVisibility(View.VISIBLE);
            // The item's title, not imageUrl, is Glide's source. ListActivityCallback sets title
            // to getSecondDecoded() plus the status name.
            com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(context).load(items.get(position).title);
            // The listener hides this row's spinner once the drawable is ready; after a failure it
            // stays visible.
            request.listener(new ListImageLoadListener(this, imageHolder));
            request.into(imageHolder.imageView);
        } else
            try{
                ListAdViewHolder adViewHolder = (ListAdViewHolder) holder;
                // Posting queues the ad load on the UI thread, to run after this bind returns.
                adViewHolder.itemView.post(new ListAdLoadRunnable(this, adViewHolder));
            }catch(Exception e){
                e.printStackTrace();
            }
        // Request the next page when the list is close to its end
        if (position == (items.size() - 4)) {
            // The check fires at one position of any row type: position 26 with 30 items, and
            // never with fewer than 4 items.
            if (activity.currentPage + 1 <= activity.pageCount && AppUtils.isNetworkAvailable()) {
                // Loads more only while the next page is within pageCount and the network is up;
                // currentPage moves on only with that request.
                activity.currentPage = activity.currentPage + 1;
                // ListActivityCallback.onSuccess later sets the requested orientation back to
                // SCREEN_ORIENTATION_USER.
                activity.lockOrientation();
            }
        }
    }

    public ListItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0)//NORMAL
            return new ListImageViewHolder(this, activity.getLayoutInflater().inflate(R.layout.single_row_pictures, parent, false));
        else {
            // Ad rows are inflated with no parent and always get type 3, so they are stretched to
            // the screen width.
            return new ListAdViewHolder(this, activity.getLayoutInflater().inflate(R.layout.adapter_item_ad_template_land, null), 3);
        }
    }
}
