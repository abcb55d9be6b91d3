/*
 * Completion callback for the media scan that DownloadTask requests on a saved file;
 * onScanCompleted is empty, so the scan's result is ignored.
 */
package geeta.apps.dpandstatus;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final DownloadTask task;

    MediaScanListener(DownloadTask downloadTask) {
        task = downloadTask;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
