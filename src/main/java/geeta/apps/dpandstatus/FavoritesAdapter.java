package geeta.apps.dpandstatus;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The favourites grid. It counts the activity's favoriteTitles, so clearing them empties the grid;
 * a tap opens SingleViewActivity at that item titled "Favorites".
 */
class FavoritesAdapter extends BaseAdapter implements View.OnClickListener {
    final FavoritesActivity activity;

    FavoritesAdapter(FavoritesActivity favoritesActivity) {
        activity = favoritesActivity;
    }

    @Override
    public int getCount() {
        return activity.favoriteTitles.size();
    }

    @Override
    public Object getItem(int i) {
        return activity.favoriteItems.get(i);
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
        Glide.with(activity).load(activity.favoriteItems.get(i).title).into((ImageView) view.findViewById(R.id.grid_item_image));
        return view;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SingleViewActivity.class);
        intent.putExtra("position", (Integer) view.getTag());
        intent.putParcelableArrayListExtra("arrayList", activity.favoriteItems);
        intent.putExtra("title", "Favorites");
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
