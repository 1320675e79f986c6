/*
 * Pairs a PowerWatch X, whose replies arrive split across several notifications. setUpNotification
 * reassembles those notifications into length-framed responses inside a scan and pushes each
 * complete one into mResponseCollectedSubject, and sendPairCommands waits on that subject rather
 * than on raw notifications. Outgoing commands are split by createChunk and written chunk by chunk
 * in chunkObservable. performPairing opens the notification stream before sending, and the
 * WatchInitInfo parsed from the init reply is carried through every later step and emitted at the
 * end.
 */
package com.gallarel.powerwatch.ble.pairing;

import android.util.Log;

import com.gallarel.powerwatch.ble.pairing.PowerWatchCapabilities.CharacteristicType;
import com.gallarel.powerwatch.ble.syncing.model.FullWatchLog;
import com.gallarel.powerwatch.ble.syncing.model.WatchInitInfo;
import com.gallarel.powerwatch.models.User;
import com.polidea.rxandroidble.RxBleConnection;

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.exceptions.OnErrorNotImplementedException;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

import static com.gallarel.powerwatch.ble.Utilities.createChunk;
import static com.gallarel.powerwatch.ble.Utilities.log;
import static com.gallarel.powerwatch.ble.pairing.Initializer.*;

public class PairingXCommunicator extends PowerWatchCommunicator {
    private static final String TAG = "PairingXCommunicator";
    /**
     * Hot stream of complete responses, fed only as a side effect of the scan in
     * setUpNotification; a subscriber sees only responses collected after it subscribes.
     */
    protected PublishSubject<byte[]> mResponseCollectedSubject = PublishSubject.create();

    @Override
    protected String getTAG() {
        return TAG;
    }

    @Override
    protected UUID getCharacteristicUUID() {
        return UUID.fromString(CharacteristicType.BASIC_DTP_SERVICE_PWX_RX.uuidString);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void setUpNotification(RxBleConnection connection) {
        // The doOnNext and doOnError before flatMap log whether notification setup itself
        // succeeded or failed.
        mNotificationObservable =
                connection.setupNotification(UUID.fromString(CharacteristicType.BASIC_DTP_SERVICE_TX.uuidString))
                        .doOnNext(notificationObservable -> Log.d(getTAG(), "Notification successfully set"))
                        .doOnError(throwable -> Log.d(getTAG(), String.valueOf(throwable.getMessage())))
                        .flatMap(notificationObservable -> notificationObservable)
                        .doOnNext(bytes -> {
                            Log.d(getTAG(), "Received bytes from watch... ");
                            log(getTAG(), bytes);
                        })
                        .scan(new byte[0], (accumulator, finalChunk) -> {
                            // The scan state is the unconsumed byte buffer: each notification is
                            // appended to it, and the returned array becomes the state for the
                            // next one.
                            byte[] combinedArray = new byte[accumulator.length + finalChunk.length];
                            System.arraycopy(accumulator, 0, combinedArray, 0, accumulator.length);
                            System.arraycopy(finalChunk, 0, combinedArray, accumulator.length, finalChunk.length);

                            // A buffer whose text begins with this prefix is dropped whole and
                            // emits no response.
                            if (new String(combinedArray).startsWith("#QI:Notification")) {
                                return new byte[0];
                            }

                            // A combined buffer shorter than 20 bytes is logged and discarded
                            // rather than kept, so a 12-byte buffer becomes empty.
                            if(combinedArray.length < 20) {
                                log("error_case", combinedArray);
                                return new byte[0];
                            }

                            // Example: bytes 0x2C, 0x01 give 0x012C = 300, so a full response is
                            // 304 bytes; a declared length above 1000, such as 0x03E9 = 1001,
                            // makes the buffer restart from the latest chunk alone.
                            if(combinedArray.length >= 2) {
                                // the first two bytes hold the payload length, low byte first
                                int expectedLength = ((combinedArray[1] & 0xFF) << 8) | (combinedArray[0] & 0xFF);
                                if(expectedLength < 0){
                                    return finalChunk;
                                } else if(expectedLength > 1000) {
                                    return finalChunk;
                                }
                                int actualLength = combinedArray.length;
                                // Four bytes beyond the declared payload length belong to the
                                // frame, so a declared 16 gives a 20-byte response.
                                expectedLength += 4;

                                // A buffer of at least that length emits one response, and any
                                // extra bytes are kept. A shorter buffer is kept and grows with
                                // the next chunk.
                                if(actualLength >= expectedLength) {
                                    byte[] response = Arrays.copyOfRange(combinedArray, 0, expectedLength);
                                    log("accumulator_ready", response);
                                    String msg = new String(response);
                                    // Emitted from inside the scan, before the leftover bytes
                                    // become the new state.
                                    mResponseCollectedSubject.onNext(response);
                                    return Arrays.copyOfRange(combinedArray, expectedLength, actualLength);
                                }
                            }
                            return combinedArray;
                        })
                        .doOnNext(bytes -> log("acc_scan", bytes))
                        .publish();
        // connect() starts the stream and the scan at once, so responses are collected even with
        // no subscriber to mNotificationObservable; the subscription is kept for destroy.
        mCompositeSubscription.add(mNotificationObservable.connect());
    }

    @Override
    public Observable<FullWatchLog> performSync(RxBleConnection connection, User user, boolean soff) {
        throw new OnErrorNotImplementedException(new Throwable("This method should be called on SyncCommunicator instances"));
    }

    @Override
    public Func1<RxBleConnection, Observable<WatchInitInfo>> performPairing(User user, boolean sendUTCTime) {
        // Opens notifications in doOnNext before sendPairCommands subscribes to
        // mResponseCollectedSubject, keeps the first result and fails after PAIRING_TIMEOUT,
        // 360000 ms.
        return (RxBleConnection connection) -> Observable.just(connection)
                .doOnNext(this::setUpNotification)
                .flatMap(rxBleConnection1 -> sendPairCommands(rxBleConnection1, user, sendUTCTime))
                .first()
                .timeout(PAIRING_TIMEOUT, TimeUnit.MILLISECONDS);
    }

    protected Observable<WatchInitInfo> sendPairCommands(
            RxBleConnection connection,
            User user,
            boolean sendUTCTime) {
        // The init step combines each collected response with the finished init write and keeps
        // the first the parser turns into a non-null WatchInitInfo. Most later commands only wait
        // for all their chunks to be written; the three RETURN_VALUES steps zip the write with the
        // next collected response, and since chunkObservable emits once, each zip emits once. The
        // distance goal passes the user's metric setting to getDistance, and gender "male" maps to
        // 0, anything else to 1.
        return Observable.combineLatest(
                mResponseCollectedSubject,
                chunkObservable(connection, Initializer.getInitCommand()),
                (watchOutputCommand, byteArray) -> mainCommandParser.parseInitCommandResponse(watchOutputCommand))
                .filter(watchInitInfo -> watchInitInfo != null)
                .doOnNext(watchInitInfo -> Log.d(getTAG(), "WatchInfo object received: " + watchInitInfo.toString()))
                .first()
                .flatMap(watchInitInfo -> chunkObservable(connection, getUTCDataCommandWithTimezone())
                        .map(bytes -> watchInitInfo))
                .flatMap(watchInitInfo -> chunkObservable(connection, getSimpleCommand(RETURN_VALUES_UTC_COMMAND))
                        .zipWith(
                                mResponseCollectedSubject,
                                (bytes, bytes2) -> {
                                    Log.d("zip_success", "Received zip with external utc");
                                    return watchInitInfo;
                                }))
                .flatMap(watchInitInfo -> chunkObservable(connection, getHourFormatCommand(user.getHourClockInfo().isTwelveHourFormat()))
                        .map(bytes -> watchInitInfo))
                .flatMap(watchInitInfo -> chunkObservable(connection, getUnitsFormatCommand(user))
                        .map(bytes -> watchInitInfo))
                .flatMap(watchInitInfo -> chunkObservable(connection, getBasicInfoCommand(
                        "male".equals(user.getGender()) ? 0 : 1, user))
                        .map(bytes -> watchInitInfo))
                .flatMap(watchInitInfo -> chunkObservable(connection, getSimpleCommand(RETURN_VALUES_HOUR_UNIT_AGE_COMMAND))
                        .zipWith(
                                mResponseCollectedSubject,
                                (bytes, bytes2) -> {
                                    Log.d("zip_success", "Received zip with external utc");
                                    return watchInitInfo;
                                }))
                .flatMap(watchInitInfo -> chunkObservable(connection, getStepsCommand(user.getGoalInfo().getSteps()))
                        .map(bytes -> watchInitInfo))
                .flatMap(watchInitInfo -> chunkObservable(connection, getDistanceCommand(user.getGoalInfo().getDistance(user.getUnitInfo().isMetrics())))
                        .map(bytes -> watchInitInfo))
                .flatMap(watchInitInfo -> chunkObservable(connection, getGoalCalCommand(user.getGoalInfo().getCalories()))
                        .map(bytes -> watchInitInfo))
                .flatMap(watchInitInfo -> chunkObservable(connection, getGoalSleepCommand(user.getGoalInfo().getSleep()))
                        .map(bytes -> watchInitInfo))
                .flatMap(watchInitInfo -> chunkObservable(connection, getSimpleCommand(RETURN_VALUES_SUCCESS))
                        .zipWith(
                                mResponseCollectedSubject,
                                (bytes, bytes2) -> {
                                    Log.d("zip_success", "Received zip with external value success");
                                    return watchInitInfo;
                                }))
                .flatMap(watchInitInfo -> chunkObservable(connection, getPairCode())
                        .map(bytes -> watchInitInfo))
                .flatMap(watchInitInfo -> chunkObservable(connection, getSimpleCommand(SAVE_DATA_TO_MEMORY))
                        .map(bytes -> watchInitInfo))
                .flatMap(watchInitInfo -> {
                    // With sendUTCTime true the SOFF command is written and the step ends once its
                    // chunks are sent, with no wait afterwards.
                    if (sendUTCTime) {
                        return chunkObservable(connection, getSoffCommand())
                                .map(bytes -> watchInitInfo);
                    }

                    return Observable.just(watchInitInfo);
                });

    }

    protected Observable<byte[]> chunkObservable(RxBleConnection connection, byte[] bytes) {
        // Writes every chunk from createChunk, and toList waits until all writes complete before a
        // single empty array signals completion; callers use only that signal. With no chunks
        // nothing is written, yet one empty array is still emitted.
        return Observable.from(createChunk(bytes))
                .flatMap(chunkBytes -> writeToCharacteristic(connection, chunkBytes))
                .toList()
                .map(list -> new byte[0]);
    }
}
