/*
 * Declares a realmGet$ and realmSet$ pair, named after the field, for each of the five DayLogItem
 * lists the log holds: steps, distances, calories, sleeps and powers. Each pair reads and replaces
 * a whole RealmList.
 */
package io.realm;

import com.gallarel.powerwatch.models.log.DayLogItem;

/**
 * The accessors DayActivityLogRealmProxy implements for the DayActivityLog fields.
 */
public interface DayActivityLogRealmProxyInterface {
    public RealmList<DayLogItem> realmGet$mDaySteps();
    public void realmSet$mDaySteps(RealmList<DayLogItem> value);
    public RealmList<DayLogItem> realmGet$mDistances();
    public void realmSet$mDistances(RealmList<DayLogItem> value);
    public RealmList<DayLogItem> realmGet$mCalories();
    public void realmSet$mCalories(RealmList<DayLogItem> value);
    public RealmList<DayLogItem> realmGet$mSleeps();
    public void realmSet$mSleeps(RealmList<DayLogItem> value);
    public RealmList<DayLogItem> realmGet$mPowers();
    public void realmSet$mPowers(RealmList<DayLogItem> value);
}
