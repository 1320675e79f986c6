/*
 * One block of a WeekActivityLog's list: a total, a max and a target alongside the WeekLogItem
 * entries read from the nested "list" key. Its shape follows HourActivityLog with doubles instead
 * of longs, and both name the list setter setDays. The constructor leaves mDays null until Gson or
 * setDays fills it.
 */
package com.gallarel.powerwatch.models.log;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class WeekLogItemList extends RealmObject {

    @SerializedName("total")
    private double mTotal;
    @SerializedName("max")
    private double mMax;
    @SerializedName("list")
    private RealmList<WeekLogItem> mDays;
    @SerializedName("target")
    private double mTarget;

    public WeekLogItemList() {
    }

    public double getTotal() {
        return mTotal;
    }

    public void setTotal(double total) {
        this.mTotal = total;
    }

    public double getMax() {
        return mMax;
    }

    public void setMax(double max) {
        this.mMax = max;
    }

    public RealmList<WeekLogItem> getDays() {
        return mDays;
    }

    public void setDays(RealmList<WeekLogItem> days) {
        this.mDays = days;
    }

    public double getTarget() {
        return mTarget;
    }

    public void setTarget(double target) {
        this.mTarget = target;
    }
}
