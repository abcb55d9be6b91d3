package geeta.apps.dpandstatus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens StatusActivity at the tapped index, passing the whole status list and the category name.
 */
class StatusItemClickListener implements AdapterView.OnItemClickListener {
    final StatusListActivity activity;

    StatusItemClickListener(StatusListActivity statusListActivity) {
        activity = statusListActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Intent intent = new Intent(activity.getApplicationContext(), StatusActivity.class);
        intent.putExtra("position", i);
        // statuses must be an ArrayList of Parcelable items.
        intent.putParcelableArrayListExtra("arrayList", activity.statuses);
        intent.putExtra("title", activity.categoryName);
        activity.startActivityForResult(intent, 0);
    }
}
