/*
 * Turns a stored or fetched weekly log into one GraphModel per week, for either an activity log or
 * a running log; the two overloads share the same steps. Days come out in ascending date order.
 * For a Realm-managed list this is done by a sorted query. For an unmanaged list it is done by
 * reversing the list in place. Week 0 and week 1 get the "this week" and "last week" strings, and
 * every later week gets a day range built from its first and last days. Each day becomes a
 * SingleItemModel holding the date's toString text and the value cast to float.
 */
package com.gallarel.powerwatch.main.dashboard.graph.model;

import android.content.Context;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.models.log.WeekActivityLog;
import com.gallarel.powerwatch.models.log.WeekLogItem;
import com.gallarel.powerwatch.models.log.WeekLogItemList;
import com.gallarel.powerwatch.models.log.WeekRunningLog;
import com.gallarel.powerwatch.models.log.WeekRunningLogItem;
import com.gallarel.powerwatch.models.log.WeekRunningLogList;
import com.gallarel.powerwatch.shared.DateUtils;

import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class WeekGraphConverter {
    /**
     * Every week carries the log-level target. Only the total and max come from the week itself.
     */
    public List<GraphModel> getWeekGraphs(WeekActivityLog weekActivityLog, Context context) {
        List<GraphModel> weeks = new ArrayList<>();
        List<WeekLogItem> days;
        double target;

        int weekSize = weekActivityLog.getWeeks().size();
        target = weekActivityLog.getTarget();

        for (int w = 0; w < weekSize; w++) {
            WeekLogItemList week = weekActivityLog.getWeeks().get(w);

            // Managed lists are sorted by query; unmanaged ones arrive newest first
            if(week.isManaged()) {
                // The Realm query leaves the managed list untouched.
                days = week.getDays().where().findAllSorted("mDate", Sort.ASCENDING);
            } else {
                // Reverses the caller's list in place, so converting the same unmanaged log a
                // second time flips it back to its original order.
                Collections.reverse(week.getDays());
                days = week.getDays();
            }

            Calendar calendar = Calendar.getInstance();
            GraphModel weekModel = new GraphModel();

            weekModel.setTotal((float) week.getTotal());
            weekModel.setMax((float) week.getMax());
            weekModel.setTarget((float) target);

            if (w == 0) {
                weekModel.setDescription(context.getString(R.string.this_week));
            } else if (w == 1) {
                weekModel.setDescription(context.getString(R.string.last_week));
            } else {
                // The label is built from the day-of-month of the first and last days plus the
                // last day's month. Days numbered 28 and 3 give "28 - 3 " followed by the later
                // month. A week with no days fails here.
                calendar.setTime(days.get(0).getDate());
                String firstDay = String.valueOf(calendar.get(Calendar.DATE));

                calendar.setTime(days.get(days.size() - 1).getDate());
                String lastDate = String.valueOf(calendar.get(Calendar.DATE));

                String month = DateUtils.getDateString(days.get(days.size() - 1).getDate(),
                        "MMM yyyy");

                weekModel.setDescription(firstDay.concat(" - ".concat(lastDate)
                        .concat(" ").concat(month)));
            }

            for (WeekLogItem day : days) {
                SingleItemModel dayModel = new SingleItemModel();
                // Stores Date.toString output, not the yyyy-M-d form used by the mock data.
                dayModel.setDate(day.getDate().toString());
                dayModel.setValue((float) day.getValue());

                weekModel.addDay(dayModel);
            }

            weeks.add(weekModel);
        }

        return weeks;
    }

    /**
     * Same conversion for running logs, whose managed days are sorted on "date".
     */
    public List<GraphModel> getWeekGraphs(WeekRunningLog weekActivityLog, Context context) {
        List<GraphModel> weeks = new ArrayList<>();
        List<WeekRunningLogItem> days;
        double target;

        int weekSize = weekActivityLog.getList().size();
        target = weekActivityLog.getTarget();

        for (int w = 0; w < weekSize; w++) {
            WeekRunningLogList week = weekActivityLog.getList().get(w);

            if (week.isManaged()) {
                days = week.getList().where().findAllSorted("date", Sort.ASCENDING);
            } else {
                // Reverses the caller's list in place, just like the activity overload.
                Collections.reverse(week.getList());
                days = week.getList();
            }

            Calendar calendar = Calendar.getInstance();
            GraphModel weekModel = new GraphModel();

            weekModel.setTotal((float) week.getTotal());
            weekModel.setMax((float) week.getMax());
            weekModel.setTarget((float) target);

            if (w == 0) {
                weekModel.setDescription(context.getString(R.string.this_week));
            } else if (w == 1) {
                weekModel.setDescription(context.getString(R.string.last_week));
            } else {
                calendar.setTime(days.get(0).getDate());
                String firstDay = String.valueOf(calendar.get(Calendar.DATE));

                calendar.setTime(days.get(days.size() - 1).getDate());
                String lastDate = String.valueOf(calendar.get(Calendar.DATE));

                String month = DateUtils.getDateString(days.get(days.size() - 1).getDate(),
                        "MMM yyyy");

                weekModel.setDescription(firstDay.concat(" - ".concat(lastDate)
                        .concat(" ").concat(month)));
            }

            for (WeekRunningLogItem day : days) {
                SingleItemModel dayModel = new SingleItemModel();
                dayModel.setDate(day.getDate().toString());
                dayModel.setValue((float) day.getValue());

                weekModel.addDay(dayModel);
            }

            weeks.add(weekModel);
        }

        return weeks;
    }
}
