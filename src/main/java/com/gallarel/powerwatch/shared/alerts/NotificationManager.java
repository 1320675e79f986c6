/*
 * Declares how the app shows connection and over-the-air update notifications, with fixed IDs for
 * dismissNotification.
 */
package com.gallarel.powerwatch.shared.alerts;

import android.content.Context;

public interface NotificationManager {
  int CONNECT_NOTIFICATION_ID = 654;
  int OTA_NOTIFICATION_ID = 655;

  void showConnectionNotification(Context context);

  void dismissNotification(Context context, int notificationId);

  void showOTASuccessNotification(Context context);

  void showOTAFailedNotification(Context context);

  void showOTAProgressNotification(Context context, int progress);
}
