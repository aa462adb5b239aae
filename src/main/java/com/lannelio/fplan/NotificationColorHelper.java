/*
 * Two static helpers: one writes a color mode into a Configuration in place, and the other looks
 * up a notification channel by a fixed id, which gives null when no such channel exists.
 */
package com.lannelio.fplan;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationColorHelper {
    public static void setColorMode(android.content.res.Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }
    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }
}
