/*
 * Realm-stored model that Gson fills from JSON, holding one day's activity as five parallel lists
 * of DayLogItem entries under steps_list, distance_list, calories_list, sleep_list and power_list.
 * Each getter returns the stored list itself, so callers add to or clear it in place. Each setter
 * swaps in a whole new list reference and can also store null.
 */
package com.gallarel.powerwatch.models.log;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class DayActivityLog extends RealmObject {
    @SerializedName("steps_list")
    private RealmList<DayLogItem> mDaySteps;
    @SerializedName("distance_list")
    private RealmList<DayLogItem> mDistances;
    @SerializedName("calories_list")
    private RealmList<DayLogItem> mCalories;
    @SerializedName("sleep_list")
    private RealmList<DayLogItem> mSleeps;
    @SerializedName("power_list")
    private RealmList<DayLogItem> mPowers;

    /**
     * Each list starts empty, so code that appends to a new log needs no null check, and any list
     * key missing from the JSON stays empty rather than null.
     */
    public DayActivityLog() {
        mDaySteps = new RealmList<>();
        mDistances = new RealmList<>();
        mCalories = new RealmList<>();
        mSleeps = new RealmList<>();
        mPowers = new RealmList<>();
    }

    public RealmList<DayLogItem> getDaySteps() {
        return mDaySteps;
    }

    public void setDaySteps(RealmList<DayLogItem> daySteps) {
        this.mDaySteps = daySteps;
    }

    public RealmList<DayLogItem> getDistances() {
        return mDistances;
    }

    public void setDistances(RealmList<DayLogItem> distances) {
        this.mDistances = distances;
    }

    public RealmList<DayLogItem> getCalories() {
        return mCalories;
    }

    public void setCalories(RealmList<DayLogItem> calories) {
        this.mCalories = calories;
    }

    public RealmList<DayLogItem> getSleeps() {
        return mSleeps;
    }

    public void setSleeps(RealmList<DayLogItem> sleeps) {
        this.mSleeps = sleeps;
    }

    public RealmList<DayLogItem> getPowers() {
        return mPowers;
    }

    public void setPowers(RealmList<DayLogItem> powers) {
        this.mPowers = powers;
    }
}
