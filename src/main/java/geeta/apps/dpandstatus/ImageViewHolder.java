package geeta.apps.dpandstatus;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.ybq.android.spinkit.SpinKitView;

import geeta.apps.dpandstatus.model.ItemType;
import geeta.apps.dpandstatus.utils.AppUtils;

/**
 * Image row of the fragment grid; a tap opens SingleViewActivity at the item.
 */
class ImageViewHolder extends ItemViewHolder implements View.OnClickListener {
    final FragmentImageAdapter adapter2;
    ImageView imageView;
    SpinKitView progressView;

    ImageViewHolder(FragmentImageAdapter adapter, View convertView) {
        super(adapter, convertView);
        this.adapter2 = adapter;
        imageView = (ImageView) convertView.findViewById(R.id.grid_image);
        progressView = (SpinKitView) convertView.findViewById(R.id.spin_kit);
        // Square cell sized from the owner's itemWidth.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(adapter.owner.itemWidth, adapter.owner.itemWidth));
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.grid_image) {
            // Ad rows up to this position are skipped in the list passed on
            int adsPseudoIndex = 0;
            // Counts ad rows up to and including the tapped row, as specialItems holds no ads.
            for (int i = 0; i <= getAdapterPosition(); i++) {
                if (adapter2.items.get(i).type.equals(ItemType.ADS)) {
                    adsPseudoIndex++;
                }
            }
            adapter2.owner.savedOffset = adsPseudoIndex;
            Intent i = new Intent(adapter2.owner.getActivity(), SingleViewActivity.class);
            // Example: tapping row 10 with 2 ads above opens position 8 in specialItems.
            i.putExtra("position", getAdapterPosition() - adsPseudoIndex);
            i.putParcelableArrayListExtra("arrayList", adapter2.owner.specialItems);
            i.putExtra("title", adapter2.owner.title);
            if (AppUtils.isNetworkAvailable()) {
                adapter2.owner.startActivity(i);
            } else {
                AppUtils.showToast(adapter2.owner.getString(R.string.connect_to_internet));
            }
            // The transition is applied even when offline and no activity starts.
            adapter2.owner.getActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }
}
