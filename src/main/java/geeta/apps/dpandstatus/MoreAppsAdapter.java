/*
 * ArrayAdapter whose rows take their name and icon address from each CategoryItem.
 */
package geeta.apps.dpandstatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import geeta.apps.dpandstatus.model.CategoryItem;

import java.util.ArrayList;

/**
 * One row per app: its icon (loaded by Glide) and its name.
 */
class MoreAppsAdapter extends ArrayAdapter<CategoryItem> {

    MoreAppsAdapter(Context context, ArrayList<CategoryItem> apps) {
        // ArrayAdapter keeps this list itself, so the fragment's in-place changes show after
        // notifyDataSetChanged.
        super(context, R.layout.row_more_apps, apps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only without a recycled row. Name and icon are set on every call, so a
        // reused row never keeps the previous app's content.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_more_apps, parent, false);
        }
        CategoryItem app = getItem(position);
        ((TextView) convertView.findViewById(R.id.txtAppName)).setText(app.name);
        Glide.with(getContext()).load(app.imgurl).into((ImageView) convertView.findViewById(R.id.imgAppIcon));
        return convertView;
    }
}
