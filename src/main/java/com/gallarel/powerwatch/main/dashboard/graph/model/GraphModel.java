package com.gallarel.powerwatch.main.dashboard.graph.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One week of a graph: its total, highest day, daily target, description and the days in order.
 */
public class GraphModel {

    private float mTotal;
    private float mMax;
    private float mTarget;
    private String mDescription;
    private List<SingleItemModel> mList = new ArrayList<>();

    public float getTotal() {
        return mTotal;
    }

    public void setTotal(float total) {
        mTotal = total;
    }

    public float getMax() {
        return mMax;
    }

    public void setMax(float max) {
        mMax = max;
    }

    public float getTarget() {
        return mTarget;
    }

    public void setTarget(float target) {
        mTarget = target;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public List<SingleItemModel> getList() {
        return mList;
    }

    public void addDay(SingleItemModel day) {
        mList.add(day);
    }

    /**
     * Replaces the days with the given ones, in the given order.
     */
    public void setItems(SingleItemModel... items) {
        mList = new ArrayList<>(Arrays.asList(items));
    }
}
