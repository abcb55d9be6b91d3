/*
 * Reacts to two broadcast actions for MainActivity. registrationComplete subscribes to the
 * Firebase topic global and then logs the registration id. pushNotification shows the message
 * extra in a long toast. Any other action is ignored.
 */
package geeta.apps.dpandstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class PushBroadcastReceiver extends BroadcastReceiver {
    final MainActivity activity;

    PushBroadcastReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("registrationComplete")) {
           // The subscription call returns at once and is not awaited before logRegistrationId
           // runs.
           com.google.firebase.messaging.FirebaseMessaging.getInstance()
					.subscribeToTopic("global");
            activity.logRegistrationId();
        } else if (intent.getAction().equals("pushNotification")) {
            // new push notification is received
            String message = intent.getStringExtra("message");
            Toast.makeText(activity.getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();
        }
    }
}
