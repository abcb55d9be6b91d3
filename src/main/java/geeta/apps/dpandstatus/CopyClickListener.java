/*
 * Click handler that copies the status on StatusActivity's current pager page to the clipboard as
 * plain text and shows a Text Copied toast.
 */
package geeta.apps.dpandstatus;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;


class CopyClickListener implements View.OnClickListener {
    final StatusActivity activity;

    CopyClickListener(StatusActivity statusActivity) {
        activity = statusActivity;
    }

    public void onClick(View view) {
        // adPending is raised before the SDK check, so it is set on every click, even on releases
        // below Honeycomb where nothing is copied.
        activity.adPending = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The text is taken from statuses at the pager's current item, so statuses and the
            // pager's pages must share indexes.
            ClipData newPlainText = ClipData.newPlainText("Copied Text", activity.statuses.get(activity.pager.getCurrentItem()).text);
            if (newPlainText.toString() != "") {
                clipboardManager.setPrimaryClip(newPlainText);
                Toast.makeText(activity.getApplicationContext(), "Text Copied", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
