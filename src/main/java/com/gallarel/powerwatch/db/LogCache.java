/*
 * Declares storage for activity and running logs: daily and weekly activity logs, weekly and
 * single running logs, and a summary of user activity. Readers take an open Realm from the caller
 * and return Observable streams, while the store, delete and clear methods return nothing.
 * getLastDayDate is the only reader that takes no Realm and returns a Single.
 */
package com.gallarel.powerwatch.db;

import android.support.annotation.NonNull;

import com.gallarel.powerwatch.models.UserActivityInfo;
import com.gallarel.powerwatch.models.log.DayActivityLog;
import com.gallarel.powerwatch.models.log.RunningLogData;
import com.gallarel.powerwatch.models.log.WeekActivityLog;
import com.gallarel.powerwatch.models.log.WeekRunningLog;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.realm.Realm;

import java.util.Date;

public interface LogCache {
    Observable<UserActivityInfo> getUserActivityInfo(Realm realm);

    void storeDailyActivityLog(DayActivityLog log);

    void storeWeeklyActivityLog(WeekActivityLog week);

    void storeWeekRunningLog(WeekRunningLog week);

    void storeUserActivityInfo(@NonNull UserActivityInfo info);

    void storeRunningLog(RunningLogData runningLogData);

    Observable<RunningLogData> getRunningLog(Realm realm);

    Observable<DayActivityLog> getDailyActivityLog(Realm realm, int hoursOffset);

    Observable<WeekActivityLog> getWeeklyActivityLog(Realm realm, String timestamp);

    void deleteRunningLog(int id);

    void removeLastDays(int days);

    Single<Date> getLastDayDate();

    void clearAllCache();

    Observable<WeekRunningLog> getWeekRunningLog(Realm realm, String timestamp);
}
