/*
 * Declares a realmGet$ and realmSet$ pair for each FriendInfo field: the id and profile text, two
 * int checks, and four DayLogItem lists for steps, distance, calories and power.
 */
package io.realm;

import com.gallarel.powerwatch.models.log.DayLogItem;

/**
 * The accessors FriendInfoRealmProxy implements for the FriendInfo fields.
 */
public interface FriendInfoRealmProxyInterface {
    public long realmGet$mId();
    public void realmSet$mId(long value);
    public String realmGet$mName();
    public void realmSet$mName(String value);
    public String realmGet$mGender();
    public void realmSet$mGender(String value);
    public String realmGet$mPhotoUrl();
    public void realmSet$mPhotoUrl(String value);
    public String realmGet$mRank();
    public void realmSet$mRank(String value);
    /**
     * The request and friend checks are ints, and this interface sets no range for them.
     */
    public int realmGet$mRequestCheck();
    public void realmSet$mRequestCheck(int value);
    public int realmGet$mFriendCheck();
    public void realmSet$mFriendCheck(int value);
    public RealmList<DayLogItem> realmGet$mSteps();
    public void realmSet$mSteps(RealmList<DayLogItem> value);
    public RealmList<DayLogItem> realmGet$mDistance();
    public void realmSet$mDistance(RealmList<DayLogItem> value);
    public RealmList<DayLogItem> realmGet$mCalories();
    public void realmSet$mCalories(RealmList<DayLogItem> value);
    public RealmList<DayLogItem> realmGet$mPower();
    public void realmSet$mPower(RealmList<DayLogItem> value);
}
