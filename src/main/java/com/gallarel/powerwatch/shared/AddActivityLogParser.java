/*
 * Flattens a synced watch log into text for upload: records are separated by '|' and fields within
 * a record by ','. getActivityData walks the main activity log and writes one ten-field record per
 * activity or sleep entry, stamping each with the display log's totals. getRunningData writes one
 * seven-field record per finished run. Both strip the trailing separator, so an empty log yields
 * an empty string rather than a lone '|'.
 */
package com.gallarel.powerwatch.shared;

import android.util.Log;

import com.gallarel.powerwatch.ble.syncing.model.BaseLog;
import com.gallarel.powerwatch.ble.syncing.model.DisplayActivityLog;
import com.gallarel.powerwatch.ble.syncing.model.FullWatchLog;
import com.gallarel.powerwatch.ble.syncing.model.MainActivityLog;
import com.gallarel.powerwatch.ble.syncing.model.SleepLogEntry;
import com.gallarel.powerwatch.ble.syncing.model.WatchActivityLogEntry;
import com.gallarel.powerwatch.ble.syncing.model.WatchRunningLog;
import com.gallarel.powerwatch.ble.syncing.model.WatchRunningLogEntry;

import java.util.Calendar;

public class AddActivityLogParser {

    public static String getActivityData(FullWatchLog fullWatchLog) {

        MainActivityLog mainActivityLog = fullWatchLog.getMainActivityLog();
        DisplayActivityLog displayActivityLog = fullWatchLog.getDisplayActivityLog();

        StringBuilder temp = new StringBuilder();
        // These running totals only feed the debug logging below; they do not change the returned
        // text.
        long wInHrSteps = 0;
        double distance = 0;
        int calories = 0;
        int stepCountInMin;

        //add for sleep log recognition.
        int sleepChartUnit = 5;
        int sleepEntriesCount = 0;
        int sleepMins = 0;

        for (BaseLog baseLog : mainActivityLog.getEntries()) {
            // Any entry not flagged as sleep must be a WatchActivityLogEntry, or the cast throws
            // ClassCastException.
            if (!baseLog.isSleepLog()) {
                WatchActivityLogEntry watchActivityLogEntry = (WatchActivityLogEntry) baseLog;
                stepCountInMin = watchActivityLogEntry.getWalkingSteps()
                        + watchActivityLogEntry.getRunningSteps();
                wInHrSteps += stepCountInMin;
                distance += watchActivityLogEntry.getDistance();
                calories += watchActivityLogEntry.getCalories();
                temp.append(watchActivityLogEntry.getWalkingSteps() + watchActivityLogEntry.getRunningSteps());
                temp.append(",");
                temp.append(watchActivityLogEntry.getDistance());
                temp.append(",");
                temp.append(watchActivityLogEntry.getCalories());
                temp.append(",");
                // Activity records put 0 in the fourth and seventh fields, where sleep records
                // carry the sleep unit and state, so both kinds keep the same ten-field layout.
                temp.append(0);
                temp.append(",");
                temp.append(watchActivityLogEntry.getPulseCount());
                temp.append(",");
                // Raw battery is scaled linearly: 0 gives 3.0 and 100 gives about 3.6; the double
                // result goes through String.valueOf, so it may show many decimal digits.
                temp.append(String.valueOf((float) watchActivityLogEntry.getBattery() * 0.006 + 3.0));
                temp.append(",");
                temp.append(0);
                temp.append(",");
                // The display log's steps, distance and calories stay the same for the whole call
                // and are repeated on every record.
                temp.append(displayActivityLog.getSteps());
                temp.append(",");
                temp.append(displayActivityLog.getDistance());
                temp.append(",");
                temp.append(displayActivityLog.getCalories());
                temp.append("|");
            } else {
                // An entry flagged as sleep that is not a SleepLogEntry is skipped entirely and
                // adds no record.
                if (baseLog instanceof SleepLogEntry) {
                    SleepLogEntry sleepLogEntry = (SleepLogEntry) baseLog;
                    Log.d("ActivityLogParser", "Sleep log entry state: " + sleepLogEntry.getState());
                    sleepMins += sleepChartUnit;
                    sleepEntriesCount++;
                    temp.append("0,0,");
                    temp.append(sleepLogEntry.getCalories());
                    temp.append(',');
                    temp.append(sleepChartUnit);
                    temp.append(",");
                    temp.append(sleepLogEntry.getPulseCount());
                    temp.append(",");
                    temp.append(String.valueOf((float) sleepLogEntry.getBattery() * 0.006 + 3.0));
                    temp.append(",");
                    temp.append(sleepLogEntry.getState());
                    temp.append(",");
                    temp.append(displayActivityLog.getSteps());
                    temp.append(",");
                    temp.append(displayActivityLog.getDistance());
                    temp.append(",");
                    temp.append(displayActivityLog.getCalories());
                    temp.append("|");
                }
            }
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(displayActivityLog.getLogTime());
        Log.d("ActivityLogParser", "Last log time: " + calendar.getTime().toString());
        Log.d("ActivityLogParser", "Activity entries count: " + (mainActivityLog.getEntries().size() - sleepEntriesCount)
                + "; Sleep log entries count: " + sleepEntriesCount);
        Log.d("ActivityLogParser", "Steps count: " + wInHrSteps + "; Distance count: " + distance
                + "; calories count: " + calories + "; sleep count: " + sleepMins);
        Log.d("ActivityLogParser", "Display activity log: Steps - " + displayActivityLog.getSteps()
                + "; Distance - " + displayActivityLog.getDistance() + "; calories - " + displayActivityLog.getCalories());
        // Drops the final '|' only when something was written, so "a|b|" becomes "a|b".
        temp.setLength(temp.length() == 0 ? 0 : temp.length() - 1);
        return temp.toString();
    }


    public static String getRunningData(FullWatchLog fullWatchLog) {
        WatchRunningLog watchRunningLog = fullWatchLog.getWatchRunningLog();
        watchRunningLog.export();
        StringBuilder temp = new StringBuilder();
        for (WatchRunningLogEntry runningLog : watchRunningLog.getEntries()) {
            // A run whose stop value is 0 is left out, so only runs with a recorded stop time are
            // sent.
            if (runningLog.getRunStop() != 0) {
                temp.append(runningLog.getDistance()).append(',');
                temp.append(runningLog.getStep()).append(',');
                temp.append(runningLog.getCaloriesBurn()).append(',');
                temp.append(runningLog.getPharv()).append(',');
                temp.append(runningLog.getElapsed()).append(',');
                // Multiplying by 1000L keeps the product in long arithmetic, so a value of
                // 3,000,000 becomes 3,000,000,000 milliseconds without overflowing int's
                // 2,147,483,647 limit.
                temp.append(DateUtils.getRunningTimeFormatted(runningLog.getRunStart() * 1000L)).append(',');
                temp.append(DateUtils.getRunningTimeFormatted(runningLog.getRunStop() * 1000L)).append('|');
            }
        }
        temp.setLength(temp.length() == 0 ? 0 : temp.length() - 1);
        Log.d("runninc_cloud_send", temp.toString());
        return temp.toString();
    }
}
