/*
 * Sends the status on the current pager page to WhatsApp as plain text with a share link appended
 * after a newline, or else shows an install prompt toast.
 */
package geeta.apps.dpandstatus;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;


class ShareClickListener implements View.OnClickListener {
    final StatusActivity activity;

    ShareClickListener(StatusActivity statusActivity) {
        activity = statusActivity;
    }

    public void onClick(View view) {
        // If WhatsApp is missing, or its send activity cannot be started, control falls through to
        // the toast below.
        if (StatusActivity.isAppInstalled(activity.getApplicationContext(), "com.whatsapp")) {
            // adPending is raised only when WhatsApp is installed, even if the launch then fails.
            activity.adPending = true;
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage("com.whatsapp");
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, activity.statuses.get(activity.pager.getCurrentItem()).text+"\nhttps://share.example/app");
            try {
                activity.startActivity(intent);
                // Returning here skips the toast after a successful launch.
                return;
            } catch (ActivityNotFoundException e) {
            }
        }
        Toast.makeText(activity.getApplicationContext(), "Install WhatsApp first", Toast.LENGTH_SHORT).show();
    }
}
