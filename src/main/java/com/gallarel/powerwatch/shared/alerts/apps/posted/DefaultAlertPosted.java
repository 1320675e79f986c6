package com.gallarel.powerwatch.shared.alerts.apps.posted;

import android.app.Notification;
import android.service.notification.StatusBarNotification;

import com.gallarel.powerwatch.shared.alerts.PowerWatchAlertsService;
import com.gallarel.powerwatch.shared.alerts.events.AlertEvent;
import com.gallarel.powerwatch.shared.alerts.events.CallEvent;
import com.gallarel.powerwatch.shared.alerts.events.MessageEvent;

/**
 * Default implementation of {@link com.gallarel.powerwatch.shared.alerts.PowerWatchAlertsService.OnNotificationReceived}
 * Handling posted notifications of incoming events with default message
 */
public class DefaultAlertPosted implements PowerWatchAlertsService.OnNotificationReceived {

    @Override
    public AlertEvent resolveAlert(StatusBarNotification statusBarNotification) {
        // The title becomes the contact name. When it is absent the name stays null.
        CharSequence title = statusBarNotification.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
        AlertEvent event;
        // The call category, matched ignoring case, gives a ringing call. Any other or null
        // category is a received message, whose text is the notification's text.
        if(PowerWatchAlertsService.CALL_NOTIFICATION_CATEGORY.equalsIgnoreCase(statusBarNotification.getNotification().category)){
            event = new CallEvent(CallEvent.CALL_STATE.RINGING);
        }else{
            MessageEvent message = new MessageEvent(MessageEvent.SMS_STATE.RECEIVED);
            CharSequence text = statusBarNotification.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT);
            if(text != null) {
                message.setText(text.toString());
            }
            event = message;
        }
        if(title != null) {
            event.setContactName(title.toString());
        }
        event.setAppPackageName(statusBarNotification.getPackageName());
        return event;
    }
}
