/*
 * Mutable holder for one FullWatchLog. The constructor and setter store the reference as given and
 * do not reject null.
 */
package com.gallarel.powerwatch.shared.busevents;

import com.gallarel.powerwatch.ble.syncing.model.FullWatchLog;

public class SyncDone {
    private FullWatchLog mFullWatchLog;

    public SyncDone(FullWatchLog fullWatchLog) {

        mFullWatchLog = fullWatchLog;
    }

    public FullWatchLog getFullWatchLog() {
        return mFullWatchLog;
    }

    public void setFullWatchLog(FullWatchLog mFullWatchLog) {
        this.mFullWatchLog = mFullWatchLog;
    }
}
