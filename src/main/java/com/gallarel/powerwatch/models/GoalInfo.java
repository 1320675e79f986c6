/*
 * Holds a user's activity goals as a Realm record filled by Gson. Distance is kept in the unit
 * that MetricUsConverter treats as km and is converted only at the edges: its getter and setter
 * take an isMetric flag and call the converter when the flag is false. copy duplicates every goal
 * field through these accessors.
 */
package com.gallarel.powerwatch.models;

import com.google.gson.annotations.SerializedName;
import com.gallarel.powerwatch.MetricUsConverter;

import io.realm.RealmObject;

public class GoalInfo extends RealmObject {

    @SerializedName("user_id")
    private int mUserID;

    @SerializedName("steps")
    private long mSteps;

    @SerializedName("distance")
    private long mDistance;

    @SerializedName("calories")
    private long mCalories;

    @SerializedName("sleep")
    private long mSleep;

    @SerializedName("power")
    private long mPower;

    public GoalInfo() {

    }

    public int getUserID() {
        return mUserID;
    }

    public void setUserID(int userID) {
        mUserID = userID;
    }

    public long getSteps() {
        return mSteps;
    }

    public void setSteps(long steps) {
        mSteps = steps;
    }

    public long getDistance(boolean isMetric) {
        if (!isMetric) {
            return MetricUsConverter.convertFromKmToMi(mDistance);
        }

        return mDistance;
    }

    /**
     * With isMetric false the input is taken as miles and converted to km before it is stored, so
     * getDistance(false) converts it back for display.
     */
    public void setDistance(long distance, boolean isMetric) {
        if (!isMetric) {
            mDistance = MetricUsConverter.convertFromMiToKm(distance);
            return;
        }

        mDistance = distance;
    }

    public long getCalories() {
        return mCalories;
    }

    public void setCalories(long calories) {
        mCalories = calories;
    }

    public long getSleep() {
        return mSleep;
    }

    public void setSleep(long sleep) {
        mSleep = sleep;
    }

    public long getPower() {
        return mPower;
    }

    public void setPower(long power) {
        mPower = power;
    }

    public GoalInfo copy() {
        GoalInfo otherGoalInfo = new GoalInfo();

        otherGoalInfo.setCalories(getCalories());
        // Passing true on both sides copies the stored value unconverted; passing false to only
        // one of them would change the number.
        otherGoalInfo.setDistance(getDistance(true), true);
        otherGoalInfo.setPower(getPower());
        otherGoalInfo.setSleep(getSleep());
        otherGoalInfo.setSteps(getSteps());
        otherGoalInfo.setUserID(getUserID());

        return otherGoalInfo;
    }
}
