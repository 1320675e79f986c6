/*
 * Holds everything gathered in one sync: the watch info, the activity, sleep, running and main
 * activity logs, and a display log. The activity, sleep, running and main logs are created on
 * first get, so parsers can add entries without null checks. The display log and watch info stay
 * null until they are set. toString leaves out the main activity log.
 */
package com.gallarel.powerwatch.ble.syncing.model;

public class FullWatchLog {
    private WatchActivityLog watchActivityLog;
    private SleepLog sleepLog;
    private WatchRunningLog watchRunningLog;
    private DisplayActivityLog displayActivityLog;
    private WatchInitInfo watchInitInfo;
    private MainActivityLog mainActivityLog;

    public DisplayActivityLog getDisplayActivityLog() {
        return displayActivityLog;
    }

    public void setDisplayActivityLog(DisplayActivityLog displayActivityLog) {
        this.displayActivityLog = displayActivityLog;
    }

    public WatchInitInfo getWatchInitInfo() {
        return watchInitInfo;
    }

    public void setWatchInitInfo(WatchInitInfo watchInitInfo) {
        this.watchInitInfo = watchInitInfo;
    }

    public WatchActivityLog getWatchActivityLog() {
        // Setting null and then calling get yields a new empty log instead of null.
        if (watchActivityLog == null) {
            watchActivityLog = new WatchActivityLog();
        }
        return watchActivityLog;
    }

    public void setWatchActivityLog(WatchActivityLog watchActivityLog) {
        this.watchActivityLog = watchActivityLog;
    }

    public SleepLog getSleepLog() {
        if (sleepLog == null) {
            sleepLog = new SleepLog();
        }
        return sleepLog;
    }

    public void setSleepLog(SleepLog sleepLog) {
        this.sleepLog = sleepLog;
    }

    public WatchRunningLog getWatchRunningLog() {
        if (watchRunningLog == null) {
            watchRunningLog = new WatchRunningLog();
        }
        return watchRunningLog;
    }

    public void setWatchRunningLog(WatchRunningLog watchRunningLog) {
        this.watchRunningLog = watchRunningLog;
    }

    @Override
    public String toString() {
        return "FullWatchLog{" +
                "watchActivityLog=" + watchActivityLog +
                ", sleepLog=" + sleepLog +
                ", watchRunningLog=" + watchRunningLog +
                ", displayActivityLog=" + displayActivityLog +
                ", watchInitInfo=" + watchInitInfo +
                '}';
    }

    /**
     * Created on first use like the others; with no setter, entries reach it only through the
     * returned object.
     */
    public MainActivityLog getMainActivityLog() {
        if (mainActivityLog == null) {
            mainActivityLog = new MainActivityLog();
        }
        return mainActivityLog;
    }
}
