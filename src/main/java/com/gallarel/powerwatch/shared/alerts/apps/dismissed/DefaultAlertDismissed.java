/*
 * Turns a removed notification into a dismissed event. A call category, matched ignoring case,
 * gives a dismissed call. Any other category, including null, gives a dismissed message. Only the
 * source package is copied, so the contact name stays null, and so does the text on messages.
 */
package com.gallarel.powerwatch.shared.alerts.apps.dismissed;

import android.service.notification.StatusBarNotification;

import com.gallarel.powerwatch.shared.alerts.PowerWatchAlertsService;
import com.gallarel.powerwatch.shared.alerts.events.AlertEvent;
import com.gallarel.powerwatch.shared.alerts.events.CallEvent;
import com.gallarel.powerwatch.shared.alerts.events.MessageEvent;

/**
 * {@link com.gallarel.powerwatch.shared.alerts.PowerWatchAlertsService.OnNotificationReceived} handling dismissed notifications of incoming events with default message
 */
public class DefaultAlertDismissed implements PowerWatchAlertsService.OnNotificationReceived{

    @Override
    public AlertEvent resolveAlert(StatusBarNotification statusBarNotification) {
        // equalsIgnoreCase returns false for a null argument, so a notification without a category
        // always takes the message branch.
        if(PowerWatchAlertsService.CALL_NOTIFICATION_CATEGORY.equalsIgnoreCase(statusBarNotification.getNotification().category)){
            CallEvent callEvent = new CallEvent(CallEvent.CALL_STATE.DISMISSED);
            callEvent.setAppPackageName(statusBarNotification.getPackageName());
            return callEvent;
        }else {
            MessageEvent messageEvent = new MessageEvent(MessageEvent.SMS_STATE.DISMISSED);
            messageEvent.setAppPackageName(statusBarNotification.getPackageName());
            return messageEvent;
        }
    }
}
