/*
 * One activity sample: walking and running steps, distance, pulse count, calories, battery and
 * state, all as plain ints.
 */
package com.gallarel.powerwatch.ble.syncing.model;

public class WatchActivityLogEntry extends BaseLog {
    /**
     * Kept apart from runningSteps; export sums the two into separate totals.
     */
    private int walkingSteps;
    private int runningSteps;
    private int distance;
    private int pulseCount;
    private int calories;
    private int battery;
    private int state;

    public WatchActivityLogEntry() {
        // Passing false is the flag MainActivityLog.export relies on before it casts a BaseLog to
        // this type and adds it to the sums.
        super(false);
    }

    public int getWalkingSteps() {
        return walkingSteps;
    }

    public void setWalkingSteps(int walkingSteps) {
        this.walkingSteps = walkingSteps;
    }

    public int getRunningSteps() {
        return runningSteps;
    }

    public void setRunningSteps(int runningSteps) {
        this.runningSteps = runningSteps;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getPulseCount() {
        return pulseCount;
    }

    public void setPulseCount(int pulseCount) {
        this.pulseCount = pulseCount;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Prints every field, giving the per-line output of the log lists' toString.
        return "WatchActivityLogEntry{" +
                "walkingSteps=" + walkingSteps +
                ", runningSteps=" + runningSteps +
                ", distance=" + distance +
                ", pulseCount=" + pulseCount +
                ", calories=" + calories +
                ", battery=" + battery +
                ", state=" + state +
                '}';
    }
}
