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
    public Object getItem(int i) {
        return activity.imagePaths.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.grid_item_image, viewGroup, false);
            view.setOnClickListener(this);
        }
        view.setTag(i);
        Glide.with(activity).load(new File(activity.imagePaths.get(i))).into((ImageView) view.findViewById(R.id.grid_item_image));
        return view;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, PagerPhotoActivity.class);
        intent.putExtra("position", (Integer) view.getTag());
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
