/*
 * Shared string keys: intent extra keys, broadcast action names for notification and call and
 * message events, and package names of phone and messaging apps.
 */
package com.gallarel.powerwatch.shared.alerts;

public interface AlertsConstants {
    /**
     * Extras keys for initial message and call values, paired with the actions below.
     */
    String MESSAGES_EXTRAS_KEY = "com.gallarel.powerwatch.MESSAGES_INITIAL_VALUE";

    String CALLS_EXTRAS_KEY = "com.gallarel.powerwatch.CALLS_INITIAL_VALUE";

    String CURRENT_NOTIFICATIONS_REQUEST = "com.gallarel.powerwatch.CURRENT_NOTIFICATIONS_REQUEST";

    String ACTION_NOTIFICATION_POSTED = "com.gallarel.powerwatch.NOTIFICATION_POSTED";

    String ACTION_NOTIFICATION_REMOVED = "com.gallarel.powerwatch.NOTIFICATION_REMOVED";

    String ACTION_NOTIFICATIONS_ENABLED = "com.gallarel.powerwatch.NOTIFICATIONS_ENABLED";

    String ACTION_NOTIFICATIONS_DISABLED = "com.gallarel.powerwatch.NOTIFICATIONS_DISABLED";

    String ACTION_NOTIFICATIONS_CALLS = "com.gallarel.powerwatch.CALLS";

    String ACTION_NOTIFICATIONS_MESSAGES = "com.gallarel.powerwatch.MESSAGES";

    /**
     * The stored string ends in NOTIFICATION_DISMISSED, not in the constant's name, so match on
     * the constant, not on a literal.
     */
    String PARCELABLE_EVENT_KEY = "com.gallarel.powerwatch.NOTIFICATION_DISMISSED";

    /**
     * Package names of the system telecom service and of call-screen apps.
     */
    String INCOMING_CALL_APP_PKG = "com.android.server.telecom";

    String INCOMING_CALL_UI_APP_PKG = "com.android.incallui";

    String INCOMING_SAMSUNG_CALL_UI_APP_PKG = "com.samsung.android.incallui";


    /**
     * Package names of messaging, social and mail apps.
     */
    String WHATSAPP = "com.whatsapp";

    String FB_MESSENGER = "com.facebook.orca";

    String FB_MESSENGER_LITE = "com.facebook.mlite";

    String TELEGRAM = "org.telegram.messenger";

    String WECHAT = "com.tencent.mm";

    String INSTAGRAM = "com.instagram.android";

    String LINE = "jp.naver.line.android";

    String LINE_LITE = "com.linecorp.linelite";

    String SKYPE = "com.skype.raider";

    String VIBER = "com.viber.voip";

    String OUTLOOK = "com.microsoft.office.outlook";

    String GMAIL = "com.google.android.gm";
}
