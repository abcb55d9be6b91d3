/*
 * Later button callback that stores "later" under "rated" through an editor the caller supplies.
 */
package geeta.apps.dpandstatus;

import android.app.Activity;
import android.content.SharedPreferences;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The rating dialog's Later button: the user is asked again later.
 */
class LaterCallback implements MaterialDialog.SingleButtonCallback {
    final Activity activity;
    final SharedPreferences.Editor editor;

    LaterCallback(Activity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction action) {
        // The value "later" differs from the "rated" that RateAppCallback writes. The caller's
        // editor decides which preferences file is changed, and apply saves asynchronously.
        editor.putString("rated", "later");
        editor.apply();
    }
}
