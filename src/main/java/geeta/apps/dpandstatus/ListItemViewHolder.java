/*
 * Base holder for ListActivity's grid that keeps the adapter, so subclasses reach its items and
 * the activity.
 */
package geeta.apps.dpandstatus;

import android.view.View;

class ListItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    final ListImageAdapter adapter;

    ListItemViewHolder(ListImageAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
