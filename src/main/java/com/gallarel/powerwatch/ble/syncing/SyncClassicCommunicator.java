/*
 * Downloads the logs from a classic PowerWatch, building on the pairing commands it inherits. It
 * pairs first to get the watch info and wraps that in a new FullWatchLog. It then sends the
 * start-activity-log and start-running-log commands in turn, feeding each notification into the
 * parser until the matching end command arrives. After that it clears the running log, clears the
 * activity log when more than 288 entries came in, and sends soff if asked. It then finishes the
 * log through MainCommandParser. Each stage waits for the one before it, and each command write is
 * zipped with a notification from the shared mNotificationObservable.
 */
package com.gallarel.powerwatch.ble.syncing;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.gallarel.powerwatch.ble.pairing.Initializer;
import com.gallarel.powerwatch.ble.pairing.MainCommandParser;
import com.gallarel.powerwatch.ble.pairing.PairingClassicCommunicator;
import com.gallarel.powerwatch.ble.syncing.model.FullWatchLog;
import com.gallarel.powerwatch.models.User;
import com.polidea.rxandroidble.RxBleConnection;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class SyncClassicCommunicator extends PairingClassicCommunicator {
    private static final String TAG = "SyncClassicCommunicator";

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Observable<FullWatchLog> performSync(RxBleConnection connection, User user, boolean needSoff) {
        // Starting from just(connection) lets the pairing step run as a flatMap whose result feeds
        // the rest of the chain.
        return Observable.just(connection)
                .flatMap(performPairing(user, false))
                .map(watchInitInfo -> {
                    // One FullWatchLog per sync; every later stage fills and passes along this
                    // same instance.
                    FullWatchLog fullWatchLog = new FullWatchLog();
                    fullWatchLog.setWatchInitInfo(watchInitInfo);
                    return fullWatchLog;
                })
                .flatMap(fullWatchLog -> writeToCharacteristic(connection, Initializer.getSimpleCommand(Initializer.START_SYNC_ACTIVITY_LOG))
                        .zipWith(
                                mNotificationObservable
                                        .doOnNext(bytes -> {
                                            // Each notification goes through both parsers before
                                            // the end check, so the end packet itself is also
                                            // parsed.
                                            MainCommandParser.parseMainCommand(bytes, fullWatchLog);
                                            MainCommandParser.processActivityLog(bytes, fullWatchLog);
                                        })
                                        .filter(MainCommandParser::isActSyncEndCommand),
                                (bytes, parsedBytes) -> fullWatchLog
                        )
                        .first()
                )
                .flatMap(fullWatchLog -> writeToCharacteristic(connection, Initializer.getSimpleCommand(Initializer.START_SYNC_RUNNING_LOG))
                        .zipWith(mNotificationObservable
                                        .doOnNext(bytes -> MainCommandParser.processRunningLog(bytes, fullWatchLog))
                                        .filter(MainCommandParser::isRunSyncEndCommand),
                                (bytes, parsedBytes) -> fullWatchLog)
                        .first())
                .flatMap(fullWatchLog -> writeToCharacteristic(connection, Initializer.getSimpleCommand(Initializer.CLEAR_RUNNING_LOG))
                        .zipWith(mNotificationObservable, (bytes, parsedBytes) -> fullWatchLog)
                        .first())
                .flatMap(fullWatchLog -> {
                    // Logs the entry count that decides the activity-log clear below.
                    Log.d("entries_size_delete", "Size: " + fullWatchLog.getMainActivityLog().getEntries().size());

                    // With more than 288 entries, for example 289, CLEAR_ACTIVITY_LOG is written
                    // and one notification is awaited; with 288 or fewer the clear is skipped.
                    if ((fullWatchLog.getMainActivityLog().getEntries().size() > 288)) {
                        return writeToCharacteristic(connection, Initializer.getSimpleCommand(Initializer.CLEAR_ACTIVITY_LOG))
                                .zipWith(mNotificationObservable, (bytes, parsedBytes) -> fullWatchLog)
                                .first();
                    } else {
                        return Observable.just(fullWatchLog);
                    }
                })
                .flatMap(fullWatchLog -> {
                            if (needSoff) {
                                // The soff write is not zipped with a notification; the stage
                                // completes on the write result alone.
                                return writeToCharacteristic(connection, Initializer.getSoffCommand()).map(bytes -> fullWatchLog);
                            } else {
                                return Observable.just(fullWatchLog);
                            }
                        }
                )

                .doOnNext(fullWatchLog -> {
                    // Drops the subscriptions gathered in the inherited composite and swaps in a
                    // fresh one before finish runs.
                    if (mCompositeSubscription != null && !mCompositeSubscription.isUnsubscribed()) {
                        mCompositeSubscription.unsubscribe();
                        mCompositeSubscription = new CompositeSubscription();
                    }
                    // finish gets the completed log after every command above has been answered.
                    MainCommandParser.finish(fullWatchLog);
                })
                .doOnError(Throwable::printStackTrace)
                .first();
    }

    @Override
    protected String getTAG() {
        return TAG;
    }
}
