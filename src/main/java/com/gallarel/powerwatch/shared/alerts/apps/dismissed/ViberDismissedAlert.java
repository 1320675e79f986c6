/*
 * Dismissal resolver that, while a call-shown flag is set, treats a removed notification outside
 * the message category as the end of that call, and otherwise defers to the default dismissal
 * logic.
 */
package com.gallarel.powerwatch.shared.alerts.apps.dismissed;

import android.service.notification.StatusBarNotification;

import com.gallarel.powerwatch.shared.alerts.PowerWatchAlertsService;
import com.gallarel.powerwatch.shared.alerts.events.AlertEvent;
import com.gallarel.powerwatch.shared.alerts.events.CallEvent;

import java.util.concurrent.atomic.AtomicBoolean;

public class ViberDismissedAlert extends DefaultAlertDismissed{

    private AtomicBoolean mIsCallNotificationShown;

    public ViberDismissedAlert(AtomicBoolean isCallNotificationShown){
        this.mIsCallNotificationShown = isCallNotificationShown;
    }

    @Override
    public AlertEvent resolveAlert(StatusBarNotification statusBarNotification) {
        // A null category also passes this test. Example: with the flag set, a removal with no
        // category clears the flag and yields a dismissed call, so the next removal of the same
        // kind falls to the default branch.
        if(mIsCallNotificationShown.get() &&
                !PowerWatchAlertsService.MESSAGE_NOTIFICATION_CATEGORY.equals(statusBarNotification.getNotification().category)){
            mIsCallNotificationShown.set(false);
            CallEvent callEvent = new CallEvent(CallEvent.CALL_STATE.DISMISSED);
            callEvent.setAppPackageName(statusBarNotification.getPackageName());
            return callEvent;
        }else {
            // With the flag clear, a message-category notification, or any notification at all,
            // resolves as the default dismissed event.
            return super.resolveAlert(statusBarNotification);
        }
    }
}
