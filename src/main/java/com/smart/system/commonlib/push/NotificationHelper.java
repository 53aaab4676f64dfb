/*
 * Reports whether the user allows this app's notifications, asking NotificationManagerCompat on
 * each call.
 */
package com.smart.system.commonlib.push;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Notification state of the app.
 */
public class NotificationHelper {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
