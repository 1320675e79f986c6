package com.gallarel.powerwatch.ble.syncing.model;

/**
 * Today's totals as the watch shows them, read from the display record of an activity sync. The
 * log time is the watch's clock at that moment, in milliseconds.
 */
public class DisplayActivityLog {
    private int mSteps;
    private int mDistance;
    private int mCalories;
    private long mLogTime;

    public int getSteps() {
        return mSteps;
    }

    public void setSteps(int steps) {
        mSteps = steps;
    }

    public int getDistance() {
        return mDistance;
    }

    public void setDistance(int distance) {
        mDistance = distance;
    }

    public int getCalories() {
        return mCalories;
    }

    public void setCalories(int calories) {
        mCalories = calories;
    }

    public long getLogTime() {
        return mLogTime;
    }

    public void setLogTime(long logTime) {
        mLogTime = logTime;
    }

    @Override
    public String toString() {
        return "DisplayActivityLog{" +
                "steps=" + mSteps +
                ", distance=" + mDistance +
                ", calories=" + mCalories +
                ", logTime=" + mLogTime +
                '}';
    }
}
