/*
 * Holds the four DashedItemModels (steps, distance, sleep, calories) that make up one dashboard
 * day.
 */
package com.gallarel.powerwatch.main.dashboard.main.model;

import com.gallarel.powerwatch.appcore.DashedItemModel;

import java.io.Serializable;

public class DashboardDayModel implements Serializable {
    private DashedItemModel mStepsModel;
    private DashedItemModel mDistanceModel;
    private DashedItemModel mSleepModel;
    private DashedItemModel mCalorieModel;

    /**
     * Parameter order is steps, distance, sleep, calories, and callers must pass them in that
     * order. The getters return these stored references, so setValue on a returned item changes
     * this model.
     */
    public DashboardDayModel(DashedItemModel stepsModel, DashedItemModel distanceModel, DashedItemModel sleepModel, DashedItemModel caloriesModel) {
        this.mSleepModel = sleepModel;
        mStepsModel = stepsModel;
        mDistanceModel = distanceModel;
        mCalorieModel = caloriesModel;
    }

    public DashedItemModel getStepsModel() {
        return mStepsModel;
    }

    public DashedItemModel getDistanceModel() {
        return mDistanceModel;
    }

    public DashedItemModel getSleepModel() {
        return mSleepModel;
    }

    public DashedItemModel getCaloriesModel() {
        return mCalorieModel;
    }
}
