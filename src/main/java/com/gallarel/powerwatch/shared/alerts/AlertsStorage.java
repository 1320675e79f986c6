package com.gallarel.powerwatch.shared.alerts;

import android.content.Context;

import com.gallarel.powerwatch.models.Device;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.HashMap;

/**
 * Settings source for alerts. getDefaultDevice emits one device or an error. The four category
 * setters return a Completable, so a caller sees completion or failure only by subscribing.
 * setThirdPartAppEnabled returns nothing and reports no outcome. getSMSAppPackageName and
 * isAppNotificationEnabled take a Context, but the phone app and supported apps getters do not.
 */
public interface AlertsStorage {

  /**
   * method to overwrite default device
   * @return default device
   */
  Single<Device> getDefaultDevice();

  /**
   * method to overwrite default Phone app package name
   * @return package name of default phone app package name
   */
  String getPhoneAppPackageName();

  /**
   * method to overwrite default SMS app package name
   * @param context context
   * @return package name of default sms app
   */
  String getSMSAppPackageName(Context context);

  /**
   * method to overwrite supported apps
   * @return map of supported apps
   */
  HashMap<String,Boolean> getSupportedApps();

  /**
   * method to overwrite enabled notifications for specific app
   * @param context context
   * @param applicationPackage application package name
   * @return true when enabled, otherwise false
   */
  boolean isAppNotificationEnabled(Context context, String applicationPackage);

  /**
   * method to overwrite enable activity goals notifications
   * @param enable true to enable, otherwise false to disable
   * @param context context
   * @return completable
   */
  Completable setActivityGoalsNotificationEnabled(boolean enable,Context context);

  /**
   * method to overwrite enable alarms notifications
   * @param enable true to enable, otherwise false to disable
   * @param context context
   * @return completable
   */
  Completable setAlarmsNotificationEnabled(boolean enable, Context context);

  /**
   * method to overwrite enable calls notifications
   * @param enable true to enable, otherwise false to disable
   * @param context context
   * @return completable
   */
  Completable setCallsNotificationEnabled(boolean enable, Context context);

  /**
   * method to overwrite enable message notifications
   * @param enable true to enable, otherwise false to disable
   * @param context context
   * @return completable
   */
  Completable setMessagesNotificationEnabled(boolean enable,Context context);

  /**
   * method to overwrite set third part app
   * @param thirdPartApp third part app
   * @param enable true to enable, otherwise false
   * @param context context
   */
  void setThirdPartAppEnabled(String thirdPartApp, boolean enable, Context context);
}
