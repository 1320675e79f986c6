/*
 * One sleep sample holding pulse count, calories, battery and state as raw ints.
 */
package com.gallarel.powerwatch.ble.syncing.model;

public class SleepLogEntry extends BaseLog {
    private int pulseCount;
    private int calories;
    private int battery;
    private int state;

    public SleepLogEntry() {
        // Passing true is the flag MainActivityLog.export checks to leave this entry out of the
        // activity cast and sums.
        super(true);
    }

    public int getPulseCount() {
        return pulseCount;
    }

    public void setPulseCount(int pulseCount) {
        this.pulseCount = pulseCount;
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
        return "SleepLogEntry{" +
                "pulseCount=" + pulseCount +
                ", battery=" + battery +
                ", state=" + state +
                ", calories=" + calories +
                '}';
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }
}
