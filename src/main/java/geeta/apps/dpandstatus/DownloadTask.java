/*
 * Downloads the image of SingleViewActivity's current item to a timestamped file while a progress
 * dialog with a cancel button is on screen. onPreExecute runs first on the UI thread: it locks
 * orientation, builds the dialog and loads the settings prefs that downloadFile later reads on the
 * worker thread. downloadFile streams the item title, used as a URL, into the file in 1024-byte
 * chunks and publishes the running byte count, which updateProgress turns into a percentage. On
 * success it records filePath and requests a media scan; onDownloadFinished then hands filePath,
 * with the unchanged mode and shareTarget, to the activity, dismisses the dialog and unlocks
 * orientation.
 */
package geeta.apps.dpandstatus;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import geeta.apps.dpandstatus.network.SpecialLoader;

class DownloadTask extends AsyncTask {
    /**
     * Builder used only inside onPreExecute to make progressDialog.
     */
    private MaterialDialog.Builder dialog = null;
    /**
     * Last percentage computed by updateProgress.
     */
    private int progressPercent = 0;
    /**
     * -1 until the connection reports a length.
     */
    private int totalBytes = -1;
    /**
     * Running total of bytes written, published after each read.
     */
    private int downloadedBytes = 0;
    final SingleViewActivity activity;
    /**
     * mode and shareTarget are not read here; they are passed unchanged to onDownloadComplete.
     */
    private int mode;
    private int shareTarget;
    /**
     * Assigned in onPreExecute, which AsyncTask runs before doInBackground, so downloadFile can
     * read it on the worker thread.
     */
    private SharedPreferences prefs;
    private MaterialDialog progressDialog = null;
    private ProgressBar progressBar = null;
    private TextView progressText = null;
    /**
     * Set only after a complete, uncancelled download; null tells onDownloadFinished that the
     * download failed or was cancelled.
     */
    private String filePath;

    DownloadTask(SingleViewActivity singleViewActivity, int mode, int shareTarget) {
        activity = singleViewActivity;
        this.mode = mode;
        this.shareTarget = shareTarget;
    }

    protected String downloadFile(String... params) {
        // The current item's title doubles as the download URL.
        String title = activity.items.get(activity.position).title;
        // Everything from the last dot becomes the extension, e.g. a title ending in cat.png gives
        // .png.
        String extension = title.substring(title.lastIndexOf("."));
        URL url = null;
        try {
            // If the URL is malformed, only a toast is shown (on the UI thread, as this runs on a
            // worker thread) and url stays null. openConnection below then throws, and the
            // RuntimeException branch ends the download as failed.
            url = new URL(title);
        } catch (MalformedURLException e) {
            activity.runOnUiThread(() -> Toast.makeText(activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show());
        }
        File folder = null;
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        try {
            String downloadLocation = prefs.getString("download_location", null);
            // Without a download_location setting, files go to a folder named after the app under
            // the public Pictures directory.
            if (downloadLocation == null) {
                folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), activity.getResources().getString(R.string.app_name));
            } else {
                folder = new File(downloadLocation);
            }
            // The mkdirs result is not checked; if the folder is still missing, the
            // FileOutputStream below throws and the outer IOException handler ends the download.
            folder.mkdirs();
            // The name is the local time as yyyyMMdd_HHmmss with Locale.US digits plus the
            // extension; two downloads in the same second get the same name, and the existing file
            // is deleted first.
            File outputFile = new File(folder, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + extension);
            if (outputFile.exists()) {
                outputFile.delete();
            }
            // Path captured for the media scan requested after the download completes.
            String[] paths = new String[]{outputFile.toString()};
            FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
            try {
                httpURLConnection = (HttpURLConnection) url.openConnection();
                // getContentLength returns -1 when the server sends no length. Progress then
                // stays at 0.
                totalBytes = httpURLConnection.getContentLength();
                inputStream = httpURLConnection.getInputStream();
            } catch (IOException | RuntimeException | Error e) {
                // On a connection failure this closes what was opened and rethrows to the outer
                // handlers, which return without setting filePath.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                fileOutputStream.close();
                throw e;
            }
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    // The end of the stream, or a cancel, exits the loop. Everything is closed here
                    // and the loop breaks.
                    if (read == -1 || isCancelled()) {
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    // Only the bytes actually read are written, since the last chunk is usually
                    // shorter than 1024.
                    fileOutputStream.write(buffer, 0, read);
                    downloadedBytes += read;
                    // Each chunk publishes the running total; AsyncTask delivers it to
                    // onProgressUpdate on the UI thread.
                    publishProgress(new Integer[]{downloadedBytes});
                }
            } catch (IOException e) {
                // A read or write error mid-stream returns without setting filePath.
                e.printStackTrace();
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                }
                fileOutputStream.close();
                return null;
            }
            if (isCancelled()) {
                // A cancelled download leaves no partial file and is not counted.
                outputFile.delete();
                return null;
            }
            // The scan is requested once the file is complete.
            MediaScannerConnection.scanFile(activity, paths, null, new MediaScanListener(this));
            filePath = outputFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (RuntimeException | Error e) {
            // any other failure ends the download as failed, like an I/O error
            e.printStackTrace();
            return null;
        }
        // Only runs after a successful finish. A non-null description is forwarded to
        // SpecialLoader.
        if (activity.items.get(activity.position).description != null) {
            SpecialLoader.getInstance().load(0, activity.items.get(activity.position).description, null);
        }
        // Every path returns null; the outcome reaches onDownloadFinished through filePath
        // instead.
        return null;
    }

    /**
     * Runs on the UI thread. The activity is told of completion only when the file was saved;
     * filePath is null after a failure.
     */
    protected void onDownloadFinished(String result) {
        super.onPostExecute(result);
        // onDownloadComplete receives the position that is current at this moment.
        if (filePath != null) {
            activity.onDownloadComplete(filePath, activity.position, mode, shareTarget);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        try {
            // SCREEN_ORIENTATION_SENSOR releases the lock set in onPreExecute.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    protected void updateProgress(Integer... progress) {
        // Integer percentage, truncated: 512 of 2048 bytes gives 25, and 2047 of 2048 gives 99.
        progressPercent = totalBytes > 0 ? (int) ((double) progress[0] / (double) totalBytes * 100.0) : 0;
        progressText.setText(String.format("%s%%", progressPercent));
        progressBar.setProgress(progressPercent);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The execute arguments are ignored; all input comes from the activity and the fields.
        return downloadFile();
    }

    @Override
    protected void onPostExecute(Object object) {
        // The cast to String succeeds because downloadFile returns null.
        onDownloadFinished((String) object);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // Locks orientation to the current one so a rotation cannot recreate the activity
            // mid-download.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        dialog = new MaterialDialog.Builder(activity);
        View dialogView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.download_dialog, (ViewGroup) null);
        dialog.backgroundColorRes(R.color.download_dialog_bg);
        dialog.customView(dialogView, false);
        // Back presses and outside taps cannot close it, so the positive button, labelled with the
        // cancel text, is the only way to end the download early.
        dialog.cancelable(false);
        dialog.positiveText(R.string.cancel_text);
        dialog.onPositive(new DownloadCancelListener(this));
        progressText = (TextView) dialogView.findViewById(R.id.download_textView);
        progressBar = (ProgressBar) dialogView.findViewById(R.id.progressBar);
        // Determinate mode so that the setProgress values from updateProgress are drawn.
        progressBar.setIndeterminate(false);
        progressDialog = dialog.build();
        progressDialog.show();
        // Loaded last, yet still before doInBackground starts.
        prefs = activity.getSharedPreferences("SettingsActivity", Context.MODE_PRIVATE);
    }

    @Override
    protected void onProgressUpdate(Object[] objects) {
        // The cast holds because publishProgress receives the Integer[] itself as its varargs
        // array.
        updateProgress((Integer[]) objects);
    }
}
