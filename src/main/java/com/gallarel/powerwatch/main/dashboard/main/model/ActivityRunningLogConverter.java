/*
 * Turns stored logs into display models. getDashboardModel takes one day out of a DayActivityLog
 * and builds a DashboardDayModel of four DashedItemModels: steps, distance, calories and sleep,
 * each with a target, a value, a formatter and a label for that day. getRunningGraphModel turns
 * one RunningLogItem into five items with 0 to Integer.MAX_VALUE ranges for the running graph.
 * ActivityAllDataProviderImpl maps each day record it fetches through getDashboardModel.
 */
package com.gallarel.powerwatch.main.dashboard.main.model;

import android.content.Context;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.appcore.DashedItemModel;
import com.gallarel.powerwatch.main.running.graph.model.RunningGraphSingleModel;
import com.gallarel.powerwatch.models.log.DayActivityLog;
import com.gallarel.powerwatch.models.log.DayLogItem;
import com.gallarel.powerwatch.models.log.RunningLogItem;
import com.gallarel.powerwatch.shared.DateUtils;
import com.gallarel.powerwatch.shared.DistanceFormatter;
import com.gallarel.powerwatch.shared.PaceFormatter;
import com.gallarel.powerwatch.shared.StepsFormatter;
import com.gallarel.powerwatch.shared.TimeFormatter;

import io.realm.Sort;

import java.util.List;

public class ActivityRunningLogConverter {
    /**
     * Realm-managed logs have each list queried sorted by mDate descending and reduced to one
     * entry per date, so index 0 is the latest day. Unmanaged logs are used in their stored order.
     */
    public DashboardDayModel getDashboardModel(DayActivityLog model, int currentDay, Context context) {

        List<DayLogItem> stepsList = model.isManaged() ? model.getDaySteps().where().findAllSorted("mDate", Sort.DESCENDING).where().distinct("mDate") : model.getDaySteps();
        List<DayLogItem> distancesList = model.isManaged() ? model.getDistances().where().findAllSorted("mDate", Sort.DESCENDING).where().distinct("mDate") : model.getDistances();
        List<DayLogItem> caloriesList = model.isManaged() ? model.getCalories().where().findAllSorted("mDate", Sort.DESCENDING).where().distinct("mDate") : model.getCalories();
        List<DayLogItem> sleepsList = model.isManaged() ? model.getSleeps().where().findAllSorted("mDate", Sort.DESCENDING).where().distinct("mDate") : model.getSleeps();
        // Falls back to the latest entry when any of the four lists has no entry at currentDay. All
        // four lists share this index, and an empty list makes get throw
        // IndexOutOfBoundsException.
        int offset = Math.min(Math.min(stepsList.size(), distancesList.size()), Math.min(caloriesList.size(), sleepsList.size())) <= currentDay ? 0 : currentDay;
        DayLogItem todaySteps = stepsList.get(offset);
        DayLogItem todayDistances = distancesList.get(offset);
        DayLogItem todayCalories = caloriesList.get(offset);
        DayLogItem todaySleeps = sleepsList.get(offset);

        // Steps and sleep targets are cast to int, while distance and calories targets are cast to
        // float. Calories are shown with StepsFormatter.
        DashedItemModel stepsModel = new DashedItemModel(0, (int) todaySteps.getTarget(), todaySteps.getValue());
        stepsModel.setFormatter(new StepsFormatter());
        DashedItemModel distanceModel = new DashedItemModel(0, (float) todayDistances.getTarget(), todayDistances.getValue());
        distanceModel.setFormatter(new DistanceFormatter());
        DashedItemModel caloriesModel = new DashedItemModel(0, (float) todayCalories.getTarget(), todayCalories.getValue());
        caloriesModel.setFormatter(new StepsFormatter());
        DashedItemModel sleepModel = new DashedItemModel(0, (int) todaySleeps.getTarget(), todaySleeps.getValue());
        sleepModel.setFormatter(new TimeFormatter());

        // The label follows the offset after the fallback, so a day that fell back to index 0 is
        // labelled as today. Offset 1 gets the yesterday strings, and higher offsets get a date
        // formatted as EEE, MMM dd.
        if (offset == 0) {
            stepsModel.setDescription(context.getString(R.string.steps_today));
            caloriesModel.setDescription(context.getString(R.string.calories_today));
            sleepModel.setDescription(context.getString(R.string.sleep_today));
            distanceModel.setDescription(context.getString(R.string.distance_today));
        } else if (offset == 1) {
            stepsModel.setDescription(context.getString(R.string.steps_yesterday));
            caloriesModel.setDescription(context.getString(R.string.calories_yesterday));
            sleepModel.setDescription(context.getString(R.string.sleep_yesterday));
            distanceModel.setDescription(context.getString(R.string.distance_yesterday));
        } else {
            // Each category takes its date from its own item at the shared index, so dates can
            // differ between categories when their lists are ordered differently.
            stepsModel.setDescription(String.format(context.getString(R.string.steps_date), DateUtils.getDateString(todaySteps.getDate(), "EEE, MMM dd")));
            caloriesModel.setDescription(String.format(context.getString(R.string.calories_date), DateUtils.getDateString(todayCalories.getDate(), "EEE, MMM dd")));
            sleepModel.setDescription(String.format(context.getString(R.string.sleep_date), DateUtils.getDateString(todaySleeps.getDate(), "EEE, MMM dd")));
            distanceModel.setDescription(String.format(context.getString(R.string.distance_date), DateUtils.getDateString(todayDistances.getDate(), "EEE, MMM dd")));
        }
        return new DashboardDayModel(stepsModel, distanceModel, sleepModel, caloriesModel);
    }

    /**
     * Every item spans 0 to Integer.MAX_VALUE and shows the raw RunningLogItem value with its own
     * label and formatter.
     */
    public RunningGraphSingleModel getRunningGraphModel(RunningLogItem model, Context context) {
        DashedItemModel distanceItem = new DashedItemModel(0, Integer.MAX_VALUE, model.getDistance());
        distanceItem.setDescription(context.getString(R.string.running_distance));
        distanceItem.setFormatter(new DistanceFormatter());

        DashedItemModel stepsItem = new DashedItemModel(0, Integer.MAX_VALUE, model.getSteps());
        stepsItem.setDescription(context.getString(R.string.running_steps));
        stepsItem.setFormatter(new StepsFormatter());

        DashedItemModel paceItem = new DashedItemModel(0, Integer.MAX_VALUE, model.getPace());
        paceItem.setDescription(context.getString(R.string.running_pace));
        paceItem.setFormatter(new PaceFormatter());

        DashedItemModel timeItem = new DashedItemModel(0, Integer.MAX_VALUE, model.getDuration());
        timeItem.setDescription(context.getString(R.string.running_time));
        timeItem.setFormatter(new TimeFormatter());

        DashedItemModel caloriesItem = new DashedItemModel(0, Integer.MAX_VALUE, model.getCalories());
        caloriesItem.setDescription(context.getString(R.string.running_calories));
        caloriesItem.setFormatter(new StepsFormatter());

        // The constructor takes pace, steps, calories, distance and time in that order, which is
        // not the order the items are built in.
        return new RunningGraphSingleModel(paceItem, stepsItem, caloriesItem, distanceItem, timeItem);
    }


}
