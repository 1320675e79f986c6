/*
 * Relays phone alerts from AlertsManager to the watch as 20-byte BLE commands. init keeps the
 * latest global-enable command in a one-item replay subject. For each connection seen while
 * connected, it first writes that command in chunks, then drops the previous connection's work and
 * subscribes four subjects that write their byte arrays to one RX characteristic, and finally
 * wires the alert sources into those subjects. sendAlarm and disableAlarm push onto a
 * PublishSubject, so they reach the watch only while a connection's writers are subscribed.
 * destroy tears everything down and leaves the object ready for another init.
 */
package com.gallarel.powerwatch.shared.alerts;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.util.Log;

import com.gallarel.powerwatch.ble.Utilities;
import com.gallarel.powerwatch.ble.pairing.Initializer;
import com.gallarel.powerwatch.ble.pairing.PowerWatchCapabilities;
import com.gallarel.powerwatch.models.Alarm;
import com.gallarel.powerwatch.shared.alerts.events.CallEvent;
import com.gallarel.powerwatch.shared.alerts.events.MessageEvent;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;
import com.polidea.rxandroidble.RxBleConnection;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.ReplaySubject;
import rx.subscriptions.CompositeSubscription;

public class AlertsCommunicator {
    private static final String TAG = "AlertsCommunicator";

    private AlertsManager mAlertsManager;

    private WatchConnectionState mWatchConnectionState;

    private AlertsMessageFormatter mAlertsMessageFormatter;

    @Nullable
    private Disposable mGlobalNotificationsDisposable;

    /**
     * Holds only the outer connection pipeline built in init; it is cleared by destroy, not by
     * releaseResources.
     */
    private CompositeSubscription mConnectionSubscription = new CompositeSubscription();

    /**
     * Carries single 20-byte commands (the enable mask and alarm frames), each written as one
     * characteristic write.
     */
    private PublishSubject<byte[]> mNotificationsSubject = PublishSubject.create();

    /**
     * Each item is a list of payload arrays for one missed-call update, written element by
     * element; the SMS and real-time subjects below work the same way.
     */
    private PublishSubject<List<byte[]>> mMissedCallsSubject = PublishSubject.create();

    private PublishSubject<List<byte[]>> mMissedSMSSubject = PublishSubject.create();

    private PublishSubject<List<byte[]>> mRealTimeSubject = PublishSubject.create();

    /**
     * Size 1 keeps only the newest global-enable command, so a connection that arrives later still
     * gets the current state through withLatestFrom.
     */
    private ReplaySubject<byte[]> mNotificationsGloballySubject = ReplaySubject.createWithSize(1);

    /**
     * Per-connection writer subscriptions (RxJava 1) and, below, event receivers (RxJava 2); both
     * are rebuilt after release because a disposed composite immediately disposes anything added
     * to it later.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Indexed by each repeat day of an alarm: index 0 sets bit 6 (64) and indexes 1 to 6 set bits
     * 0 to 5, so repeat [0, 1] gives 64 | 1 = 65. An index outside 0..6 throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] alarmRepeatMap = new int[]{64, 1, 2, 4, 8, 16, 32};

    public AlertsCommunicator(@NonNull AlertsManager alertsManager,
                              @NonNull WatchConnectionState watchConnectionState,
                              @NonNull AlertsMessageFormatter alertsMessageFormatter) {
        this.mAlertsManager = alertsManager;
        this.mWatchConnectionState = watchConnectionState;
        this.mAlertsMessageFormatter = alertsMessageFormatter;
    }

    public void init(Context context) {
        // Each enable flag becomes a command from Initializer and is stored in the replay subject;
        // nothing is written here, only on the next connection.
        mGlobalNotificationsDisposable = mAlertsManager.getNotificationsEnabledGlobally()
                .doOnNext(isEnabled -> Log.d(TAG, "ANCS state changed. State is: " + isEnabled))
                .subscribe(isEnabled -> mNotificationsGloballySubject.onNext(Initializer.getAncsEnableCommand(isEnabled)));

        mConnectionSubscription.add(mWatchConnectionState
                .getConnectionObservable()
                .onErrorResumeNext(throwable -> {
                    releaseResources(context);
                    return Observable.never();
                })
                .filter(connection -> {
                    return mWatchConnectionState.isConnected();
                })
                .withLatestFrom(mNotificationsGloballySubject, Pair::new)
                .flatMap(objects -> {
                    // toList inside chunkObservable waits for every chunk, then the item is mapped
                    // back to the connection; a failed write turns into empty, so that connection
                    // never reaches the subscriber below.
                    return chunkObservable(objects.first, objects.second).map(bytes -> objects.first)
                            .onErrorResumeNext(throwable -> {
                                Log.d(TAG, "Error writing ANCS command");
                                throwable.printStackTrace();
                                return Observable.empty();
                            });
                })
                .subscribe(connection -> {
                    // Disposes the previous connection's writers and receivers first, so a
                    // reconnect does not leave old pipelines writing or feeding subjects twice.
                    releaseResources(context);
                    mCompositeSubscription.add(mNotificationsSubject.
                            filter(bytes -> {
                                return mWatchConnectionState.isConnected();
                            })
                            .flatMap(bytes -> writeToCharacteristic(connection, bytes))
                            .subscribe(bytes -> {
                            }, throwable -> {
                                Log.d(TAG, "Error in notification subject");
                                throwable.printStackTrace();
                            }));

                    mCompositeSubscription.add(mRealTimeSubject
                            .filter(list -> {
                                return mWatchConnectionState.isConnected();
                            })
                            .flatMap(byteArrays -> {
                                return Observable.from(byteArrays).flatMap(
                                        bytes -> writeToCharacteristic(connection, bytes));
                            })
                            .subscribe(bytes -> {
                            }, throwable -> {
                                Log.d(TAG, "Error in missed subject");
                                throwable.printStackTrace();
                            })
                    );

                    mCompositeSubscription.add(mMissedCallsSubject
                            .filter(list -> {
                                return mWatchConnectionState.isConnected();
                            })
                            .distinctUntilChanged()
                            .flatMap(byteArrays -> {
                                return Observable.from(byteArrays).flatMap(
                                        bytes -> writeToCharacteristic(connection, bytes));
                            })
                            .subscribe(bytes -> {
                            }, throwable -> {
                                Log.d(TAG, "Error in missed subject");
                                throwable.printStackTrace();
                            })
                    );

                    mCompositeSubscription.add(mMissedSMSSubject
                            .filter(list -> {
                                return mWatchConnectionState.isConnected();
                            })
                            .distinctUntilChanged()
                            .flatMap(byteArrays -> {
                                return Observable.from(byteArrays).flatMap(
                                        bytes -> writeToCharacteristic(connection, bytes));
                            })
                            .subscribe(bytes -> {
                            }, throwable -> {
                                Log.d(TAG, "Error in missed subject");
                                throwable.printStackTrace();
                            })
                    );

                    // Receivers are subscribed after the writers, so any value a source emits
                    // right at subscription finds the subjects already subscribed instead of being
                    // dropped.
                    setUpReceiversForAllEvents();
                }, throwable -> {
                    Log.d(TAG, "Error in connection subscription");
                    throwable.printStackTrace();
                }));
    }

    /**
     * Every payload in this class goes to the same RX characteristic of the basic DTP service,
     * after being logged.
     */
    private Observable<byte[]> writeToCharacteristic(RxBleConnection rxBleConnection, byte[] bytes) {
        Utilities.log(TAG, bytes);
        return rxBleConnection
                .writeCharacteristic(UUID.fromString(
                        PowerWatchCapabilities.CharacteristicType.BASIC_DTP_SERVICE_RX.uuidString),
                        bytes);
    }

    private void setUpReceiversForAllEvents() {
        // A ringing call's contact name is formatted (with null as the second argument) and sent
        // through the real-time subject.
        mCompositeDisposable.add(mAlertsManager.getCallEvent(CallEvent.CALL_STATE.RINGING)
                .map(event -> mAlertsMessageFormatter.createIncomingCall(event.getContactName(),
                        null))
                .doOnNext(bytes -> Log.d(TAG, "Incoming call detected, sending notification to PowerWatch..."))
                .subscribe(bytes -> mRealTimeSubject.onNext(bytes)));

        mCompositeDisposable.add(mAlertsManager.getSMSEvent(MessageEvent.SMS_STATE.RECEIVED)
                .map(event -> mAlertsMessageFormatter.createMessagePayload(event.getContactName(),
                        event.getText()))
                .doOnNext(bytes -> Log.d(TAG, "Incoming message detected, sending notification to PowerWatch..."))
                .subscribe(bytes -> mRealTimeSubject.onNext(bytes)));

        // A count of 0 sends the clear-icon payload and any positive count sends a generic missed
        // payload; the count itself is never sent. Counts 0, 2, 3 give clear, missed, missed. The
        // two subscriptions share one subject.
        mCompositeDisposable.add(mAlertsManager.getNumOfMissedCalls()
                .filter(integer -> integer == 0)
                .doOnNext(integer -> Log.d(TAG, "Number of missed calls change detected, call number: " + integer))
                .map(aVoid -> mAlertsMessageFormatter.clearCallIcon())
                .subscribe(bytes -> mMissedCallsSubject.onNext(bytes)));

        mCompositeDisposable.add(mAlertsManager.getNumOfMissedCalls()
                .filter(integer -> integer > 0)
                .doOnNext(integer -> Log.d(TAG, "Number of missed calls change detected, call number: " + integer))
                .map(integer ->
                        mAlertsMessageFormatter.createMissedCall("MISSED", "")
                )
                .subscribe(bytes -> mMissedCallsSubject.onNext(bytes))
        );

        // Unread SMS counts follow the same split as missed calls: 0 clears the icon and a
        // positive count sends a missed-message payload.
        mCompositeDisposable.add(mAlertsManager.getNumOfUnreadSMS()
                .filter(integer -> integer == 0)
                .doOnNext(integer -> Log.d(TAG, "Number of missed messages change detected, message number: " + integer))
                .map(aVoid -> mAlertsMessageFormatter.clearMessageIcon())
                .subscribe(bytes -> mMissedSMSSubject.onNext(bytes)));

        mCompositeDisposable.add(mAlertsManager.getNumOfUnreadSMS()
                .filter(integer -> integer > 0)
                .doOnNext(integer -> Log.d(TAG, "Number of missed messages change detected, message number: " + integer))
                .map(integer ->
                        mAlertsMessageFormatter.createMissedMessagePayload("MISSED", "")
                )
                .subscribe(bytes -> mMissedSMSSubject.onNext(bytes))
        );

        // combineLatest emits only once all four flags have emitted, then again on any change.
        // Only the alarm source is tagged true. Example: calls on, messages off, alarms on, goals
        // off gives mask 8 | 2 = 10.
        mCompositeDisposable.add(io.reactivex.Observable.combineLatest(mAlertsManager.getCallsNotification().map(aBoolean -> new Pair<>(aBoolean, false)),
                mAlertsManager.getMessagesNotification().map(aBoolean -> new Pair<>(aBoolean, false)),
                mAlertsManager.getAlarmsNotification().map(aBoolean -> new Pair<>(aBoolean, true)),
                mAlertsManager.getActivityGoalsNotification().map(aBoolean -> new Pair<>(aBoolean, false)),
                (callEnableFlag, messageEnableFlag, alarmEnableFlag, goalEnableFlag) -> {

                    // Enable mask bits: calls 8, messages 4, alarms 2, activity goals 1
                    int callNotificationFlag = callEnableFlag.first ? 8 : 0;
                    int messageNotificationFlag = messageEnableFlag.first ? 4 : 0;
                    int alarmNotificationFlag = alarmEnableFlag.first ? 2 : 0;
                    int activityGoalNotificationFlag = goalEnableFlag.first ? 1 : 0;

                    // The second value comes from the alarm pair, so it is always true and the
                    // frame's byte 6 is 0.
                    return new Pair<>(callNotificationFlag | messageNotificationFlag | alarmNotificationFlag | activityGoalNotificationFlag, alarmEnableFlag.second);
                })
                .subscribe(pair ->
                        mNotificationsSubject.onNext(createNotificationToSend(pair.first, pair.second)), Throwable::printStackTrace));
    }

    /**
     * Only builds and returns the frame; the caller must write it. Bytes 5 to 9 are 255, byte 10
     * is a zero mask, and bytes 11 to 19 stay 0.
     */
    public byte[] disableAllNotifications() {
        final byte command[] = new byte[20];
        for (int i = 0; i < 20; i++) {
            command[i] = 0;
        }

        command[0] = (byte) 255;
        command[1] = (byte) 2;
        command[2] = (byte) 1;
        command[3] = (byte) 1;
        command[4] = (byte) 10;
        command[5] = (byte) 255;
        command[6] = (byte) 255;
        command[7] = (byte) 255;
        command[8] = (byte) 255;
        command[9] = (byte) 255;
        command[10] = (byte) 0;

        return command;
    }

    /**
     * Same header as disableAllNotifications: byte 6 is 0 when onOff is true and 1 when false, and
     * byte 10 holds the mask, at most 15, so the cast keeps it intact.
     */
    private byte[] createNotificationToSend(int notificationEnableMask, boolean onOff) {
        final byte commandGeneric[] = new byte[20];
        for (int i = 0; i < 20; i++) {
            commandGeneric[i] = 0;
        }

        commandGeneric[0] = (byte) 255;
        commandGeneric[1] = (byte) 2;
        commandGeneric[2] = (byte) 1;
        commandGeneric[3] = (byte) 1;
        commandGeneric[4] = (byte) 10;
        commandGeneric[5] = (byte) 0;
        commandGeneric[6] = (byte) (onOff ? 0 : 1);
        commandGeneric[7] = (byte) 255;
        commandGeneric[8] = (byte) 255;
        commandGeneric[9] = (byte) 255;
        commandGeneric[10] = (byte) notificationEnableMask;
        return commandGeneric;
    }

    /**
     * Uses the alarm frame layout of sendAlarm, with byte 4 set to 255 and byte 9 cleared to 0; it
     * is dropped if no connection writers are subscribed.
     */
    public void disableAlarm() {
        final byte commandAlarm1[] = new byte[20];
        for (int i = 0; i < 20; i++) {
            commandAlarm1[i] = 0;
        }
        commandAlarm1[0] = (byte) 255;
        commandAlarm1[1] = (byte) 2;
        commandAlarm1[2] = (byte) 1;
        commandAlarm1[3] = (byte) 1;
        commandAlarm1[4] = (byte) 255;
        commandAlarm1[5] = (byte) 255;
        commandAlarm1[6] = (byte) 255;
        commandAlarm1[7] = (byte) 255;
        commandAlarm1[8] = (byte) 255;
        commandAlarm1[9] = (byte) 0;
        commandAlarm1[10] = (byte) 255;

        mNotificationsSubject.onNext(commandAlarm1);
    }

    /**
     * alarm.getTime() must be "H:MM". A non-number throws NumberFormatException and a missing
     * colon throws ArrayIndexOutOfBoundsException, before anything is queued.
     */
    public void sendAlarm(Alarm alarm) {
        long nowMillis = System.currentTimeMillis();
        // getOffset returns milliseconds, divided here into minutes, and it uses the offset at the
        // current instant, including any daylight saving in effect now.
        int timeZoneOffset = Calendar.getInstance().getTimeZone().getOffset(nowMillis) / 60000;
        int alarmEnableFlag = 0;
        int hour = Integer.parseInt(alarm.getTime().split(":")[0]);
        int minute = Integer.parseInt(alarm.getTime().split(":")[1]);
        // Shift the local alarm hour by the time zone offset
        int pwMinutes = ((hour * 60 + minute - timeZoneOffset) % 1440 + 1440) % 1440;
        int pwTimeHour = pwMinutes / 60;
        minute = pwMinutes % 60;
        // The shift is done in minutes, so sub-hour offsets such as +330 adjust the minute too.
        // Example: 1:00 at +120 gives 23:00. 22:00 at -300 gives 3:00.
        if (alarm.getRepeat().isEmpty()) {
            // Bit 7 is set when the alarm has no repeat days
            alarmEnableFlag = 1 << 7;
        } else {
            // Repeat days are ORed, so a duplicate day changes nothing: [1, 3] gives 1 | 4 = 5.
            for (int day : alarm.getRepeat()) {
                alarmEnableFlag |= alarmRepeatMap[day];
            }
        }
        Log.d(TAG, "Sending alarm: " + pwTimeHour + " " + minute + " " + alarmEnableFlag);
        final byte command[] = new byte[20];
        for (int i = 0; i < 20; i++) {
            command[i] = 0;
        }

        command[0] = (byte) 255;
        command[1] = (byte) 2;
        command[2] = (byte) 1;
        command[3] = (byte) 1;
        command[4] = (byte) 255;
        command[5] = (byte) 255;
        command[6] = (byte) 255;
        // The hour is 0 to 23 and the minute 0 to 59. The flag byte can be 128 for a one-off
        // alarm, and the cast keeps its bit pattern.
        command[7] = (byte) pwTimeHour;
        command[8] = (byte) minute;
        command[9] = (byte) alarmEnableFlag;
        command[10] = (byte) 255;

        mNotificationsSubject.onNext(command);
    }

    /**
     * Composites are recreated after being torn down, so the next connection can add to them.
     * AlertsManager is then told to invalidate its notifications for this context.
     */
    private void releaseResources(Context context) {
        mCompositeSubscription.unsubscribe();
        mCompositeDisposable.dispose();
        mCompositeDisposable = new CompositeDisposable();
        mCompositeSubscription = new CompositeSubscription();
        mAlertsManager.invalidateNotifications(context);
    }

    /**
     * Also ends the global-flag subscription and the connection pipeline. The connection composite
     * is recreated and init reassigns the disposable, so init can be called again.
     */
    public void destroy(Context context) {
        releaseResources(context);
        if (mGlobalNotificationsDisposable != null) {
            mGlobalNotificationsDisposable.dispose();
        }
        mConnectionSubscription.unsubscribe();
        mConnectionSubscription = new CompositeSubscription();
    }

    /**
     * Splits bytes with Utilities.createChunk and writes every chunk. toList waits for all writes
     * to finish, then emits one empty array; any failed chunk fails the whole Observable.
     */
    private Observable<byte[]> chunkObservable(RxBleConnection connection, byte[] bytes) {
        return Observable.from(Utilities.createChunk(bytes))
                .flatMap(chunk ->
                        writeToCharacteristic(connection, chunk)).toList().map(results -> new byte[0]);
    }
}
