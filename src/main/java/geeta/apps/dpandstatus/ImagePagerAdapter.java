package geeta.apps.dpandstatus;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;

import geeta.apps.dpandstatus.model.SpecialItem;

/**
 * Pages the activity's image items and loads each title as an image URL.
 */
class ImagePagerAdapter extends PagerAdapter {
    final SingleViewActivity activity;
    private Context context;
    private LayoutInflater inflater;
    SharedPreferences prefs;

    ImagePagerAdapter(SingleViewActivity singleViewActivity, Context context) {
        activity = singleViewActivity;
        prefs = activity.getSharedPreferences("SettingsActivity", 0);
        inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public int getItemPosition(Object obj) {
        return super.getItemPosition(obj);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        View inflate = inflater.inflate(R.layout.pager_item, viewGroup, false);
        TextView textView = (TextView) inflate.findViewById(R.id.txtdwcount);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.grid_image);
        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append(((SpecialItem) activity.items.get(i)).link);
        stringBuilder.append(" Downloads");
        // The Favorites view hides the download count. The count is taken from the item's link
        // field.
        textView.setText(activity.title.equals("Favorites") ? "" : stringBuilder.toString());

        // Uses activity.position, not page i, so it checks the current item rather than the page
        // being built.
        String b = FavoritesRepository.getInstance().getImagePath(((SpecialItem) activity.items.get(activity.position)).title);
        if (b != null) {
            if (!new File(b).exists()) {
                // Drops a favorite whose saved file has been deleted from storage.
                FavoritesRepository.getInstance().remove(b);
            }
        }
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(((SpecialItem) activity.items.get(i)).title);
        requestBuilder.listener(new ImageLoadListener2(this));
        requestBuilder.into(imageView);
        viewGroup.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // The matching removal for instantiateItem. The page root must be a LinearLayout for this
        // cast to work.
        viewGroup.removeView((LinearLayout) obj);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // The page object is the view itself.
        return view == obj;
    }

    @Override
    public int getCount() {
        return activity.items.size();
    }
}
