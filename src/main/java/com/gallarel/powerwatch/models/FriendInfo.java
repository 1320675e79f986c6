/*
 * Describes another user as a Realm record filled by Gson: profile fields, two integer flags
 * exposed as booleans, and four lists of day log items for steps, distance, calories and power.
 */
package com.gallarel.powerwatch.models;

import com.google.gson.annotations.SerializedName;
import com.gallarel.powerwatch.models.log.DayLogItem;

import io.realm.RealmList;
import io.realm.RealmObject;

public class FriendInfo extends RealmObject {

    @SerializedName("id")
    private long mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("gender")
    private String mGender;

    @SerializedName("photo_url")
    private String mPhotoUrl;

    /**
     * Rank is kept as the string received, not as a number.
     */
    @SerializedName("rank")
    private String mRank;

    /**
     * request_check and friend_check arrive as integers; the getters treat only 1 as true, so 0, 2
     * or -1 all read as false.
     */
    @SerializedName("request_check")
    private int mRequestCheck;

    @SerializedName("friend_check")
    private int mFriendCheck;

    /**
     * In an unmanaged instance built by the constructor these four lists stay null until Gson or a
     * setter fills them.
     */
    @SerializedName("steps_list")
    private RealmList<DayLogItem> mSteps;

    @SerializedName("distance_list")
    private RealmList<DayLogItem> mDistance;

    @SerializedName("calories_list")
    private RealmList<DayLogItem> mCalories;

    @SerializedName("power_list")
    private RealmList<DayLogItem> mPower;

    public FriendInfo() {

    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getGender() {
        return mGender;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        mPhotoUrl = photoUrl;
    }

    public String getRank() {
        return mRank;
    }

    public void setRank(String rank) {
        mRank = rank;
    }

    public RealmList<DayLogItem> getSteps() {
        return mSteps;
    }

    public void setSteps(RealmList<DayLogItem> steps) {
        mSteps = steps;
    }

    public RealmList<DayLogItem> getDistance() {
        return mDistance;
    }

    public void setDistance(RealmList<DayLogItem> distance) {
        mDistance = distance;
    }

    public RealmList<DayLogItem> getCalories() {
        return mCalories;
    }

    public void setCalories(RealmList<DayLogItem> calories) {
        mCalories = calories;
    }

    public RealmList<DayLogItem> getPower() {
        return mPower;
    }

    public void setPower(RealmList<DayLogItem> power) {
        mPower = power;
    }

    public boolean getRequestCheck() {
        return mRequestCheck == 1;
    }

    public boolean getFriendCheck() {
        return mFriendCheck == 1;
    }

    /**
     * Writes back 1 or 0, so a value set here reads the same through getFriendCheck; the request
     * flag can only be set through Gson.
     */
    public void setFriendCheck(boolean friend) {
        this.mFriendCheck = friend ? 1 : 0;
    }
}
