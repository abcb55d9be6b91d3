/*
 * Cancel-button callback for the download dialog: it cancels the task with interruption, which the
 * read loop sees through isCancelled, and restores sensor orientation itself, because a cancelled
 * AsyncTask gets onCancelled instead of onPostExecute, so onDownloadFinished never runs to unlock
 * it.
 */
package geeta.apps.dpandstatus;

import android.content.pm.ActivityInfo;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DownloadCancelListener implements MaterialDialog.SingleButtonCallback {
    final DownloadTask task;

    DownloadCancelListener(DownloadTask downloadTask) {
        task = downloadTask;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction action) {
        task.cancel(true);
        task.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
}
