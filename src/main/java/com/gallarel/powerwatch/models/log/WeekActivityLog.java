/*
 * Realm model for a weekly activity summary read by Gson: a total, a target and a list of
 * WeekLogItemList blocks under "list", each of which carries its own days. mWeeks stays null until
 * Gson or setWeeks fills it.
 */
package com.gallarel.powerwatch.models.log;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class WeekActivityLog extends RealmObject {
    @SerializedName("total")
    private double mTotal;
    @SerializedName("list")
    private RealmList<WeekLogItemList> mWeeks;
    @SerializedName("target")
    private double mTarget;
    private String mType;

    public WeekActivityLog() {
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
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

    public RealmList<WeekLogItemList> getWeeks() {
        return mWeeks;
    }

    public void setWeeks(RealmList<WeekLogItemList> weeks) {
        this.mWeeks = weeks;
    }
}
