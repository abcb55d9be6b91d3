/*
 * Opens StatusActivity for a tapped list row, passing the row index, the full statuses list as
 * parcelables and the category name as its title.
 */
package geeta.apps.dpandstatus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class StatusItemClickListener implements AdapterView.OnItemClickListener {
    final StatusListActivity activity;

    StatusItemClickListener(StatusListActivity statusListActivity) {
        activity = statusListActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.getApplicationContext(), StatusActivity.class);
        intent.putExtra("position", position);
        intent.putParcelableArrayListExtra("arrayList", activity.statuses);
        intent.putExtra("title", activity.categoryName);
        // Started for a result with request code 0.
        activity.startActivityForResult(intent, 0);
    }
}
