package geeta.apps.dpandstatus;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The update dialog's Update button: opens the app's store page that the update check read.
 */
class UpdateClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    UpdateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // storeUrl was set when PlayStoreCheckTask was built, before this dialog could be shown.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.storeUrl)));
    }
}
