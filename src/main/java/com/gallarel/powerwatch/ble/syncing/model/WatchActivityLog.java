/*
 * A list of activity entries in the order added; export totals walking steps, running steps,
 * distance and calories into one debug line.
 */
package com.gallarel.powerwatch.ble.syncing.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class WatchActivityLog {
    private List<WatchActivityLogEntry> entries = new ArrayList<>();

    public List<WatchActivityLogEntry> getEntries() {
        return entries;
    }

    public void addEntry(WatchActivityLogEntry entry) {
        entries.add(entry);
    }

    public void export() {
        // Totals are long so adding many int values cannot overflow; an empty list logs all zeros.
        long distanceSum = 0;
        long stepsSum = 0;
        long runningStepsSum = 0;
        long caloriesSum = 0;
        for (WatchActivityLogEntry actLogEntry : entries) {
            distanceSum += actLogEntry.getDistance();
            stepsSum += actLogEntry.getWalkingSteps();
            runningStepsSum += actLogEntry.getRunningSteps();
            caloriesSum += actLogEntry.getCalories();
        }
        Log.d("activity_sum", "Steps: " + stepsSum + ", runSteps: " + runningStepsSum + ", distance: " + distanceSum + ", calories: " + caloriesSum);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (WatchActivityLogEntry actLogEntry : entries) {
            stringBuilder.append(actLogEntry.toString()).append('\n');
        }
        return stringBuilder.toString();
    }
}
