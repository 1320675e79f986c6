/*
 * Holds the five dashed display items for one running entry: pace, steps, calories, distance and
 * time. They are set once in the constructor and exposed only through getters, so an instance does
 * not change after creation.
 */
package com.gallarel.powerwatch.main.running.graph.model;

import com.gallarel.powerwatch.appcore.DashedItemModel;

import java.io.Serializable;

/**
 * Serializable so an instance can be written out whole; that succeeds only if each non-null
 * DashedItemModel field is serializable too.
 */
public class RunningGraphSingleModel implements Serializable {
    private DashedItemModel paceModel;
    private DashedItemModel stepsModel;
    private DashedItemModel caloriesModel;
    private DashedItemModel distanceModel;
    private DashedItemModel timeModel;

    public RunningGraphSingleModel(DashedItemModel paceModel, DashedItemModel stepsModel, DashedItemModel caloriesModel, DashedItemModel distanceModel, DashedItemModel timeModel) {
        this.paceModel = paceModel;
        this.stepsModel = stepsModel;
        this.caloriesModel = caloriesModel;
        this.distanceModel = distanceModel;
        this.timeModel = timeModel;
    }

    public DashedItemModel getPaceModel() {
        return paceModel;
    }

    public DashedItemModel getStepsModel() {
        return stepsModel;
    }

    public DashedItemModel getCaloriesModel() {
        return caloriesModel;
    }

    public DashedItemModel getDistanceModel() {
        return distanceModel;
    }

    public DashedItemModel getTimeModel() {
        return timeModel;
    }
}
