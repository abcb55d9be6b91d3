/*
 * Pager adapter for SingleViewActivity that builds one page per entry in activity.items from the
 * pager_item layout. Each page shows the entry's link value followed by " Downloads", blanked when
 * the activity title is Favorites, and loads the entry's title through Glide into the image view.
 * While building a page it also drops a FavoritesRepository entry whose image file no longer
 * exists on disk.
 */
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


class ImagePagerAdapter extends PagerAdapter {
    final SingleViewActivity activity;
    private Context context;
    private LayoutInflater inflater;
    SharedPreferences prefs;

    ImagePagerAdapter(SingleViewActivity singleViewActivity, Context context) {
        activity = singleViewActivity;
        prefs = activity.getSharedPreferences("SettingsActivity", Context.MODE_PRIVATE);
        inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public int getItemPosition(Object object) {
        // Delegates to PagerAdapter, which reports every page as unchanged, so
        // notifyDataSetChanged does not rebuild pages already created.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false; the page is added to the container by hand below, as
        // instantiateItem must do.
        View page = inflater.inflate(R.layout.pager_item, container, false);
        TextView textView = (TextView) page.findViewById(R.id.txtdwcount);
        ImageView imageView = (ImageView) page.findViewById(R.id.grid_image);
        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append(activity.items.get(position).link);
        stringBuilder.append(" Downloads");
        // Exact, case-sensitive match: a title of Favorites gives an empty label, while for any
        // other title a link of 12 shows "12 Downloads".
        textView.setText(activity.title.equals("Favorites") ? "" : stringBuilder.toString());

        // Uses activity.position, not this page's position, so it checks the current item rather
        // than the page being built.
        String imagePath = FavoritesRepository.getInstance().getImagePath(activity.items.get(activity.position).title);
        if (imagePath != null) {
            if (!new File(imagePath).exists()) {
                FavoritesRepository.getInstance().remove(imagePath);
            }
        }
        // The item's title is the Glide model, so it has to be something Glide can load, such as a
        // URL or file path.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(activity.items.get(position).title);
        requestBuilder.listener(new ImageLoadListener2(this));
        requestBuilder.into(imageView);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of pager_item to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // Read live from activity.items, so a changed list needs notifyDataSetChanged before the
        // pager sees it.
        return activity.items.size();
    }
}
