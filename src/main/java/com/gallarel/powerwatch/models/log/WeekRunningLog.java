/*
 * Realm model for a week of running data: a total, a target and the "list" of WeekRunningLogList
 * entries, plus a type string. It has the same shape as WeekActivityLog but holds running lists;
 * mList stays null until Gson or setList fills it.
 */
package com.gallarel.powerwatch.models.log;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class WeekRunningLog extends RealmObject {

    @SerializedName("total")
    private double mTotal;
    @SerializedName("target")
    private double mTarget;
    @SerializedName("list")
    private RealmList<WeekRunningLogList> mList;
    /**
     * Not annotated, so Gson reads it only from a JSON key named mType, and it is null until set
     * otherwise.
     */
    private String mType;

    public WeekRunningLog() {
    }

    public double getTotal() {
        return mTotal;
    }

    public void setTotal(double total) {
        this.mTotal = total;
    }

    public double getTarget() {
        return mTarget;
    }

    public void setTarget(double target) {
        this.mTarget = target;
    }

    public RealmList<WeekRunningLogList> getList() {
        return mList;
    }

    public void setList(RealmList<WeekRunningLogList> list) {
        this.mList = list;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }
}
