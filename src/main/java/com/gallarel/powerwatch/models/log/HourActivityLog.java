/*
 * Realm model that Gson fills from an hourly breakdown: a total, a max, a target and the per-hour
 * HourLogItem list under the "list" key. The default constructor leaves mHours null, so a log
 * built in code has no list until setDays is called. setDays is the setter that writes mHours.
 */
package com.gallarel.powerwatch.models.log;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class HourActivityLog extends RealmObject {
    @SerializedName("total")
    private long mTotal;
    @SerializedName("max")
    private long mMax;
    @SerializedName("list")
    private RealmList<HourLogItem> mHours;
    @SerializedName("target")
    private long mTarget;

    public HourActivityLog() {

    }

    public long getTotal() {
        return mTotal;
    }

    public void setTotal(long total) {
        this.mTotal = total;
    }

    public long getMax() {
        return mMax;
    }

    public void setMax(long max) {
        this.mMax = max;
    }

    public RealmList<HourLogItem> getHours() {
        return mHours;
    }

    public void setDays(RealmList<HourLogItem> hours) {
        this.mHours = hours;
    }

    public long getTarget() {
        return mTarget;
    }

    public void setTarget(long target) {
        this.mTarget = target;
    }
}
