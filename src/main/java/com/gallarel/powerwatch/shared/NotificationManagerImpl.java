/*
 * Each public method gets a builder with the channel, icon and firmware update title, adds its own
 * text and flags, and posts the result through notify under a fixed id. The three firmware states
 * share OTA_NOTIFICATION_ID, so success or failure takes the place of the progress bar, while the
 * connection notice has its own id. dismissNotification removes either one by its id.
 */
package com.gallarel.powerwatch.shared;

import android.app.NotificationChannel;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.shared.alerts.NotificationManager;

/**
 * Shows the watch connection and firmware update notifications on one channel, under the ids of
 * {@link NotificationManager}, so that a later one replaces the earlier one with the same id.
 */
public class NotificationManagerImpl implements NotificationManager {
    private static final String CHANNEL_ID = "com.gallarel.powerwatch.WATCH";

    @Override
    public void showConnectionNotification(Context context) {
        // Ongoing keeps the user from swiping it away, so it stays until dismissNotification is
        // called with CONNECT_NOTIFICATION_ID. Its title overrides the firmware update title that
        // builder sets.
        notify(context, CONNECT_NOTIFICATION_ID, builder(context, android.R.drawable.stat_sys_data_bluetooth)
                .setContentTitle(context.getString(R.string.notification_connected))
                .setOngoing(true));
    }

    @Override
    public void dismissNotification(Context context, int notificationId) {
        NotificationManagerCompat.from(context).cancel(notificationId);
    }

    @Override
    public void showOTASuccessNotification(Context context) {
        // Auto cancel removes the notice when the user taps it, which the progress notice it
        // replaces did not allow.
        notify(context, OTA_NOTIFICATION_ID, builder(context, android.R.drawable.stat_sys_download_done)
                .setContentText(context.getString(R.string.update_main_title_complete))
                .setAutoCancel(true));
    }

    @Override
    public void showOTAFailedNotification(Context context) {
        notify(context, OTA_NOTIFICATION_ID, builder(context, android.R.drawable.stat_notify_error)
                .setContentText(context.getString(R.string.notification_ota_failed))
                .setAutoCancel(true));
    }

    @Override
    public void showOTAProgressNotification(Context context, int progress) {
        // With a maximum of 100, progress counts as a percentage: for 40 the bar is filled to 40
        // and the format's placeholder gets the text "40%". Only-alert-once keeps repeated updates
        // from sounding or vibrating again.
        notify(context, OTA_NOTIFICATION_ID, builder(context, android.R.drawable.stat_sys_download)
                .setContentText(String.format(context.getString(R.string.update_main_title), progress + "%"))
                .setProgress(100, progress, false)
                .setOnlyAlertOnce(true)
                .setOngoing(true));
    }

    /**
     * The firmware notifications carry the firmware update title. The channel is created on
     * Android 8 and later, where a notification without one is dropped.
     */
    private NotificationCompat.Builder builder(Context context, int icon) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists makes no second channel, so this
            // runs before every notification without adding more. Low importance means no sound.
            context.getSystemService(android.app.NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, context.getString(R.string.notification_channel_name),
                            android.app.NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(context.getString(R.string.firmware_update));
    }

    private void notify(Context context, int notificationId, NotificationCompat.Builder builder) {
        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
    }
}
