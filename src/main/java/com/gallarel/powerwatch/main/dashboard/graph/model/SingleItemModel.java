package com.gallarel.powerwatch.main.dashboard.graph.model;

/**
 * One day of a week graph: its date and value.
 */
public class SingleItemModel {

    private String mDate;
    private float mValue;

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public float getValue() {
        return mValue;
    }

    public void setValue(float value) {
        mValue = value;
    }
}
