/*
 * Builds fixed GraphModel samples: four week logs that differ only in their target, and an hourly
 * day log. The static block builds daysData once, from getDayLog, when the class loads. Every week
 * log has seven entries, the same seven date strings, values of zero, and a total and max of zero.
 */
package com.gallarel.powerwatch.main.dashboard.graph.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MockFactory {
    /**
     * Shared mutable map keyed by date string. Each key gets its own GraphModel instance, but all
     * of them have identical contents.
     */
    public static HashMap<String, GraphModel> daysData = new HashMap<>();

    static {
        // The keys are not zero-padded (for example "2017-12-1"), so a lookup has to use exactly
        // this form.
        daysData.put("2017-11-27", getDayLog());
        daysData.put("2017-11-28", getDayLog());
        daysData.put("2017-11-29", getDayLog());
        daysData.put("2017-11-30", getDayLog());

        daysData.put("2017-12-1", getDayLog());
        daysData.put("2017-12-2", getDayLog());
        daysData.put("2017-12-3", getDayLog());
    }

    /**
     * Seven zero-valued days with target 15000. Because max is 0, every bar has value 0 and a
     * scale of 0.
     */
    public static GraphModel getStepsWeekLog() {
        GraphModel log = new GraphModel();
        log.setTotal(0);
        log.setMax(0);
        SingleItemModel monday = new SingleItemModel();
        monday.setDate("2017-11-27");
        monday.setValue(0);

        SingleItemModel tuesday = new SingleItemModel();
        tuesday.setDate("2017-11-28");
        tuesday.setValue(0);

        SingleItemModel wednesday = new SingleItemModel();
        wednesday.setDate("2017-11-29");
        wednesday.setValue(0);

        SingleItemModel thirstDay = new SingleItemModel();
        thirstDay.setDate("2017-11-30");
        thirstDay.setValue(0);

        SingleItemModel fifthDay = new SingleItemModel();
        fifthDay.setDate("2017-12-1");
        fifthDay.setValue(0);

        SingleItemModel sixthDay = new SingleItemModel();
        sixthDay.setDate("2017-12-2");
        sixthDay.setValue(0);

        SingleItemModel seventDay = new SingleItemModel();
        seventDay.setDate("2017-12-3");
        seventDay.setValue(0);

        // This target is the only difference from the other three week logs.
        log.setTarget(15000);

        log.setItems(monday, tuesday, wednesday, thirstDay, fifthDay, sixthDay, seventDay);

        return log;
    }

    /**
     * Same seven zero-valued days as the steps log, with target 2000.
     */
    public static GraphModel getCaloriesWeekLog() {

        GraphModel log = new GraphModel();
        log.setTotal(0);
        log.setMax(0);
        SingleItemModel monday = new SingleItemModel();
        monday.setDate("2017-11-27");
        monday.setValue(0);

        SingleItemModel tuesday = new SingleItemModel();
        tuesday.setDate("2017-11-28");
        tuesday.setValue(0);

        SingleItemModel wednesday = new SingleItemModel();
        wednesday.setDate("2017-11-29");
        wednesday.setValue(0);

        SingleItemModel thirstDay = new SingleItemModel();
        thirstDay.setDate("2017-11-30");
        thirstDay.setValue(0);

        SingleItemModel fifthDay = new SingleItemModel();
        fifthDay.setDate("2017-12-1");
        fifthDay.setValue(0);

        SingleItemModel sixthDay = new SingleItemModel();
        sixthDay.setDate("2017-12-2");
        sixthDay.setValue(0);

        SingleItemModel seventDay = new SingleItemModel();
        seventDay.setDate("2017-12-3");
        seventDay.setValue(0);

        log.setTarget(2000);

        log.setItems(monday, tuesday, wednesday, thirstDay, fifthDay, sixthDay, seventDay);

        return log;
    }

    /**
     * Same seven zero-valued days, with target 480.
     */
    public static GraphModel getSleepWeekLog() {

        GraphModel log = new GraphModel();
        log.setTotal(0);
        log.setMax(0);
        SingleItemModel monday = new SingleItemModel();
        monday.setDate("2017-11-27");
        monday.setValue(0);

        SingleItemModel tuesday = new SingleItemModel();
        tuesday.setDate("2017-11-28");
        tuesday.setValue(0);

        SingleItemModel wednesday = new SingleItemModel();
        wednesday.setDate("2017-11-29");
        wednesday.setValue(0);

        SingleItemModel thirstDay = new SingleItemModel();
        thirstDay.setDate("2017-11-30");
        thirstDay.setValue(0);

        SingleItemModel fifthDay = new SingleItemModel();
        fifthDay.setDate("2017-12-1");
        fifthDay.setValue(0);

        SingleItemModel sixthDay = new SingleItemModel();
        sixthDay.setDate("2017-12-2");
        sixthDay.setValue(0);

        SingleItemModel seventDay = new SingleItemModel();
        seventDay.setDate("2017-12-3");
        seventDay.setValue(0);

        log.setTarget(480);

        log.setItems(monday, tuesday, wednesday, thirstDay, fifthDay, sixthDay, seventDay);

        return log;
    }
    /**
     * Same seven zero-valued days, with target 10000.
     */
    public static GraphModel getDistanceWeekLog() {

        GraphModel log = new GraphModel();
        log.setTotal(0);
        log.setMax(0);
        SingleItemModel monday = new SingleItemModel();
        monday.setDate("2017-11-27");
        monday.setValue(0);

        SingleItemModel tuesday = new SingleItemModel();
        tuesday.setDate("2017-11-28");
        tuesday.setValue(0);

        SingleItemModel wednesday = new SingleItemModel();
        wednesday.setDate("2017-11-29");
        wednesday.setValue(0);

        SingleItemModel thirstDay = new SingleItemModel();
        thirstDay.setDate("2017-11-30");
        thirstDay.setValue(0);

        SingleItemModel fifthDay = new SingleItemModel();
        fifthDay.setDate("2017-12-1");
        fifthDay.setValue(0);

        SingleItemModel sixthDay = new SingleItemModel();
        sixthDay.setDate("2017-12-2");
        sixthDay.setValue(0);

        SingleItemModel seventDay = new SingleItemModel();
        seventDay.setDate("2017-12-3");
        seventDay.setValue(0);

        log.setTarget(10000);

        log.setItems(monday, tuesday, wednesday, thirstDay, fifthDay, sixthDay, seventDay);

        return log;
    }


    /**
     * Builds 24 items whose values run from 0 to 23, all carrying one date string. Total, target
     * and description are never set, so they keep whatever defaults GraphModel gives them.
     */
    public static GraphModel getDayLog() {
        GraphModel dayLog = new GraphModel();
        List<SingleItemModel> items = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            SingleItemModel item = new SingleItemModel();
            item.setValue(i);
            item.setDate("2017-3-12");

            items.add(item);
        }

        // setItems takes an array of SingleItemModel, so the list is converted here. The
        // zero-length argument only supplies the element type.
        dayLog.setItems(items.toArray(new SingleItemModel[0]));
        // Equals the largest value, reached at i = 23, so the highest hour matches the scale's
        // maximum.
        dayLog.setMax(23);

        return dayLog;
    }

}
