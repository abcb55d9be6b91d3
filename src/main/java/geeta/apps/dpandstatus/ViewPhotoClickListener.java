/*
 * Click handler that forwards every click to ViewPhotoActivity.handlePhotoClick, ignoring which
 * view was clicked.
 */
package geeta.apps.dpandstatus;

import android.view.View;

class ViewPhotoClickListener implements View.OnClickListener {
    final ViewPhotoActivity activity;

    ViewPhotoClickListener(ViewPhotoActivity viewPhotoActivity) {
        activity = viewPhotoActivity;
    }

    public void onClick(View view) {
        activity.handlePhotoClick();
    }
}
