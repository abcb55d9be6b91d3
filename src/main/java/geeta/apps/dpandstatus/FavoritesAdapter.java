/*
 * Favourites grid adapter: the count comes from the activity's favoriteTitles while cells and
 * items come from favoriteItems. Each cell passes the item's title to Glide as the image address,
 * and one shared click listener reads the position from the cell's tag.
 */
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
        // Rows index favoriteItems, so favoriteItems must hold at least as many entries as
        // favoriteTitles, or getView fails.
        return activity.favoriteTitles.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.favoriteItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.grid_item_image, parent, false);
            convertView.setOnClickListener(this);
        }
        // Re-tagged on each bind, since a recycled cell may now show another position.
        convertView.setTag(position);
        // The title is what Glide loads, because a favourite's title is its image address.
        Glide.with(activity).load(activity.favoriteItems.get(position).title).into((ImageView) convertView.findViewById(R.id.grid_item_image));
        return convertView;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SingleViewActivity.class);
        intent.putExtra("position", (Integer) view.getTag());
        // The whole list goes along so SingleViewActivity can page through every favourite,
        // starting at the tapped one.
        intent.putParcelableArrayListExtra("arrayList", activity.favoriteItems);
        intent.putExtra("title", "Favorites");
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
