/*
 * Opens ListActivity for the tapped category, reading its id and name from CategoryFragment's
 * static arrays at the tapped index.
 */
package geeta.apps.dpandstatus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryFragment owner;

    CategoryItemClickListener(CategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(owner.getContext(), ListActivity.class);
        // The two arrays must be parallel to the list rows. A non-numeric id string makes parseInt
        // throw NumberFormatException.
        i.putExtra("catid", Integer.parseInt(CategoryFragment.categoryIds[position]));
        i.putExtra("catname", CategoryFragment.categoryNames[position]);
        // Started for a result with request code 0.
        owner.startActivityForResult(i, 0);
    }
}
