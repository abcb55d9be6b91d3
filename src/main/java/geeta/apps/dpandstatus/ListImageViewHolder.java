/*
 * Holds one image cell of ListActivity's grid, sized as a square of the activity's columnWidth. A
 * tap opens SingleViewActivity with activity.specialItems, the category name and the tapped
 * position. That position is the adapter position minus the ad rows up to and including it.
 */
package geeta.apps.dpandstatus;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.ybq.android.spinkit.SpinKitView;

import geeta.apps.dpandstatus.model.ItemType;
import geeta.apps.dpandstatus.utils.AppUtils;

class ListImageViewHolder extends ListItemViewHolder implements View.OnClickListener {
    ImageView imageView;
    SpinKitView progressView;

    ListImageViewHolder(ListImageAdapter adapter, View convertView) {
        super(adapter, convertView);
        imageView = (ImageView) convertView.findViewById(R.id.grid_image);
        progressView = (SpinKitView) convertView.findViewById(R.id.spin_kit);
        // Both sides use columnWidth, so every cell is square.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(adapter.activity.columnWidth, adapter.activity.columnWidth));
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.grid_image) {
            // Ad rows up to this position are skipped in the list passed on
            int adRowCount = 0;
            // Example: with rows N, A, N, N and a tap at position 3, one ad is counted, so
            // position 2 is sent.
            for (int i = 0; i <= getAdapterPosition(); i++) {
                if (adapter.items.get(i).type.equals(ItemType.ADS)) {
                    adRowCount++;
                }
            }
            // The ad count is also kept on the activity as scrollOffset.
            adapter.activity.scrollOffset = adRowCount;
            Intent i = new Intent(adapter.activity, SingleViewActivity.class);
            i.putExtra("position", getAdapterPosition() - adRowCount);
            i.putParcelableArrayListExtra("arrayList", adapter.activity.specialItems);
            i.putExtra("title", adapter.activity.categoryName);
            if (AppUtils.isNetworkAvailable()) {
                adapter.activity.startActivity(i);
            } else {
                AppUtils.showToast(adapter.activity.getString(R.string.connect_to_internet));
            }
            // The transition override runs even when only the offline toast is shown.
            adapter.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }
}
