/*
 * A list of sleep entries in the order added; export writes each entry to the debug log, and
 * toString puts one per line.
 */
package com.gallarel.powerwatch.ble.syncing.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SleepLog {
    /**
     * getEntries hands out this list itself, so changes through it affect the log.
     */
    private List<SleepLogEntry> entries = new ArrayList<>();

    public List<SleepLogEntry> getEntries() {
        return entries;
    }

    public void addEntry(SleepLogEntry entry) {
        entries.add(entry);
    }

    public void export() {
        for (SleepLogEntry sleepLogEntry : entries) {
            Log.d("sleep_log", sleepLogEntry.toString());
        }
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (SleepLogEntry actLogEntry : entries) {
            stringBuilder.append(actLogEntry.toString()).append('\n');
        }
        return stringBuilder.toString();
    }
}
