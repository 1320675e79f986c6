/*
 * Builds fixed sample data. getMockedWatchLog assembles a FullWatchLog from repeated activity and
 * sleep entries and a display log dated one day back. createMockModel builds a DashboardDayModel
 * from the first entry of each MockFactory week log. convertToModel starts from that mock model
 * and overwrites its values with figures from a FullWatchLog.
 */
package com.gallarel.powerwatch.main.dashboard.main.model;

import com.gallarel.powerwatch.appcore.DashedItemModel;
import com.gallarel.powerwatch.ble.syncing.model.DisplayActivityLog;
import com.gallarel.powerwatch.ble.syncing.model.FullWatchLog;
import com.gallarel.powerwatch.ble.syncing.model.SleepLog;
import com.gallarel.powerwatch.ble.syncing.model.SleepLogEntry;
import com.gallarel.powerwatch.ble.syncing.model.WatchActivityLog;
import com.gallarel.powerwatch.ble.syncing.model.WatchActivityLogEntry;
import com.gallarel.powerwatch.main.dashboard.graph.model.MockFactory;
import com.gallarel.powerwatch.main.dashboard.graph.model.SingleItemModel;
import com.gallarel.powerwatch.shared.StepsFormatter;
import com.gallarel.powerwatch.shared.TimeFormatter;

public class MockModelFactory {

    public static FullWatchLog getMockedWatchLog() {
        FullWatchLog model = new FullWatchLog();
        WatchActivityLog mWatchActivityLog = new WatchActivityLog();
        WatchActivityLogEntry logEntry = new WatchActivityLogEntry();
        logEntry.setBattery(58);
        logEntry.setCalories(392);
        logEntry.setDistance(1000);
        logEntry.setPulseCount(44);
        logEntry.setRunningSteps(299);
        logEntry.setWalkingSteps(1000);
        // The same logEntry object is appended five times rather than five separate entries.
        mWatchActivityLog.addEntry(logEntry);
        mWatchActivityLog.addEntry(logEntry);
        mWatchActivityLog.addEntry(logEntry);
        mWatchActivityLog.addEntry(logEntry);
        mWatchActivityLog.addEntry(logEntry);
        model.setWatchActivityLog(mWatchActivityLog);

        SleepLog sleepLog = new SleepLog();
        SleepLogEntry sleepEntry = new SleepLogEntry();
        sleepEntry.setState(1);
        sleepEntry.setBattery(32);
        sleepEntry.setPulseCount(33);
        // The same sleepEntry, in state 1, is appended six times.
        sleepLog.addEntry(sleepEntry);
        sleepLog.addEntry(sleepEntry);
        sleepLog.addEntry(sleepEntry);
        sleepLog.addEntry(sleepEntry);
        sleepLog.addEntry(sleepEntry);
        sleepLog.addEntry(sleepEntry);
        model.setSleepLog(sleepLog);

        DisplayActivityLog displayActivityLog = new DisplayActivityLog();
        // 24 * 3600 * 1000 is 86,400,000 ms, which fits in int arithmetic before being subtracted
        // from the current time.
        displayActivityLog.setLogTime(System.currentTimeMillis() - 24 * 3600 * 1000);
        displayActivityLog.setCalories(0);
        displayActivityLog.setDistance(0);
        displayActivityLog.setSteps(0);
        model.setDisplayActivityLog(displayActivityLog);

        return model;
    }

    /**
     * Targets and formatters come from createMockModel. Steps, distance and calories take the
     * display log's values, and sleep is 5 for each entry in state 1. For getMockedWatchLog's
     * output, that gives 0, 0 and 0, and 6 × 5 = 30 for sleep.
     */
    public static DashboardDayModel convertToModel(FullWatchLog model) {
        DashboardDayModel dashboardDayModel = createMockModel();
        dashboardDayModel.getStepsModel().setValue(model.getDisplayActivityLog().getSteps());
        dashboardDayModel.getDistanceModel().setValue(model.getDisplayActivityLog().getDistance());
        dashboardDayModel.getCaloriesModel().setValue(model.getDisplayActivityLog().getCalories());
        int sleepSum = 0;
        for (SleepLogEntry entry : model.getSleepLog().getEntries()) {
            if (entry.getState() == 1) {
                sleepSum += 5;
            }
        }
        dashboardDayModel.getSleepModel().setValue(sleepSum);
        return dashboardDayModel;
    }

    /**
     * Each target and value is read from the first list element of the matching MockFactory week
     * log, which must be a SingleItemModel for the cast to succeed.
     */
    public static DashboardDayModel createMockModel() {
        DashedItemModel stepModel = new DashedItemModel(0, MockFactory.getStepsWeekLog().getTarget(), ((SingleItemModel) MockFactory.getStepsWeekLog().getList().get(0)).getValue());
        stepModel.setFormatter(new StepsFormatter());

        DashedItemModel sleepModel = new DashedItemModel(0, MockFactory.getSleepWeekLog().getTarget(), ((SingleItemModel) MockFactory.getSleepWeekLog().getList().get(0)).getValue());
        sleepModel.setFormatter(new TimeFormatter());

        // Distance and calories get no formatter here, unlike steps and sleep.
        DashedItemModel distanceModel = new DashedItemModel(0, MockFactory.getDistanceWeekLog().getTarget(), ((SingleItemModel) MockFactory.getDistanceWeekLog().getList().get(0)).getValue());
        DashedItemModel caloriesModel = new DashedItemModel(0, MockFactory.getCaloriesWeekLog().getTarget(), ((SingleItemModel) MockFactory.getCaloriesWeekLog().getList().get(0)).getValue());
        return new DashboardDayModel(stepModel, distanceModel, sleepModel, caloriesModel);
    }

}
