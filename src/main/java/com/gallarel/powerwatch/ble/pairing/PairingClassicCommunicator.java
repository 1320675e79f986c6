/*
 * Runs the pairing handshake for a classic PowerWatch over one BLE connection as a single Rx
 * chain. performPairing requests the MTU, opens the notification stream through setUpNotification,
 * then writes each setup command through the inherited writeToCharacteristic and waits for the
 * watch to answer on that shared hot stream before moving on. The WatchInitInfo parsed from the
 * reply to the init command is carried unchanged through every later step and emitted at the end.
 * destroy and setUpNotification share mCompositeSubscription, which owns the connection of the
 * notification stream.
 */
package com.gallarel.powerwatch.ble.pairing;

import android.util.Log;

import com.gallarel.powerwatch.ble.pairing.PowerWatchCapabilities.CharacteristicType;
import com.gallarel.powerwatch.ble.syncing.model.FullWatchLog;
import com.gallarel.powerwatch.ble.syncing.model.WatchInitInfo;
import com.gallarel.powerwatch.models.User;
import com.polidea.rxandroidble.RxBleConnection;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.exceptions.OnErrorNotImplementedException;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

import static com.gallarel.powerwatch.ble.Utilities.log;
import static com.gallarel.powerwatch.ble.pairing.Initializer.*;

public class PairingClassicCommunicator extends PowerWatchCommunicator {
    private static final String TAG = "PairingClassicCommunicator";

    /**
     * Returns a function so the caller can flatMap a connection straight into it, as
     * PairingManagerImpl does. The basic-info step maps gender "male" to 0 and anything else,
     * including null, to 1. The whole chain keeps its first result and fails with a timeout error
     * after PAIRING_TIMEOUT, 360000 ms or six minutes.
     */
    @Override
    public Func1<RxBleConnection, Observable<WatchInitInfo>> performPairing(User user, boolean sendUTCTime) {
        // setUpNotification runs in doOnNext before the first flatMap body, so every step reads
        // the stream for this connection. The init step combines each notification with the init
        // write result and keeps the first reply the parser turns into a non-null WatchInitInfo.
        // Each later step zips its write result with one notification, so it completes only after
        // both; the stream is hot, so a reply counts only if it arrives after that step
        // subscribes.
        return connection -> connection.requestMtu(MTU)
                .doOnNext(rxBleConnection -> setUpNotification(connection))
                .flatMap(integer -> Observable.combineLatest(
                        mNotificationObservable,
                        writeToCharacteristic(connection, Initializer.getInitCommand()),
                        (watchOutputCommand, byteArray) -> mainCommandParser.parseInitCommandResponse(watchOutputCommand))
                        .filter(watchInitInfo -> watchInitInfo != null)
                        .doOnNext(watchInitInfo -> Log.d(getTAG(), "WatchInfo object received: " + watchInitInfo.toString()))
                        .first())
                .flatMap(watchInitInfo -> writeToCharacteristic(connection, getUTCDataCommandWithTimezone())
                        .zipWith(mNotificationObservable, (bytes, bytes2) -> watchInitInfo)
                        .first())
                .flatMap(watchInitInfo -> writeToCharacteristic(connection, getSimpleCommand(RETURN_VALUES_UTC_COMMAND))
                        .zipWith(
                                mNotificationObservable.filter(
                                        bytes -> {
                                            // Notifications of four bytes or fewer are skipped
                                            // here, so a 4-byte reply is ignored and a 5-byte one
                                            // completes the step.
                                            Log.d("COMMAND_TRACKER", "Filtering bytes: ");
                                            log(bytes);
                                            Log.d("DURATION", new String(bytes));
                                            return bytes.length > 4;
                                        }),
                                (bytes, bytes2) -> watchInitInfo)
                        .first())
                .flatMap(watchInitInfo -> writeToCharacteristic(connection, getHourFormatCommand(user.getHourClockInfo().isTwelveHourFormat()))
                        .zipWith(mNotificationObservable, (bytes, bytes2) -> watchInitInfo)
                        .first())
                .flatMap(watchInitInfo -> writeToCharacteristic(connection, getUnitsFormatCommand(user))
                        .zipWith(mNotificationObservable, (bytes, bytes2) -> watchInitInfo)
                        .first())
                .flatMap(watchInitInfo -> writeToCharacteristic(connection, getBasicInfoCommand(
                        "male".equals(user.getGender()) ? 0 : 1, user))
                        .zipWith(mNotificationObservable, (bytes, bytes2) -> watchInitInfo)
                        .first())
                .flatMap(watchInitInfo -> writeToCharacteristic(connection, getSimpleCommand(RETURN_VALUES_HOUR_UNIT_AGE_COMMAND))
                        .zipWith(
                                mNotificationObservable.filter(
                                        bytes -> {
                                            // Same length rule for the hour, unit and age
                                            // read-back.
                                            Log.d("COMMAND_TRACKER", "Filtering bytes: ");
                                            log(bytes);
                                            Log.d("DURATION", new String(bytes));
                                            return bytes.length > 4;
                                        }),
                                (bytes, bytes2) -> watchInitInfo)
                        .first())
                .flatMap(watchInitInfo -> writeToCharacteristic(connection, getStepsCommand(user.getGoalInfo().getSteps()))
                        .zipWith(mNotificationObservable, (bytes, bytes2) -> watchInitInfo)
                        .first())
                .flatMap(watchInitInfo -> writeToCharacteristic(connection, getDistanceCommand(user.getGoalInfo().getDistance(true)))
                        .zipWith(mNotificationObservable, (bytes, bytes2) -> watchInitInfo)
                        .first())
                .flatMap(watchInitInfo -> writeToCharacteristic(connection, getGoalCalCommand(user.getGoalInfo().getCalories()))
                        .zipWith(mNotificationObservable, (bytes, bytes2) -> watchInitInfo)
                        .first())
                .flatMap(watchInitInfo -> writeToCharacteristic(connection, getGoalSleepCommand(user.getGoalInfo().getSleep()))
                        .zipWith(mNotificationObservable, (bytes, bytes2) -> watchInitInfo)
                        .first())
                .flatMap(watchInitInfo -> writeToCharacteristic(connection, getSimpleCommand(RETURN_VALUES_SUCCESS))
                        .zipWith(
                                mNotificationObservable.filter(
                                        bytes -> {
                                            // Same length rule for the success read-back.
                                            Log.d("COMMAND_TRACKER", "Filtering bytes: ");
                                            log(bytes);
                                            return bytes.length > 4;
                                        }),
                                (bytes, bytes2) -> watchInitInfo)
                        .first())
                .flatMap(watchInitInfo -> writeToCharacteristic(connection, getPairCode())
                        .zipWith(mNotificationObservable, (bytes, bytes2) -> watchInitInfo)
                        .first())
                .flatMap(watchInitInfo -> writeToCharacteristic(connection, getSimpleCommand(SAVE_DATA_TO_MEMORY))
                        .zipWith(mNotificationObservable, (bytes, bytes2) -> watchInitInfo)
                        .first())
                .flatMap(watchInitInfo -> {
                    if (sendUTCTime) {
                        // send the SOFF command and wait 3 seconds before completing
                        return writeToCharacteristic(connection, getSoffCommand())
                                .delay(3, TimeUnit.SECONDS)
                                .map(bytes -> watchInitInfo);
                    }

                    // Without sendUTCTime, pairing ends right after the save-to-memory step.
                    return Observable.just(watchInitInfo);
                })
                .first()
                .timeout(PAIRING_TIMEOUT, TimeUnit.MILLISECONDS);
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    @Override
    protected UUID getCharacteristicUUID() {
        // Writes go to the classic RX characteristic; replies are read from BASIC_DTP_SERVICE_TX
        // in setUpNotification.
        return UUID.fromString(CharacteristicType.BASIC_DTP_SERVICE_RX.uuidString);
    }

    @Override
    public void destroy() {
        super.destroy();
        // An unsubscribed CompositeSubscription unsubscribes anything later added to it, so a
        // fresh one is needed for the next setUpNotification to keep its stream connected.
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void setUpNotification(RxBleConnection connection) {
        // Stops a live notification stream from an earlier call so only one stream feeds replies.
        if (mCompositeSubscription != null && !mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = new CompositeSubscription();
        }

        // setupNotification emits an Observable of notification bytes, which flatMap flattens;
        // publish turns it into one shared hot stream for all steps.
        mNotificationObservable =
                connection.setupNotification(UUID.fromString(CharacteristicType.BASIC_DTP_SERVICE_TX.uuidString))
                        .flatMap(notificationObservable -> notificationObservable)
                        .doOnNext(bytes -> {
                            Log.d(getTAG(), "Received bytes from watch... ");
                            log(getTAG(), bytes);
                        })
                        .publish();
        // connect() starts receiving at once, whether or not a step has subscribed, and its
        // subscription is kept so destroy or the next call can stop it.
        mCompositeSubscription.add(mNotificationObservable.connect());
    }

    @Override
    public Observable<FullWatchLog> performSync(RxBleConnection connection, User user, boolean soff) {
        // Throws when called instead of returning a failing Observable.
        throw new OnErrorNotImplementedException(new Throwable("This method should be called on SyncCommunicator instances"));
    }
}
