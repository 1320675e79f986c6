/*
 * Builds one full watch log with an activity entry, a sleep entry, display totals and two runs,
 * then checks the strings AddActivityLogParser makes from it and the time Utilities.formatTime
 * gives. The default time zone is set to Asia/Kolkata for the test and restored in finally, so
 * local and UTC times differ and the expected strings pin down which one each output uses.
 */
package com.gallarel.powerwatch.shared;

import static org.junit.Assert.assertEquals;

import com.gallarel.powerwatch.ble.Utilities;
import com.gallarel.powerwatch.ble.syncing.model.DisplayActivityLog;
import com.gallarel.powerwatch.ble.syncing.model.FullWatchLog;
import com.gallarel.powerwatch.ble.syncing.model.SleepLogEntry;
import com.gallarel.powerwatch.ble.syncing.model.WatchActivityLogEntry;
import com.gallarel.powerwatch.ble.syncing.model.WatchRunningLogEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AddActivityLogParserTest {

    @Test
    public void activityAndSleepEntriesCarryTheDisplayTotalsRunsTheirLocalTimesAndTheLogTimeIsUtc() {
        TimeZone zone = TimeZone.getDefault();
        // Kolkata is UTC+5:30, so a UTC time and a local one are easy to tell apart.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            FullWatchLog log = new FullWatchLog();
            WatchActivityLogEntry activity = new WatchActivityLogEntry();
            activity.setWalkingSteps(300);
            activity.setRunningSteps(120);
            activity.setDistance(310);
            activity.setCalories(21);
            activity.setPulseCount(95);
            activity.setBattery(150);
            log.getMainActivityLog().addEntry(activity);
            SleepLogEntry sleep = new SleepLogEntry();
            sleep.setCalories(4);
            sleep.setPulseCount(55);
            sleep.setBattery(100);
            sleep.setState(2);
            log.getMainActivityLog().addEntry(sleep);
            DisplayActivityLog display = new DisplayActivityLog();
            display.setSteps(4321);
            display.setDistance(3100);
            display.setCalories(210);
            display.setLogTime(1_700_000_000_000L);
            log.setDisplayActivityLog(display);
            log.getWatchRunningLog().addEntry(run(1_700_000_000, 1_700_001_200));
            // A run whose stop is 0 produces no row in the running string below, which lists only
            // the first run.
            log.getWatchRunningLog().addEntry(run(1_700_002_000, 0));

            // Entries are joined by "|" and each ends with the display totals 4321,3100,210; the
            // activity row's first field is walking plus running steps, 300 + 120 = 420.
            assertEquals("420,310,21,0,95,3.9,0,4321,3100,210|0,0,4,5,55,3.6,2,4321,3100,210", AddActivityLogParser.getActivityData(log));
            // Run start 1,700,000,000 s is 2023-11-14 22:13:20 UTC, shown in Kolkata time as
            // 03:43:20 the next day; the stop is 1200 s later, at 04:03:20.
            assertEquals("2000,1500,110,180,1200,2023-11-15 03:43:20,2023-11-15 04:03:20", AddActivityLogParser.getRunningData(log));
            // The log time in milliseconds formats as UTC even with Kolkata as the default zone.
            assertEquals("2023-11-14 22:13:20", Utilities.formatTime(display.getLogTime()));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private static WatchRunningLogEntry run(int start, int stop) {
        WatchRunningLogEntry run = new WatchRunningLogEntry();
        run.setRunStart(start);
        run.setRunStop(stop);
        run.setDistance(2000);
        run.setStep(1500);
        run.setCaloriesBurn(110);
        run.setPharv(180);
        run.setElapsed(1200);
        return run;
    }
}
