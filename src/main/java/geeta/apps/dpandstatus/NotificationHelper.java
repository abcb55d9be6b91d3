package geeta.apps.dpandstatus;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Clears the app's notifications from the notification area.
 */
class NotificationHelper {

    static void cancelAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, not just one.
        manager.cancelAll();
    }
}
