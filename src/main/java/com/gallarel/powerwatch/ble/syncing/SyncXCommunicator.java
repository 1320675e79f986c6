/*
 * Downloads the logs from a PowerWatch X, where commands go out in chunks and replies arrive
 * through mResponseCollectedSubject. Before the inherited pairing commands it shows a sync
 * animation on the watch. performSync then pairs, collects the activity and running logs up to
 * each end command, and hides the animation. Next it clears the running log, clears the activity
 * log above 288 entries, and sends soff if asked. Finally it hands the log to
 * MainCommandParser.finish. The inherited composite subscription is reset when the stream is
 * unsubscribed, not when the log is emitted.
 */
package com.gallarel.powerwatch.ble.syncing;

import android.util.Log;

import com.gallarel.powerwatch.ble.pairing.Initializer;
import com.gallarel.powerwatch.ble.pairing.MainCommandParser;
import com.gallarel.powerwatch.ble.pairing.PairingXCommunicator;
import com.gallarel.powerwatch.ble.syncing.model.FullWatchLog;
import com.gallarel.powerwatch.ble.syncing.model.WatchInitInfo;
import com.gallarel.powerwatch.models.User;
import com.polidea.rxandroidble.RxBleConnection;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class SyncXCommunicator extends PairingXCommunicator {
    private static final String TAG = "SyncXCommunicator";

    @Override
    protected Observable<WatchInitInfo> sendPairCommands(RxBleConnection currentConnection, User user, boolean isPair) {
        // The animation command must finish its chunked write before the inherited pair commands
        // start, and flatMap keeps that order.
        return chunkObservable(currentConnection, Initializer.getSimpleCommand(Initializer.SHOW_SYNC_ANIMATION_COMMAND))
                .flatMap(ignore -> super.sendPairCommands(currentConnection, user, isPair));
    }

    @Override
    public Observable<FullWatchLog> performSync(RxBleConnection rxBleConnection, User user, boolean needSoff) {
        // Unlike the classic path, the steps here have no inner first(). The outer first() ends
        // the chain after one full pass. The clear commands, the hide-animation command and soff
        // wait only for their chunked write, not for a reply.
        return Observable.just(rxBleConnection)
                .flatMap(performPairing(user, false))
                .map(watchInitInfo -> {
                    // A new log for each sync, shared by every later stage.
                    FullWatchLog fullWatchLog = new FullWatchLog();
                    fullWatchLog.setWatchInitInfo(watchInitInfo);
                    return fullWatchLog;
                })
                .flatMap(fullWatchLog -> chunkObservable(rxBleConnection, Initializer.getSimpleCommand(Initializer.START_SYNC_ACTIVITY_LOG))
                        .zipWith(
                                mResponseCollectedSubject
                                        .doOnNext(bytes -> {
                                            // Both parsers see each collected response, including
                                            // the end packet that the filter then lets through.
                                            MainCommandParser.parseMainCommand(bytes, fullWatchLog);
                                            MainCommandParser.processActivityLog(bytes, fullWatchLog);
                                        })
                                        .filter(MainCommandParser::isActSyncEndCommand),
                                (bytes, parsedBytes) -> fullWatchLog
                        )
                )
                .flatMap(fullWatchLog -> chunkObservable(rxBleConnection, Initializer.getSimpleCommand(Initializer.START_SYNC_RUNNING_LOG))
                        .zipWith(mResponseCollectedSubject
                                        .doOnNext(bytes -> MainCommandParser.processRunningLog(bytes, fullWatchLog))
                                        .filter(MainCommandParser::isRunSyncEndCommand),
                                (bytes, parsedBytes) -> fullWatchLog)
                )
                .flatMap(fullWatchLog -> chunkObservable(rxBleConnection, Initializer.getSimpleCommand(Initializer.HIDE_SYNC_ANIMATION_COMMAND))
                                .map(bytes -> fullWatchLog)
                )

                .flatMap(fullWatchLog -> chunkObservable(rxBleConnection, Initializer.getSimpleCommand(Initializer.CLEAR_RUNNING_LOG))
                        .map(bytes -> fullWatchLog))
                .flatMap(fullWatchLog -> {
                    // Logs the count that decides the activity-log clear below.
                    Log.d("entries_size_delete", "Size: " + fullWatchLog.getMainActivityLog().getEntries().size());

                    // More than 288 entries, for example 289, adds a CLEAR_ACTIVITY_LOG write;
                    // otherwise the log passes on unchanged.
                    if ((fullWatchLog.getMainActivityLog().getEntries().size() > 288)) {
                        return chunkObservable(rxBleConnection, Initializer.getSimpleCommand(Initializer.CLEAR_ACTIVITY_LOG))
                                .map(bytes -> fullWatchLog);
                    } else {
                        return Observable.just(fullWatchLog);
                    }
                })
                .flatMap(fullWatchLog -> needSoff
                        ? chunkObservable(rxBleConnection, Initializer.getSoffCommand()).map(bytes -> fullWatchLog)
                        : Observable.just(fullWatchLog))
                .doOnError(Throwable::printStackTrace)
                .doOnNext(MainCommandParser::finish)
                .first()
                .doOnUnsubscribe(() -> {
                    // Runs whenever the subscriber to this stream unsubscribes, so a sync
                    // cancelled midway also resets the composite for the next run.
                    if (mCompositeSubscription != null && !mCompositeSubscription.isUnsubscribed()) {
                        mCompositeSubscription.unsubscribe();
                        mCompositeSubscription = new CompositeSubscription();
                    }
                });
    }

    @Override
    public String getTAG() {
        return TAG;
    }
}
