/*
 * One running session under the keys id, user_id, duration, distance, pace, steps, calories, power
 * and four timestamp keys, mapped by Gson and stored by Realm. Distance is the only float among
 * the measures; the rest are ints. RunningLogData calls the copy constructor once per entry to
 * duplicate a whole list.
 */
package com.gallarel.powerwatch.models.log;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RunningLogItem extends RealmObject {
    /**
     * Neither id nor user_id carries a Realm primary-key annotation, so storing two items with the
     * same id keeps both rather than replacing one.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("user_id")
    private int user_id;
    @SerializedName("duration")
    private int duration;
    @SerializedName("distance")
    private float distance;
    @SerializedName("pace")
    private int pace;
    @SerializedName("steps")
    private int steps;
    @SerializedName("calories")
    private int calories;
    @SerializedName("power")
    private int power;
    /**
     * All four timestamps are kept as the raw JSON strings; nothing here parses them, so ordering
     * or time spans need parsing by the caller.
     */
    @SerializedName("start_at")
    private String startAt;
    @SerializedName("end_at")
    private String endAt;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;

    public RunningLogItem() {
    }

    /**
     * Copies every field through the getters rather than the fields, so it also works when the
     * source is a managed Realm object, whose values are only reachable through its accessors; the
     * result is a new unmanaged object.
     */
    public RunningLogItem(RunningLogItem runningLog) {
        this.id = runningLog.getId();
        this.user_id = runningLog.getUser_id();
        this.calories = runningLog.getCalories();
        this.distance = runningLog.getDistance();
        this.duration = runningLog.getDuration();
        this.pace = runningLog.getPace();
        this.steps = runningLog.getSteps();
        this.power = runningLog.getPower();
        this.startAt = runningLog.getStartAt();
        this.endAt = runningLog.getEndAt();
        this.createdAt = runningLog.getCreatedAt();
        this.updatedAt = runningLog.getUpdatedAt();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getPace() {
        return pace;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public String getStartAt() {
        return startAt;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public String getEndAt() {
        return endAt;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
