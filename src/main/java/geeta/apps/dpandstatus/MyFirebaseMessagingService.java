package geeta.apps.dpandstatus;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Push service: stores a new token where MainActivity.logRegistrationId reads it and passes
 * registrations and messages on as local broadcasts, which PushBroadcastReceiver handles.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // Stored under ah_firebase and regId, where MainActivity.logRegistrationId reads it,
        // before the broadcast goes out.
        getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE).edit().putString("regId", token).apply();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Intent pushNotification = new Intent("pushNotification");
        // Only the data payload's message field is forwarded; it is null when absent.
        pushNotification.putExtra("message", message.getData().get("message"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
    }
}
