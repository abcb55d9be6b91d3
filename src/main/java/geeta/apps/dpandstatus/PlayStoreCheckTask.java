package geeta.apps.dpandstatus;

import android.os.AsyncTask;

import org.jsoup.Jsoup;

/**
 * Reads the app's store page in the background and, when the store's version is newer than the
 * installed one, shows MainActivity's update dialog. An unreachable store shows nothing.
 */
class PlayStoreCheckTask extends AsyncTask<Void, Void, Boolean> {
    final MainActivity activity;

    PlayStoreCheckTask(MainActivity activity) {
        this.activity = activity;
        // storeUrl is set here, before the task runs, so UpdateClickListener opens the same page
        // that was checked.
        activity.storeUrl = activity.getString(R.string.store_details_url) + activity.getPackageName();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            String storeVersion = Jsoup.connect(activity.storeUrl).get()
                    .select("div[itemprop=softwareVersion]").first().ownText();
            return isNewer(storeVersion.trim().split("\\."), activity.versionName.split("\\."));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Compares dotted versions number by number, so 1.10 is newer than 1.9. */
    private static boolean isNewer(String[] version, String[] current) {
        for (int i = 0; i < Math.max(version.length, current.length); i++) {
            // A missing part counts as zero, so 1.2 equals 1.2.0; for 1.10 against 1.9, 10 > 9
            // decides.
            int part = i < version.length ? Integer.parseInt(version[i]) : 0;
            int currentPart = i < current.length ? Integer.parseInt(current[i]) : 0;
            if (part != currentPart) {
                return part > currentPart;
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean newer) {
        // Skipped while the activity is finishing, so no dialog is shown over a closing screen.
        if (newer && !activity.isFinishing()) {
            activity.showUpdateDialog();
            activity.updateDialog.show();
        }
    }
}
