/*
 * Reads and writes a few app-wide settings in the default shared preferences, each under its own
 * fixed key. Writers use apply(), which updates memory at once and persists in the background, so
 * a read right after a save already sees the new value.
 */
package com.gallarel.powerwatch.shared;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Locale;

public class AppSharedPreferences {

    private static final String NOTIFICATION_DIALOG_PERMISSION = "com.gallarel.powerwatch.NOTIFICATION_PERMISSION";
    private static final String APP_LANGUAGE = "com.gallarel.powerwatch.APP_LANGUAGE";
    private static final String APP_VERSION = "com.gallarel.powerwatch.APP_VERSION";
    private static final String DIALOG_SHOWN_TIME_KEY = "com.gallarel.powerwatch.LAST_DIALOG_SHOWN_TIME";

    public static String getAppLanguage(Context context) {
        // Falls back to the device locale's language code when no language has been saved.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(APP_LANGUAGE, Locale.getDefault().getLanguage());
    }

    public static void saveAppLanguage(Locale locale, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(APP_LANGUAGE, locale.getLanguage())
                .apply();
    }

    public static void saveAppVersion(int versionCode, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(APP_VERSION, versionCode)
                .apply();
    }

    private static int getAppVersion(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(APP_VERSION, -1);
    }

    public static boolean isUpdate(Context context) {
        // True when the saved version is below 61, including the -1 default returned when nothing
        // was ever saved.
        return 61 > getAppVersion(context);
    }

    public static void storeUpdateShownTime(long date, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putLong(DIALOG_SHOWN_TIME_KEY, date)
                .apply();
    }

    public static boolean shouldShowDialog(Context context) {
        // One hour is 3,600,000 ms: a last time 3,600,001 ms ago lets the dialog show, exactly
        // 3,600,000 ms does not, and a missing value (-1) always allows it.
        final long MILLI_TO_HOUR = 1000 * 60 * 60;
        long lastDialogShownTime = PreferenceManager.getDefaultSharedPreferences(context)
                .getLong(DIALOG_SHOWN_TIME_KEY, -1);
        return lastDialogShownTime == -1 || (System.currentTimeMillis() - lastDialogShownTime) > MILLI_TO_HOUR;
    }

    public static void setNotificationPermissionDenied(Context context) {
        // No method here clears this flag, so once set it stays true.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(NOTIFICATION_DIALOG_PERMISSION, true)
                .apply();
    }

    public static boolean isNotificationPermissionDenied(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(NOTIFICATION_DIALOG_PERMISSION, false);
    }
}
