/*
 * Rate button callback that persists the choice, then asks the user which app should open the
 * store listing for this package.
 */
package geeta.apps.dpandstatus;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The rating dialog's Rate button: stores that the user rated and opens the app's store page.
 */
class RateAppCallback implements MaterialDialog.SingleButtonCallback {
    final Activity activity;
    final SharedPreferences.Editor editor;

    RateAppCallback(Activity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction action) {
        // Saved before leaving, so the choice holds even if the user backs out of the store; apply
        // writes asynchronously.
        editor.putString("rated", "rated");
        editor.apply();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        // The chooser lets the user pick which installed app handles the market link.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.launch_playstore)));
    }
}
