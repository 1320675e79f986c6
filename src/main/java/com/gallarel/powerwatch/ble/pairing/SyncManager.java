/*
 * Declares watch syncing: performSync emits a FullWatchLog for a user, getConnection emits a
 * connection with a flag, isMinMTU reports on the MTU, and destroy tears down.
 */
package com.gallarel.powerwatch.ble.pairing;

import android.util.Pair;

import com.gallarel.powerwatch.ble.syncing.model.FullWatchLog;
import com.gallarel.powerwatch.models.User;
import com.polidea.rxandroidble.RxBleConnection;

import rx.Observable;

public interface SyncManager {
    long SYNC_THRESHOLD = 300000;
    String SYNC_THRESHOLD_MESSAGE = "Sync_guard_error";

    Observable<FullWatchLog> performSync(User user, boolean isDebug);
    Observable<Pair<RxBleConnection, Boolean>> getConnection(boolean received);
    boolean isMinMTU();
    void destroy();
}
