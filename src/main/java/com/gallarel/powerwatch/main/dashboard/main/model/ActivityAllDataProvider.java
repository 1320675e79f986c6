/*
 * Declares the dashboard's data access contract: init supplies a Realm and user id, day and
 * running-log lookups return RxJava Singles, and cache updates and deletions return Completables.
 */
package com.gallarel.powerwatch.main.dashboard.main.model;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gallarel.powerwatch.models.log.RunningLogData;
import com.gallarel.powerwatch.models.log.WeekRunningLog;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.realm.Realm;

import java.util.Date;

public interface ActivityAllDataProvider {
    /**
     * Expected before any lookup, because the implementation reads the Realm and user id stored
     * here in its day and running queries.
     */
    void init(Realm realm, Long userId);
    Single<DashboardDayModel> getNextDayData(int offset, Context context);
    Single<DashboardDayModel> getPreviousDayData(int offset, Context context);
    Single<DashboardDayModel> getTodayData();
    Single<DashboardDayModel> getMonthlyData();
    Single<DashboardDayModel> getWeeklyData();
    Completable replaceDays(int days);
    Completable addDays(Date lastDate);
    Single<RunningLogData> getRunningData(int limit, int offset);
    Single<WeekRunningLog> getWeekRunningLog(@NonNull Long userId, int year, int week, String deviceId);
    Completable deleteRunningLog(@NonNull Long userId, int logId);
}
