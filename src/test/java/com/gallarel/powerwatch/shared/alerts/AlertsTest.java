/*
 * Tests that phone events reach the watch as alerts. Call states are set on the shadow
 * TelephonyManager, and notifications are posted to PowerWatchAlertsService; the packets the watch
 * receives are compared with those AlertsMessageFormatter builds. Other tests check that a
 * MessageEvent survives a Parcel and that AlertsManager's call and message streams pass only when
 * the device check and the app's switch in AlertsStorage are on. The last test checks what the
 * listener counts from already shown notifications when it connects. The helpers idle the main
 * looper after each event so that work posted there has run before a test asserts.
 */
package com.gallarel.powerwatch.shared.alerts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import com.gallarel.powerwatch.main.device.DeviceHost;
import com.gallarel.powerwatch.models.Device;
import com.gallarel.powerwatch.shared.alerts.events.CallEvent;
import com.gallarel.powerwatch.shared.alerts.events.MessageEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNotificationListenerService;

import java.util.List;

import io.reactivex.observers.TestObserver;

public class AlertsTest extends DeviceHost {

    /**
     * Builds a notification from the given package. The title's hash is its id, so different
     * titles give different ids. The flags are ORed onto the built notification so that callers
     * can add FLAG_ONGOING_EVENT or FLAG_GROUP_SUMMARY.
     */
    private StatusBarNotification notification(String app, String title, String category, int flags) {
        Notification notification = new Notification.Builder(mApp, "alerts").setContentTitle(title).setCategory(category).build();
        notification.flags |= flags;
        return new StatusBarNotification(app, app, title.hashCode(), null, 10123, 0, 0, notification,
                Process.myUserHandle(), System.currentTimeMillis());
    }

    private void post(PowerWatchAlertsService listener, String app, String title) {
        // Posts a message-category notification with no flags, then idles the looper so that
        // events from the service are delivered before the caller counts them.
        listener.onNotificationPosted(notification(app, title, Notification.CATEGORY_MESSAGE, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void callState(int state) {
        TelephonyManager telephony = (TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE);
        // The number passed here is the one the first test gives to createIncomingCall, so the
        // expected packets and the sent ones carry the same caller.
        shadowOf(telephony).setCallState(state, "+15550100");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<byte[]> packetsAfter(int count) {
        List<byte[]> packets = mWatch.getAlertPackets();
        // Skips the first count packets, so comparisons ignore anything the watch got before the
        // step under test.
        return packets.subList(count, packets.size());
    }

    @Test
    public void incomingCallAndMessageReachTheWatch() throws Exception {
        pairWatchX("forward@example.com");
        AlertsStorage storage = mApp.appComponent.getAlertsStorage();
        storage.setCallsNotificationEnabled(true, mApp).blockingAwait();
        storage.setMessagesNotificationEnabled(true, mApp).blockingAwait();
        // Both switches are enabled before waiting, so the packet count taken below is not
        // disturbed by settings still being written to the watch.
        idleUntil(() -> mWatch.getNotificationMask() == 12);
        AlertsMessageFormatter formatter = new AlertsMessageFormatter();

        int before = mWatch.getAlertPackets().size();
        callState(TelephonyManager.CALL_STATE_RINGING);
        List<byte[]> call = formatter.createIncomingCall("+15550100", null);
        // Waits for at least as many packets as the formatter builds, then compares only that
        // many, so later packets do not fail the test.
        idleUntil(() -> packetsAfter(before).size() >= call.size());
        assertArrayEquals(call.toArray(), packetsAfter(before).subList(0, call.size()).toArray());

        int beforeMessage = mWatch.getAlertPackets().size();
        PowerWatchAlertsService listener = Robolectric.setupService(PowerWatchAlertsService.class);
        // The listener is connected before the notification is posted to it.
        listener.onListenerConnected();
        StatusBarNotification bob = notification(AlertsConstants.WHATSAPP, "Bob", Notification.CATEGORY_MESSAGE, 0);
        // The helper sets only the title, so the message text is added to the extras after the
        // notification is built.
        bob.getNotification().extras.putCharSequence(Notification.EXTRA_TEXT, "Slides are uploaded");
        listener.onNotificationPosted(bob);
        List<byte[]> message = formatter.createMessagePayload("Bob", "Slides are uploaded");
        idleUntil(() -> packetsAfter(beforeMessage).size() >= message.size());
        assertArrayEquals(message.toArray(), packetsAfter(beforeMessage).subList(0, message.size()).toArray());
    }

    @Test
    public void messageEventKeepsItsTextThroughAParcel() {
        MessageEvent event = new MessageEvent(MessageEvent.SMS_STATE.RECEIVED);
        event.setContactName("Bob");
        event.setText("Slides are uploaded");
        Parcel parcel = Parcel.obtain();
        event.writeToParcel(parcel, 0);
        // The Parcel is rewound to its start before reading; otherwise createFromParcel would read
        // from the end of the written data. The assert relies on MessageEvent's equals.
        parcel.setDataPosition(0);
        assertEquals(event, MessageEvent.CREATOR.createFromParcel(parcel));
    }

    @Test
    public void callsAndMessagesPassOnlyWithTheirSwitchAndAppOn() {
        AlertsManager manager = mApp.appComponent.getAlertsManager();
        AlertsStorage storage = mApp.appComponent.getAlertsStorage();
        PowerWatchAlertsService listener = Robolectric.setupService(PowerWatchAlertsService.class);
        Device device = new Device();
        // Only the message check is on at first; the call check stays unset until it is set
        // further down.
        device.setMessageNotificationCheck((short) 1);
        manager.setInitialNotificationsStates(device, mApp);
        // Both observers subscribe before any event, so they count every event that follows.
        TestObserver<CallEvent> rings = manager.getCallEvent(CallEvent.CALL_STATE.RINGING).test();
        TestObserver<MessageEvent> messages = manager.getSMSEvent(MessageEvent.SMS_STATE.RECEIVED).test();

        callState(TelephonyManager.CALL_STATE_RINGING);
        // With the call check off, ringing gives no RINGING event.
        rings.assertNoValues();
        callState(TelephonyManager.CALL_STATE_IDLE);
        // Going idle after the unanswered ring still yields a MISSED event. This observer
        // subscribes only after the call has ended and still expects one value.
        manager.getCallEvent(CallEvent.CALL_STATE.MISSED).test().assertValueCount(1);

        device.setCallNotificationCheck((short) 1);
        manager.setInitialNotificationsStates(device, mApp);
        callState(TelephonyManager.CALL_STATE_RINGING);
        // With the call check on and the settings applied again, the same ring now gives one
        // event.
        rings.assertValueCount(1);
        // The phone app's own call notification is no second call.
        listener.onNotificationPosted(notification(AlertsConstants.INCOMING_CALL_UI_APP_PKG, "Ann", Notification.CATEGORY_CALL, 0));
        callState(TelephonyManager.CALL_STATE_IDLE);
        storage.setThirdPartAppEnabled(storage.getPhoneAppPackageName(), false, mApp);
        callState(TelephonyManager.CALL_STATE_RINGING);
        // With the phone app's package switched off in storage, a new ring adds no event, so the
        // count stays at one.
        rings.assertValueCount(1);

        post(listener, AlertsConstants.WHATSAPP, "Bob");
        storage.setThirdPartAppEnabled(AlertsConstants.WHATSAPP, false, mApp);
        post(listener, AlertsConstants.WHATSAPP, "Carl");
        device.setMessageNotificationCheck((short) 0);
        manager.setInitialNotificationsStates(device, mApp);
        post(listener, AlertsConstants.TELEGRAM, "Dan");
        device.setMessageNotificationCheck((short) 1);
        manager.setInitialNotificationsStates(device, mApp);
        post(listener, "com.example.game", "Level up");
        // Only Bob passes. Carl is blocked because WhatsApp is switched off, Dan because the
        // message check is 0, and "Level up" because its package is not an enabled app.
        messages.assertValueCount(1);
        messages.assertValue(event -> "Bob".equals(event.getContactName()));
    }

    @Test
    public void shownNotificationsOfEnabledAppsAreCountedWhileListenerAccessIsTheGlobalSwitch() {
        AlertsManager manager = mApp.appComponent.getAlertsManager();
        PowerWatchAlertsService listener = Robolectric.setupService(PowerWatchAlertsService.class);
        ShadowNotificationListenerService shown = Shadow.extract(listener);
        String phone = AlertsConstants.INCOMING_CALL_UI_APP_PKG;
        shown.addActiveNotification(notification(phone, "Ann", Notification.CATEGORY_CALL, 0));
        shown.addActiveNotification(notification(phone, "Eve", Notification.CATEGORY_CALL, Notification.FLAG_ONGOING_EVENT));
        shown.addActiveNotification(notification(AlertsConstants.WHATSAPP, "Bob", Notification.CATEGORY_MESSAGE, 0));
        // A group summary notification with no category must not count as a message.
        shown.addActiveNotification(notification(AlertsConstants.WHATSAPP, "2 chats", null, Notification.FLAG_GROUP_SUMMARY));
        shown.addActiveNotification(notification(AlertsConstants.TELEGRAM, "Carl", Notification.CATEGORY_MESSAGE, 0));
        // The app's own connection notification is no message.
        shown.addActiveNotification(notification(mApp.getPackageName(), "Watch", null, Notification.FLAG_ONGOING_EVENT));
        // Telegram is switched off, so Carl's shown message is not counted either.
        mApp.appComponent.getAlertsStorage().setThirdPartAppEnabled(AlertsConstants.TELEGRAM, false, mApp);

        listener.onListenerConnected();
        shadowOf(Looper.getMainLooper()).idle();
        // Of the two call notifications, only Ann's is counted; Eve's carries FLAG_ONGOING_EVENT.
        manager.getNumOfMissedCalls().test().assertValue(1);
        // Of the shown messages, only Bob's counts; the WhatsApp group summary, Telegram's Carl
        // and the app's own notification are left out.
        manager.getNumOfUnreadSMS().test().assertValue(1);
        manager.getNotificationsEnabledGlobally().test().assertValue(true);
        listener.onListenerDisconnected();
        shadowOf(Looper.getMainLooper()).idle();
        // Disconnecting the listener alone turns the global switch off; the shown notifications
        // stay as they were.
        manager.getNotificationsEnabledGlobally().test().assertValue(false);
    }
}
