/*
 * Holds one image cell of the main grid, sized as a square of MainFragment's itemWidth. A tap
 * opens SingleViewActivity with owner.specialItems and the tapped row's position. That position is
 * the adapter position minus the ad rows up to and including it.
 */
package geeta.apps.dpandstatus;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.ybq.android.spinkit.SpinKitView;

import geeta.apps.dpandstatus.model.ItemType;
import geeta.apps.dpandstatus.utils.AppUtils;

class ImageViewHolder extends ItemViewHolder implements View.OnClickListener {
    ImageView imageView;
    SpinKitView progressView;

    ImageViewHolder(FragmentImageAdapter adapter, View convertView) {
        super(adapter, convertView);
        imageView = (ImageView) convertView.findViewById(R.id.grid_image);
        progressView = (SpinKitView) convertView.findViewById(R.id.spin_kit);
        // Width and height both use itemWidth, so every cell is square.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(adapter.owner.itemWidth, adapter.owner.itemWidth));
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.grid_image) {
            // Ad rows up to this position are skipped in the list passed on
            int adRowCount = 0;
            // Example: with rows N, N, A, N and a tap at position 3, one ad is counted, so
            // position 2 is sent.
            for (int i = 0; i <= getAdapterPosition(); i++) {
                if (adapter.items.get(i).type.equals(ItemType.ADS)) {
                    adRowCount++;
                }
            }
            // The ad count is also kept on the fragment as scrollOffset.
            adapter.owner.scrollOffset = adRowCount;
            Intent i = new Intent(adapter.owner.getActivity(), SingleViewActivity.class);
            i.putExtra("position", getAdapterPosition() - adRowCount);
            i.putParcelableArrayListExtra("arrayList", adapter.owner.specialItems);
            i.putExtra("title", adapter.owner.title);
            if (AppUtils.isNetworkAvailable()) {
                adapter.owner.startActivity(i);
            } else {
                AppUtils.showToast(adapter.owner.getString(R.string.connect_to_internet));
            }
            // The transition override runs on both branches, including when only the offline toast
            // is shown.
            adapter.owner.getActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }
}
