/*
 * Base for log entries; the sleep flag lets a mixed list tell sleep entries from activity entries
 * before casting.
 */
package com.gallarel.powerwatch.ble.syncing.model;

public class BaseLog {
    protected boolean isSleepLog;

    public BaseLog(boolean sleepLog) {
        isSleepLog = sleepLog;
    }

    public boolean isSleepLog() {
        return isSleepLog;
    }

    public void setSleepLog(boolean sleepLog) {
        isSleepLog = sleepLog;
    }
}
