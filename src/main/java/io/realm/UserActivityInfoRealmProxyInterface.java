/*
 * Declares a realmGet$ and realmSet$ pair for the user's rank text and for four DayLogItem lists:
 * steps, distance, calories and power.
 */
package io.realm;

import com.gallarel.powerwatch.models.log.DayLogItem;

/**
 * The accessors UserActivityInfoRealmProxy implements for the UserActivityInfo fields.
 */
public interface UserActivityInfoRealmProxyInterface {
    public String realmGet$mRank();
    public void realmSet$mRank(String value);
    public RealmList<DayLogItem> realmGet$mSteps();
    public void realmSet$mSteps(RealmList<DayLogItem> value);
    public RealmList<DayLogItem> realmGet$mDistance();
    public void realmSet$mDistance(RealmList<DayLogItem> value);
    public RealmList<DayLogItem> realmGet$mCalories();
    public void realmSet$mCalories(RealmList<DayLogItem> value);
    public RealmList<DayLogItem> realmGet$mPower();
    public void realmSet$mPower(RealmList<DayLogItem> value);
}
