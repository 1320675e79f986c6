/*
 * Serves dashboard day data and running logs by concatenating a LogCache source with an ApiService
 * request and taking the first emitted item, so the request is subscribed only when the cache
 * completes without emitting. init must run first: until then the user id is -1 and the Realm is
 * null. Day records go through ActivityRunningLogConverter to become DashboardDayModel objects.
 * addDays fills gaps in the cache with zero-valued days, and deleteRunningLog keeps the cache in
 * step with the server delete.
 */
package com.gallarel.powerwatch.main.dashboard.main.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.db.LogCache;
import com.gallarel.powerwatch.main.dashboard.graph.model.GraphModel;
import com.gallarel.powerwatch.models.log.DayActivityLog;
import com.gallarel.powerwatch.models.log.DayLogItem;
import com.gallarel.powerwatch.models.log.RunningLogData;
import com.gallarel.powerwatch.models.log.WeekRunningLog;
import com.gallarel.powerwatch.shared.DateUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.realm.Realm;
import io.realm.RealmList;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * This class fetch data from cache if possible else fetch it from server
 */
public class ActivityAllDataProviderImpl implements ActivityAllDataProvider {

    /**
     * Passed as the limit of the API day request in both day lookups.
     */
    private static final int DAY_LIMIT = 10;
    private Observable<List<GraphModel>> mWeeksObservable;

    /**
     * Shared by both day lookups; the map step uses the offset passed to the call, not this
     * field.
     */
    private int mCurrentDay;
    /**
     * Holds -1 until init; sent with the API day and running requests, while getWeekRunningLog and
     * deleteRunningLog take their own user id.
     */
    private Long mUserID;
    /**
     * Null until init; handed to each cache read.
     */
    private Realm mRealm;
    private ApiService mApiService;
    private LogCache mLogCache;
    private ActivityRunningLogConverter mActivityRunningLogConverter;

    public ActivityAllDataProviderImpl(LogCache logCache, ApiService apiService, ActivityRunningLogConverter converter) {
        mCurrentDay = 0;
        mUserID = -1L;
        mActivityRunningLogConverter = converter;
        mApiService = apiService;
        mLogCache = logCache;
    }

    /**
     * A negative offset fails at once with an error Single. For offset 2, the cache is read for
     * day 2, and only if it emits nothing is the API asked for day 2 with limit 10. The first
     * record is converted with offset 2, which the converter replaces by 0 when any list holds 2
     * items or fewer.
     */
    public Single<DashboardDayModel> getNextDayData(int offset, Context context) {
        if (offset > -1) {
            mCurrentDay = offset;
            return Observable.concat(mLogCache.getDailyActivityLog(mRealm, mCurrentDay),
                    mApiService.getDayActivityLog(mUserID, mCurrentDay, DAY_LIMIT).toObservable())
                    .firstOrError()
                    .map(l -> mActivityRunningLogConverter.getDashboardModel(l, offset, context));
        } else {
            return Single.error(new Throwable("Wrong offset number!"));
        }

    }

    /**
     * Runs the same cache-then-API pipeline and negative offset check as getNextDayData, and also
     * overwrites mCurrentDay.
     */
    public Single<DashboardDayModel> getPreviousDayData(int offset, Context context) {
        if (offset > -1) {
            mCurrentDay = offset;
            return Observable.concat(mLogCache.getDailyActivityLog(mRealm, mCurrentDay),
                    mApiService.getDayActivityLog(mUserID, mCurrentDay, DAY_LIMIT).toObservable())
                    .firstOrError()
                    .map(l -> mActivityRunningLogConverter.getDashboardModel(l, offset, context));
        } else {
            return Single.error(new Throwable("Wrong offset number!"));
        }
    }


    public Single<DashboardDayModel> getTodayData() {
        return null;
    }

    public Single<DashboardDayModel> getMonthlyData() {
        return null;
    }

    public Single<DashboardDayModel> getWeeklyData() {
        return null;
    }

    public void init(Realm realm, Long userId) {
        mUserID = userId;
        mRealm = realm;
    }

    @Override
    public Completable replaceDays(int days) {
        // The cached days are removed at call time, before anyone subscribes. The returned
        // Completable requests days entries from offset 0 and completes without using the fetched
        // value.
        mLogCache.removeLastDays(days);
        return mApiService.getDayActivityLog(mUserID, 0, days).toCompletable();
    }

    @Override
    public Completable addDays(Date lastDate) {
        // Reads the date of the last cached day, turns the gap to now into a day count with
        // DateUtils.daysBetween, and stores filler days when that count is positive. The lastDate
        // argument is not read.
        return mLogCache.getLastDayDate()
                .map(new Function<Date, Integer>() {
                    @Override
                    public Integer apply(Date date) throws Exception {
                        return DateUtils.daysBetween(new Date(), date);
                    }
                })
                .doOnSuccess(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer days) throws Exception {
                        Log.d(ActivityAllDataProviderImpl.class.getSimpleName(), "Resolving missing days, number is: " + days);
                        // Zero or negative counts store nothing and the Completable still
                        // completes.
                        if (days > 0) {
                            DayActivityLog missedData = new DayActivityLog();
                            // This single list instance becomes the sleeps, steps, calories and
                            // distances of the stored log alike.
                            RealmList<DayLogItem> nullList = new RealmList<>();
                            DayLogItem emptyItem;

                            // Items are added newest first, so with days = 3 the list holds now
                            // minus 1, 2 and 3 days in that order.
                            for (int i = 0; i < days; i++) {
                                emptyItem = new DayLogItem();
                                Calendar cal = Calendar.getInstance();
                                // Filler item i gets the time now minus (i + 1) days:
                                // for i = 3 that is 4 * 86400000 ms back.
                                cal.setTimeInMillis(System.currentTimeMillis() - ((i + 1) * 86400000L));
                                emptyItem.setDate(cal.getTime());
                                emptyItem.setValue(0);
                                // Every filler item gets value 0 and target 15000, whichever
                                // category it ends up in.
                                emptyItem.setTarget(15000);
                                nullList.add(emptyItem);
                            }
                            missedData.setSleeps(nullList);
                            missedData.setDaySteps(nullList);
                            missedData.setCalories(nullList);
                            missedData.setDistances(nullList);
                            mLogCache.storeDailyActivityLog(missedData);
                        }
                    }
                }).toCompletable();
    }

    @Override
    public Single<RunningLogData> getRunningData(int limit, int offset) {
        // The cache is tried first; if it emits nothing, the API running log with limit and offset
        // is used. Each item is wrapped in a new RunningLogData built from it. Upstream errors are
        // logged before the Single fails. The NoSuchElementException that firstOrError raises when
        // both sources are empty comes after doOnError, so it is not logged.
        return Observable.concat(mLogCache.getRunningLog(mRealm), mApiService.getRunningLog(mUserID, limit, offset).toObservable())
                .map(new Function<RunningLogData, RunningLogData>() {
                    @Override
                    public RunningLogData apply(RunningLogData data) throws Exception {
                        return new RunningLogData(data);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("data_provider", "Error: " + throwable.getMessage());
                        throwable.printStackTrace();
                    }
                })
                .firstOrError();
    }

    @Override
    public Single<WeekRunningLog> getWeekRunningLog(@NonNull Long userId, int year, int week, String deviceId) {
        // The cache lookup is keyed only by deviceId, while the API call also takes year and week,
        // so a cache hit is returned whatever year and week were asked for.
        return Observable.concat(mLogCache.getWeekRunningLog(mRealm, deviceId),
                mApiService.getWeekRunningLog(userId, year, week, deviceId).toObservable()).firstOrError();
    }

    @Override
    public Completable deleteRunningLog(@NonNull Long userId, int logId) {
        // The cached entry is deleted when the server delete completes and after any error except
        // one whose message is NETWORK_UNAVAILABLE_ERROR, in which case it stays cached. doOnError
        // does not consume the error, so subscribers still receive it.
        return mApiService.deleteRunningLog(userId, logId).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (!"NETWORK_UNAVAILABLE_ERROR".equals(throwable.getMessage())) {
                    mLogCache.deleteRunningLog(logId);
                }
            }
        }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                mLogCache.deleteRunningLog(logId);
            }
        });
    }
}
