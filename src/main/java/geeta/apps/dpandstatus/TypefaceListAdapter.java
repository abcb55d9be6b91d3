package geeta.apps.dpandstatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import geeta.apps.dpandstatus.model.QuoteItem;
import geeta.apps.dpandstatus.utils.AppUtils;

import java.util.ArrayList;

/**
 * One row per quote, its text in the app's font. The list is shared with the caller, who fills it
 * and calls notifyDataSetChanged.
 */
public class TypefaceListAdapter extends ArrayAdapter<QuoteItem> {
    private final int rowLayout;

    public TypefaceListAdapter(Context context, int resource, ArrayList<QuoteItem> items, String listType) {
        super(context, resource, items);
        // The row layout must contain a TextView with id txtStatus, which getView looks up.
        rowLayout = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.txtStatus);
        // The typeface is set on every bind because rows are recycled.
        textView.setTypeface(AppUtils.getTypeface());
        textView.setText(getItem(position).text);
        return convertView;
    }
}
