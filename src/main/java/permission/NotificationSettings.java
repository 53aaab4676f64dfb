/*
 * Sends the user to the system notification settings page for this app's own package.
 */
package permission;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's notification settings of this app.
 */
public class NotificationSettings {

    public static void open(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        // The request code comes back to the activity's onActivityResult when the user returns.
        activity.startActivityForResult(intent, requestCode);
    }
}
