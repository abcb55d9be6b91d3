package geeta.apps.dpandstatus;

import android.content.Intent;
import android.view.View;


/**
 * Shares the current status plus a link through the system chooser and flags an ad as pending.
 */
class ShareClickListener2 implements View.OnClickListener {
    final StatusActivity activity;

    ShareClickListener2(StatusActivity statusActivity) {
        activity = statusActivity;
    }

    public void onClick(View view) {
        // Set before the chooser opens, so the activity knows an ad is due when the user returns.
        activity.adPending = true;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Shares the text of the page currently showing in the pager.
        intent.putExtra(Intent.EXTRA_TEXT, activity.statuses.get(activity.pager.getCurrentItem()).text+"\nhttps://share.example/app");
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_to)));
    }
}
