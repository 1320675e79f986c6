/*
 * A list of running sessions in the order added; export writes one readable line per run to the
 * debug log.
 */
package com.gallarel.powerwatch.ble.syncing.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WatchRunningLog{
    private List<WatchRunningLogEntry> entries = new ArrayList<>();

    public List<WatchRunningLogEntry> getEntries() {
        return entries;
    }

    public void addEntry(WatchRunningLogEntry entry) {
        entries.add(entry);
    }

    public void export() {
        // One Calendar is reused for every start and stop time, and each Date is taken right after
        // its setTimeInMillis.
        Calendar cal = Calendar.getInstance();

        StringBuilder stringBuilder = new StringBuilder();
        for (WatchRunningLogEntry logItem : entries) {
            logItem.getDistance();
            logItem.getStep();
            logItem.getCaloriesBurn();

            // Start and stop are taken as seconds and scaled to milliseconds, so 60 becomes 60000;
            // the long factor keeps large values from overflowing int.
            cal.setTimeInMillis(logItem.getRunStart() * 1000L);
            Date startDate = cal.getTime();
            cal.setTimeInMillis(logItem.getRunStop() * 1000L);
            Date stopDate = cal.getTime();

            stringBuilder.append("Run start: ").append(startDate.toString())
                    .append(", run stop: ").append(stopDate.toString())
                    .append(", steps: ").append(logItem.getStep())
                    .append(", elapsed: ").append(logItem.getElapsed())
                    .append(", distance: ").append(logItem.getDistance())
                    .append(", calories: ").append(logItem.getCaloriesBurn())
                    .append(", pharv: ").append(logItem.getPharv())
                    .append("\n");
        }
        // All runs go out as a single debug message, and an empty list logs an empty string.
        Log.d("activity_sum_running", stringBuilder.toString());
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (WatchRunningLogEntry actLogEntry : entries) {
            stringBuilder.append(actLogEntry.toString()).append('\n');
        }
        return stringBuilder.toString();
    }
}
