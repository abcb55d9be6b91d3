/*
 * Base holder for the main grid that keeps the adapter, so subclasses can reach its items and
 * owning fragment.
 */
package geeta.apps.dpandstatus;

import android.view.View;

class ItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    final FragmentImageAdapter adapter;

    ItemViewHolder(FragmentImageAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
