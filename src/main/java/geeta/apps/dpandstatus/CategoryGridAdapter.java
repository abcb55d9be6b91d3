package geeta.apps.dpandstatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A grid of labels with icons. imageIds must be at least as long as labels.
 */
public class CategoryGridAdapter extends BaseAdapter
{
    private Context context;
    private final int[] imageIds;
    private final String[] labels;

    public CategoryGridAdapter(Context context, String[] strArr, int[] iArr) {
        this.context = context;
        this.imageIds = iArr;
        this.labels = strArr;
    }

    /**
     * The label count drives the grid, so a shorter imageIds array throws in getView.
     */
    public int getCount() {
        return this.labels.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflates only when no recycled view is passed in.
            view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.grid_category, viewGroup, false);
        }
        TextView textView = (TextView) view.findViewById(R.id.grid_text);
        ((ImageView) view.findViewById(R.id.grid_image)).setImageResource(this.imageIds[i]);
        textView.setText(this.labels[i]);
        return view;
    }
}
