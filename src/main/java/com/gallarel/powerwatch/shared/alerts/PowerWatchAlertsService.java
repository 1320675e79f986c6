/*
 * Receives posted and removed notifications from the system, skips group summaries, and picks a
 * resolver by package: Viber gets its own pair, every other app gets the default pair. A resolver
 * turns the notification into an AlertEvent, which is broadcast locally only when it is not null.
 * The two Viber resolvers are given the same AtomicBoolean, so any state they keep in it is shared
 * between the posted and removed paths. On connect the service registers for snapshot requests,
 * announces that it is enabled and sends a snapshot at once; on disconnect it unregisters and
 * announces that it is disabled.
 */
package com.gallarel.powerwatch.shared.alerts;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;
import android.telecom.TelecomManager;

import com.gallarel.powerwatch.shared.alerts.apps.ViberPostedAlert;
import com.gallarel.powerwatch.shared.alerts.apps.dismissed.DefaultAlertDismissed;
import com.gallarel.powerwatch.shared.alerts.apps.dismissed.ViberDismissedAlert;
import com.gallarel.powerwatch.shared.alerts.apps.posted.DefaultAlertPosted;
import com.gallarel.powerwatch.shared.alerts.events.AlertEvent;
import com.gallarel.powerwatch.shared.alerts.events.MessageEvent;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Notification listener. It resolves each posted and removed notification into an alert event and
 * broadcasts it locally with the {@link AlertsConstants} actions, tells whether it is connected,
 * and answers {@link AlertsConstants#CURRENT_NOTIFICATIONS_REQUEST} with the events of the
 * notifications still shown: the missed calls, and the messages.
 */
public class PowerWatchAlertsService extends NotificationListenerService {

    public static final String CALL_NOTIFICATION_CATEGORY = Notification.CATEGORY_CALL;

    public static final String MESSAGE_NOTIFICATION_CATEGORY = Notification.CATEGORY_MESSAGE;

    /**
     * Turns a notification into an alert event, or null when it makes none.
     */
    public interface OnNotificationReceived {
        AlertEvent resolveAlert(StatusBarNotification sbn);
    }

    /**
     * Shared by the Viber posted and dismissed resolvers and starts false; this class passes it on
     * but never reads or writes it itself.
     */
    private final AtomicBoolean mIsViberCallShown = new AtomicBoolean(false);

    private final OnNotificationReceived mDefaultPosted = new DefaultAlertPosted();

    private final OnNotificationReceived mDefaultDismissed = new DefaultAlertDismissed();

    private final OnNotificationReceived mViberPosted = new ViberPostedAlert(mIsViberCallShown);

    private final OnNotificationReceived mViberDismissed = new ViberDismissedAlert(mIsViberCallShown);

    /**
     * Registered only between onListenerConnected and onListenerDisconnected; each request
     * broadcast in that span yields a fresh pair of call and message broadcasts.
     */
    private final BroadcastReceiver mRequestReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sendCurrentNotifications();
        }
    };

    @Override
    public void onListenerConnected() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(mRequestReceiver,
                new IntentFilter(AlertsConstants.CURRENT_NOTIFICATIONS_REQUEST));
        broadcastManager.sendBroadcast(new Intent(AlertsConstants.ACTION_NOTIFICATIONS_ENABLED));
        // Sending a snapshot straight after the enabled broadcast gives listeners the current
        // calls and messages without their having to ask.
        sendCurrentNotifications();
    }

    @Override
    public void onListenerDisconnected() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.unregisterReceiver(mRequestReceiver);
        // After this, snapshot requests go unanswered until the listener connects again.
        broadcastManager.sendBroadcast(new Intent(AlertsConstants.ACTION_NOTIFICATIONS_DISABLED));
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (!isGroupSummary(sbn)) {
            // Viber's notifications go to its own resolver; every other package, call apps
            // included, goes to the default one.
            OnNotificationReceived resolver = AlertsConstants.VIBER.equals(sbn.getPackageName()) ? mViberPosted : mDefaultPosted;
            sendEvent(AlertsConstants.ACTION_NOTIFICATION_POSTED, resolver.resolveAlert(sbn));
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if (!isGroupSummary(sbn)) {
            OnNotificationReceived resolver = AlertsConstants.VIBER.equals(sbn.getPackageName()) ? mViberDismissed : mDefaultDismissed;
            // Removal uses the dismissed resolvers, and the event goes out under
            // ACTION_NOTIFICATION_REMOVED.
            sendEvent(AlertsConstants.ACTION_NOTIFICATION_REMOVED, resolver.resolveAlert(sbn));
        }
    }

    private void sendEvent(String action, AlertEvent event) {
        // Resolvers return null for notifications that make no alert, so nothing is broadcast for
        // those.
        if (event != null) {
            LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(new Intent(action).putExtra(AlertsConstants.PARCELABLE_EVENT_KEY, event));
        }
    }

    private void sendCurrentNotifications() {
        ArrayList<AlertEvent> missedCalls = new ArrayList<>();
        ArrayList<AlertEvent> messages = new ArrayList<>();
        // When this returns null, both lists stay empty and are still sent, so receivers learn
        // that nothing is shown.
        StatusBarNotification[] notifications = getActiveNotifications();
        if (notifications != null) {
            for (StatusBarNotification sbn : notifications) {
                if (isGroupSummary(sbn)) {
                    continue;
                }
                // The snapshot always uses the default posted resolver, even for Viber, and that
                // resolver was not given the shared flag.
                AlertEvent event = mDefaultPosted.resolveAlert(sbn);
                // A call app's notification that is not an ongoing call tells of a missed call.
                if (isCallApp(this, sbn.getPackageName())) {
                    // Ongoing calls and null events are left out, and a call app's notification is
                    // never counted as a message, even when it resolves to a MessageEvent.
                    if (!sbn.isOngoing() && event != null) {
                        missedCalls.add(event);
                    }
                } else if (event instanceof MessageEvent) {
                    messages.add(event);
                }
            }
        }
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // Calls are sent before messages, each as a parcelable list under its own action and key.
        broadcastManager.sendBroadcast(new Intent(AlertsConstants.ACTION_NOTIFICATIONS_CALLS)
                .putParcelableArrayListExtra(AlertsConstants.CALLS_EXTRAS_KEY, missedCalls));
        broadcastManager.sendBroadcast(new Intent(AlertsConstants.ACTION_NOTIFICATIONS_MESSAGES)
                .putParcelableArrayListExtra(AlertsConstants.MESSAGES_EXTRAS_KEY, messages));
    }

    /**
     * True for the phone's call screens and its default phone app, whose notifications are calls
     * and missed calls.
     */
    static boolean isCallApp(Context context, String packageName) {
        // The last test calls equals on the dialer package, which falls back to a constant, so a
        // null packageName yields false.
        return AlertsConstants.INCOMING_CALL_APP_PKG.equals(packageName)
                || AlertsConstants.INCOMING_CALL_UI_APP_PKG.equals(packageName)
                || AlertsConstants.INCOMING_SAMSUNG_CALL_UI_APP_PKG.equals(packageName)
                || getDefaultDialerPackage(context).equals(packageName);
    }

    /**
     * TelecomManager reports a default dialer only from API 23 (M); below that, or when it reports
     * none, the call UI package is returned, so on API 21 the result is always
     * INCOMING_CALL_UI_APP_PKG.
     */
    static String getDefaultDialerPackage(Context context) {
        String dialer = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dialer = ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).getDefaultDialerPackage();
        }
        return dialer != null ? dialer : AlertsConstants.INCOMING_CALL_UI_APP_PKG;
    }

    /**
     * A group summary repeats the notifications of its group, so it makes no event of its own.
     */
    private static boolean isGroupSummary(StatusBarNotification sbn) {
        // A notification whose flags include FLAG_GROUP_SUMMARY among other bits still gives true,
        // since only that one bit is tested.
        return (sbn.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) != 0;
    }
}
