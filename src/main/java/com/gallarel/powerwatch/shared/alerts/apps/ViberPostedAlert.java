/*
 * Resolves posted notifications for one app using a call-shown flag passed in by the caller, so
 * that a call notification marks a call as shown and later notifications with a null category are
 * ignored while the flag stays set.
 */
package com.gallarel.powerwatch.shared.alerts.apps;

import android.service.notification.StatusBarNotification;

import com.gallarel.powerwatch.shared.alerts.PowerWatchAlertsService;
import com.gallarel.powerwatch.shared.alerts.apps.posted.DefaultAlertPosted;
import com.gallarel.powerwatch.shared.alerts.events.AlertEvent;

import java.util.concurrent.atomic.AtomicBoolean;

public class ViberPostedAlert extends DefaultAlertPosted {

    private AtomicBoolean mIsCallNotificationShown;

    public ViberPostedAlert(AtomicBoolean isCallNotificationShown) {
        this.mIsCallNotificationShown = isCallNotificationShown;
    }

    @Override
    public AlertEvent resolveAlert(StatusBarNotification sbn) {
        // First call-category notification while no call is shown sets the flag, then resolves as
        // usual.
        if(!mIsCallNotificationShown.get() && PowerWatchAlertsService.CALL_NOTIFICATION_CATEGORY.equals(sbn.getNotification().category)){
            mIsCallNotificationShown.set(true);
            return super.resolveAlert(sbn);
        } else if(!mIsCallNotificationShown.get() || sbn.getNotification().category != null){
            return super.resolveAlert(sbn);
        }
        // Null means no event for this notification.
        return null;
    }
}
