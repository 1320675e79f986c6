/*
 * Holds one running-session record as seven plain int fields, each with a getter and setter that
 * do no checks, so any int, negatives included, is accepted and a field that was never set reads
 * as 0. toString prints every field by name in declaration order, so a whole entry can be logged
 * in one call.
 */
package com.gallarel.powerwatch.ble.syncing.model;

public class WatchRunningLogEntry {
    private int runStart;
    private int runStop;
    private int step;
    private int distance;
    private int caloriesBurn;
    private int pharv;
    private int elapsed;

    public int getRunStart() {
        return runStart;
    }

    public void setRunStart(int runStart) {
        this.runStart = runStart;
    }

    public int getRunStop() {
        return runStop;
    }

    public void setRunStop(int runStop) {
        this.runStop = runStop;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCaloriesBurn() {
        return caloriesBurn;
    }

    public void setCaloriesBurn(int caloriesBurn) {
        this.caloriesBurn = caloriesBurn;
    }

    public int getPharv() {
        return pharv;
    }

    public void setPharv(int pharv) {
        this.pharv = pharv;
    }

    public int getElapsed() {
        return elapsed;
    }

    public void setElapsed(int elapsed) {
        this.elapsed = elapsed;
    }

    /**
     * The output looks like WatchRunningLogEntry{runStart=0, runStop=0, ..., elapsed=0} with all
     * seven fields, and a field added to the class shows up only if it is also added here.
     */
    @Override
    public String toString() {
        return "WatchRunningLogEntry{" +
                "runStart=" + runStart +
                ", runStop=" + runStop +
                ", step=" + step +
                ", distance=" + distance +
                ", caloriesBurn=" + caloriesBurn +
                ", pharv=" + pharv +
                ", elapsed=" + elapsed +
                '}';
    }
}
