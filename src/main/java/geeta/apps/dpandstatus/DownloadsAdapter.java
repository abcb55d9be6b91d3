/*
 * Adapter that reads the activity's imagePaths live, so its count and cells follow the list
 * onResume rebuilt. Recycled cells keep one shared click listener, this adapter, and carry their
 * current position in the view tag.
 */
package geeta.apps.dpandstatus;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * The downloads grid; a tap opens PagerPhotoActivity at that image.
 */
class DownloadsAdapter extends BaseAdapter implements View.OnClickListener {
    final DownloadsActivity activity;

    DownloadsAdapter(DownloadsActivity downloadsActivity) {
        activity = downloadsActivity;
    }

    @Override
    public int getCount() {
        return activity.imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The listener is attached only when a cell is first inflated; recycled cells already have
        // it.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.grid_item_image, parent, false);
            convertView.setOnClickListener(this);
        }
        // Re-tagged on every bind because a recycled cell now stands for a different position, and
        // onClick reads this tag.
        convertView.setTag(position);
        Glide.with(activity).load(new File(activity.imagePaths.get(position))).into((ImageView) convertView.findViewById(R.id.grid_item_image));
        return convertView;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, PagerPhotoActivity.class);
        // The tag holds a boxed Integer set in getView, indexing the newest-first list.
        intent.putExtra("position", (Integer) view.getTag());
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
