/*
 * Keeps activity and sleep entries as one list in arrival order and can log totals over the
 * activity entries.
 */
package com.gallarel.powerwatch.ble.syncing.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MainActivityLog {
    /**
     * Holds entries of both kinds, and getEntries returns this list itself, so callers can change
     * it.
     */
    private List<BaseLog> entries = new ArrayList<>();

    public List<BaseLog> getEntries() {
        return entries;
    }

    public void addEntry(BaseLog entry) {
        entries.add(entry);
    }

    public void export() {
        // Totals are long, so summing many int fields does not overflow.
        long distanceSum = 0;
        long stepsSum = 0;
        long runningStepsSum = 0;
        long caloriesSum = 0;
        for (BaseLog actLogEntry : entries) {
            // Sleep entries are skipped, and every other entry is cast to WatchActivityLogEntry;
            // any non-sleep entry of another type would make the cast throw.
            if (!actLogEntry.isSleepLog) {
                WatchActivityLogEntry logItem = (WatchActivityLogEntry) actLogEntry;
                distanceSum += logItem.getDistance();
                stepsSum += logItem.getWalkingSteps();
                runningStepsSum += logItem.getRunningSteps();
                caloriesSum += logItem.getCalories();
            }
        }
        Log.d("activity_sum", "Steps: " + stepsSum + ", runSteps: " + runningStepsSum + ", distance: " + distanceSum + ", calories: " + caloriesSum);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (BaseLog actLogEntry : entries) {
            stringBuilder.append(actLogEntry.toString()).append('\n');
        }
        return stringBuilder.toString();
    }
}
