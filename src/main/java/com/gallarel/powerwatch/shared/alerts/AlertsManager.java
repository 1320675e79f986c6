package com.gallarel.powerwatch.shared.alerts;

import android.content.Context;

import com.gallarel.powerwatch.models.Device;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.shared.alerts.events.CallEvent;
import com.gallarel.powerwatch.shared.alerts.events.MessageEvent;

import io.reactivex.Observable;

/**
 * Phone alerts and alert switches as streams for the watch. Every stream replays its latest value
 * to a new subscriber.
 */
public interface AlertsManager {

    /**
     * Whether the notification listener is on, so that the watch may show phone alerts.
     */
    Observable<Boolean> getNotificationsEnabledGlobally();

    Observable<CallEvent> getCallEvent(CallEvent.CALL_STATE state);

    Observable<MessageEvent> getSMSEvent(MessageEvent.SMS_STATE state);

    Observable<Integer> getNumOfMissedCalls();

    Observable<Integer> getNumOfUnreadSMS();

    Observable<Boolean> getCallsNotification();

    Observable<Boolean> getMessagesNotification();

    Observable<Boolean> getAlarmsNotification();

    Observable<Boolean> getActivityGoalsNotification();

    /**
     * Asks the notification listener for the notifications still shown, to count the missed calls
     * and unread messages again.
     */
    void invalidateNotifications(Context context);

    void reInitUserInfo(User user);

    /**
     * Sets the four alert switches from the device's settings.
     */
    void setInitialNotificationsStates(Device device, Context context);
}
