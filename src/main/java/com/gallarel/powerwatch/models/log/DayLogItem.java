/*
 * One dated reading in a day log list, read by Gson from the date, value, target and unit keys and
 * stored by Realm. The measured value is a float while the target is a double, so comparing the
 * two widens the value to double.
 */
package com.gallarel.powerwatch.models.log;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.util.Date;

public class DayLogItem extends RealmObject {
    @SerializedName("date")
    private Date mDate;
    /**
     * A float holds whole numbers exactly only up to 16,777,216; beyond that, counts are rounded.
     */
    @SerializedName("value")
    private float mValue;
    @SerializedName("target")
    private double mTarget;
    @SerializedName("unit")
    private String mUnit;

    public DayLogItem() {
    }

    public double getTarget() {
        return mTarget;
    }

    public void setTarget(double target) {
        this.mTarget = target;
    }

    public float getValue() {
        return mValue;
    }

    public void setValue(float value) {
        this.mValue = value;
    }

    public String getUnit() {
        return mUnit;
    }

    public void setUnit(String unit) {
        this.mUnit = unit;
    }

    public Date getDate() {
        return mDate;
    }

    public void setDate(Date date) {
        this.mDate = date;
    }

}
