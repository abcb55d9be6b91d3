/*
 * Grid adapter that pairs labels and image resource ids by position, inflating the grid_category
 * layout for each cell or reusing a recycled one. The labels array sets the cell count, so
 * imageIds must be at least as long, or getView throws ArrayIndexOutOfBoundsException.
 */
package geeta.apps.dpandstatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CategoryGridAdapter extends BaseAdapter
{
    private Context context;
    private final int[] imageIds;
    private final String[] labels;

    public CategoryGridAdapter(Context context, String[] labels, int[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
        this.labels = labels;
    }

    /**
     * The count comes from labels alone, e.g. 5 labels give 5 cells whatever the length of
     * imageIds.
     */
    public int getCount() {
        return this.labels.length;
    }

    /**
     * Returns null for every position, and getItemId returns 0, so cell data is reached only
     * through the two arrays.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is; the image and the text are both reset below, so no
        // earlier cell's content stays visible.
        if (convertView == null) {
            convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.grid_category, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.grid_text);
        ((ImageView) convertView.findViewById(R.id.grid_image)).setImageResource(this.imageIds[position]);
        textView.setText(this.labels[position]);
        return convertView;
    }
}
