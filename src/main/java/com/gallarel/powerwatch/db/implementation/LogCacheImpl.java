/*
 * Stores and reads day, week, running and user activity records in the default Realm database.
 * Each store or delete method opens its own default Realm instance, runs one transaction and
 * closes the instance in a finally block. The getters that take a Realm query the caller's
 * instance and wrap the first match in an Observable that emits it or nothing. The caller owns
 * that instance and must keep it open while the returned managed objects are used. Daily data
 * lives in one DayActivityLog whose four lists grow by appending and shrink through
 * removeLastDays, while user info and the running log are replaced whole on each store.
 */
package com.gallarel.powerwatch.db.implementation;

import android.support.annotation.NonNull;
import android.util.Log;

import com.gallarel.powerwatch.db.LogCache;
import com.gallarel.powerwatch.models.UserActivityInfo;
import com.gallarel.powerwatch.models.log.DayActivityLog;
import com.gallarel.powerwatch.models.log.DayLogItem;
import com.gallarel.powerwatch.models.log.RunningLogData;
import com.gallarel.powerwatch.models.log.RunningLogItem;
import com.gallarel.powerwatch.models.log.WeekActivityLog;
import com.gallarel.powerwatch.models.log.WeekRunningLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Date;

/**
 * Implementation of storing logs to DB
 */
public class LogCacheImpl implements LogCache {

    @Override
    public void storeDailyActivityLog(DayActivityLog dayActivityLog) {
        Realm myRealm = Realm.getDefaultInstance();
        try {

        // Merges into the single stored day log: if one exists, the new items are copied into
        // Realm and appended to its four lists, otherwise the whole object is copied in. Items are
        // appended without checking for dates already present.
        myRealm.executeTransaction(realm -> {
            DayActivityLog dailyLog = realm.where(DayActivityLog.class).findFirst();
            if (dailyLog != null) {
                dailyLog.getDaySteps().addAll(realm.copyToRealm(dayActivityLog.getDaySteps()));
                dailyLog.getCalories().addAll(realm.copyToRealm(dayActivityLog.getCalories()));
                dailyLog.getDistances().addAll(realm.copyToRealm(dayActivityLog.getDistances()));
                dailyLog.getSleeps().addAll(realm.copyToRealm(dayActivityLog.getSleeps()));
            } else {
                realm.copyToRealm(dayActivityLog);
            }
        });
        } finally {
            myRealm.close();
        }

    }

    @Override
    public Observable<DayActivityLog> getDailyActivityLog(Realm realm, int daysAgo) {
        DayActivityLog log = realm.where(DayActivityLog.class).findFirst();
        // Emits only when daysAgo is in range of the steps list. For example, with 7 step entries,
        // daysAgo 0 to 6 emits the log and 7 or -1 gives an empty Observable. The other three
        // lists are not checked.
        if (log != null && daysAgo > -1 && log.getDaySteps().size() > daysAgo) {
            return Observable.just(log);
        } else {
            return Observable.empty();
        }
    }

    @Override
    public void storeWeeklyActivityLog(WeekActivityLog weekActivityLog) {
        Realm myRealm = Realm.getDefaultInstance();
        try {
        // Unlike the user info and running log stores, no earlier WeekActivityLog is deleted
        // first, so records of the same type can pile up.
        myRealm.executeTransaction(realm -> {
            WeekActivityLog weeklyLog = realm.copyToRealm(weekActivityLog);
        });
        } finally {
            myRealm.close();
        }
    }

    @Override
    public Observable<WeekActivityLog> getWeeklyActivityLog(Realm realm, String type) {
        // Matches on the stored field "mType". findFirst returns one record even when several
        // share the type.
        WeekActivityLog log = realm.where(WeekActivityLog.class).equalTo("mType",type).findFirst();
        if (log != null) {
            return Observable.just(log);
        } else {
            return Observable.empty();
        }
    }

    @Override
    public Observable<UserActivityInfo> getUserActivityInfo(Realm realm) {

        // Observable.create defers the query until subscription, so it runs on the subscribing
        // thread and the given Realm must still be open and usable there. It emits at most one
        // item and then completes, and completes with no item when nothing is stored.
        return Observable.create(new ObservableOnSubscribe<UserActivityInfo>() {
            @Override
            public void subscribe(ObservableEmitter<UserActivityInfo> emitter) throws Exception {
                UserActivityInfo userActivityInfo = realm.where(UserActivityInfo.class).findFirst();
                if (userActivityInfo != null) {
                    emitter.onNext(userActivityInfo);
                }
                emitter.onComplete();
            }
        });
    }

    @Override
    public void storeUserActivityInfo(@NonNull UserActivityInfo userActivityInfo) {
        Realm myRealm = Realm.getDefaultInstance();
        try {
        myRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // Deleting and copying inside one transaction commits both together, so readers
                // never see the old and new info at once or no info in between.
                UserActivityInfo logInfo = realm.where(UserActivityInfo.class).findFirst();
                if (logInfo != null) {
                    logInfo.deleteFromRealm();
                }
                realm.copyToRealm(userActivityInfo);
            }
        });
        } finally {
            myRealm.close();
        }
    }

    @Override
    public void removeLastDays(int days) {
        Realm realm = Realm.getDefaultInstance();
        try {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                DayActivityLog dayActivityLog = realm.where(DayActivityLog.class).findFirst();
                if (dayActivityLog != null) {
                    // All four lists are sorted newest first and drop each deleted day, so item 0
                    // is the newest day left in each.
                    RealmResults<DayLogItem> orderedLog = dayActivityLog.getDaySteps().where().findAllSorted("mDate", Sort.DESCENDING);
                    RealmResults<DayLogItem> orderedSleep = dayActivityLog.getSleeps().where().findAllSorted("mDate", Sort.DESCENDING);
                    RealmResults<DayLogItem> orderedDistance = dayActivityLog.getDistances().where().findAllSorted("mDate", Sort.DESCENDING);
                    RealmResults<DayLogItem> orderedCalories = dayActivityLog.getCalories().where().findAllSorted("mDate", Sort.DESCENDING);
                    // The sleeps list decides whether to delete, and only when more than `days`
                    // entries remain, so at least one is kept. For example, days 2 with 5 sleeps
                    // removes the 2 newest of each list and leaves 3, while days 5 removes
                    // nothing. The other three lists must hold at least `days` items or get(0)
                    // fails.
                    if (orderedSleep.size() > days) {
                        for (int i = 0; i < days; i++) {
                            orderedLog.get(0).deleteFromRealm();
                            orderedSleep.get(0).deleteFromRealm();
                            orderedDistance.get(0).deleteFromRealm();
                            orderedCalories.get(0).deleteFromRealm();
                        }
                    }
                }
            }
        });
        } finally {
            realm.close();
        }
    }

    @Override
    public void clearAllCache() {
        Realm realm = Realm.getDefaultInstance();
        try {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // Removes the day and week activity logs and the first user info record, but
                // leaves the running data, unlike clearActivityCache.
                RealmResults<DayActivityLog> dayActivityLog = realm.where(DayActivityLog.class).findAll();
                if (dayActivityLog != null) {
                    dayActivityLog.deleteAllFromRealm();
                }

                RealmResults<WeekActivityLog> weekActivityLog = realm.where(WeekActivityLog.class).findAll();
                if (weekActivityLog != null) {
                    weekActivityLog.deleteAllFromRealm();
                }

                UserActivityInfo logInfo = realm.where(UserActivityInfo.class).findFirst();
                if (logInfo != null) {
                    logInfo.deleteFromRealm();
                }
            }
        });
        } finally {
            realm.close();
        }
    }

    /**
     * Static, so it works without an instance. It clears everything clearAllCache does plus both
     * running tables, all in one transaction.
     */
    public static void clearActivityCache() {
        Realm realm = Realm.getDefaultInstance();
        try {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                RealmResults<DayActivityLog> dayActivityLog = realm.where(DayActivityLog.class).findAll();
                if (dayActivityLog != null) {
                    dayActivityLog.deleteAllFromRealm();
                }
                RealmResults<WeekActivityLog> weekActivityLog = realm.where(WeekActivityLog.class).findAll();
                if (weekActivityLog != null) {
                    weekActivityLog.deleteAllFromRealm();
                }

                RealmResults<RunningLogData> runningLog = realm.where(RunningLogData.class).findAll();
                if (runningLog != null) {
                    runningLog.deleteAllFromRealm();
                }

                RealmResults<WeekRunningLog> weekRunningLog = realm.where(WeekRunningLog.class).findAll();
                if (weekRunningLog != null) {
                    weekRunningLog.deleteAllFromRealm();
                }

                UserActivityInfo logInfo = realm.where(UserActivityInfo.class).findFirst();
                if (logInfo != null) {
                    logInfo.deleteFromRealm();
                }
            }
        });
        } finally {
            realm.close();
        }
    }

    /**
     * Static. It removes only the running data and its weekly summaries, leaving activity logs and
     * user info in place.
     */
    public static void deleteRunningCache() {
        Realm realm = Realm.getDefaultInstance();
        try {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<RunningLogData> runningLog = realm.where(RunningLogData.class).findAll();
                if (runningLog != null) {
                    runningLog.deleteAllFromRealm();
                }

                RealmResults<WeekRunningLog> weekRunningLog = realm.where(WeekRunningLog.class).findAll();
                if (weekRunningLog != null) {
                    weekRunningLog.deleteAllFromRealm();
                }
            }
        });
        } finally {
            realm.close();
        }
    }

    @Override
    public Single<Date> getLastDayDate() {
        // Falls back to the current time when no day log exists. The query runs when this method
        // is called, not on subscription, and the Single only carries the result.
        Date lastDate = new Date();
        Realm realm = Realm.getDefaultInstance();
        DayActivityLog dayActivityLog = realm.where(DayActivityLog.class).findFirst();
        if (dayActivityLog != null) {
            // Sorting the steps list by mDate descending makes the first item the newest stored
            // day.
            DayLogItem item = dayActivityLog.getDaySteps().where().findAllSorted("mDate", Sort.DESCENDING).first();
            if (item != null) {
                lastDate = item.getDate();
            }
        }
        realm.close();
        return Single.just(lastDate);
    }

    @Override
    public void storeRunningLog(RunningLogData runningLogData) {
        Realm realm = Realm.getDefaultInstance();
        try {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Replaces the first stored running log in one transaction, so getRunningLog and
                // deleteRunningLog then see the new list.
                RunningLogData storedLog = realm.where(RunningLogData.class).findFirst();
                if (storedLog != null) {
                    storedLog.deleteFromRealm();
                }
                realm.copyToRealm(runningLogData);
            }
        });
        } finally {
            realm.close();
        }
    }

    @Override
    public Observable<RunningLogData> getRunningLog(Realm realm) {
        // Returns the live managed object from the caller's Realm, valid only while that instance
        // is open.
        RunningLogData storedLog = realm.where(RunningLogData.class).findFirst();
        if (storedLog == null) {
            return Observable.empty();
        } else {
            return Observable.just(storedLog);
        }
    }

    @Override
    public void storeWeekRunningLog(WeekRunningLog weekRunningLog) {
        Realm realm = Realm.getDefaultInstance();
        try {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Appends without removing earlier weekly running logs. Lookup later goes by mType
                // through findFirst.
                realm.copyToRealm(weekRunningLog);
            }
        });
        } finally {
            realm.close();
        }
    }

    @Override
    public Observable<WeekRunningLog> getWeekRunningLog(Realm realm, String type) {
        WeekRunningLog log = realm.where(WeekRunningLog.class).equalTo("mType",type).findFirst();
        if (log != null) {
            return Observable.just(log);
        } else {
            return Observable.empty();
        }
    }

    @Override
    public void deleteRunningLog(final int logID) {
        Realm realm = Realm.getDefaultInstance();
        try {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Searches only the first stored running log. A missing log or an unknown id
                // deletes nothing.
                RunningLogData runningLog = realm.where(RunningLogData.class).findFirst();
                Log.d(LogCacheImpl.class.getSimpleName(), "Deleting running log " + logID);
                if (runningLog != null) {
                    for (RunningLogItem item : runningLog.getList()) {
                        // Stops at the first matching id, so any later items with the same id
                        // stay. Breaking also ends the iteration right after the list was changed.
                        if (item.getId() == logID) {
                            item.deleteFromRealm();
                            break;
                        }
                    }
                }
            }
        });
        } finally {
            realm.close();
        }
    }

    public static Date getLastStoredDay() {

        // Starts from epoch time 0 rather than now, so callers can tell that no day has been
        // stored yet.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0);
        Date lastStoredDate = c.getTime();

        Realm realm = Realm.getDefaultInstance();
        DayActivityLog dayActivityLog = realm.where(DayActivityLog.class).findFirst();
        if (dayActivityLog != null) {
            // Same newest-step lookup as getLastDayDate, but static and returning the Date
            // directly.
            DayLogItem item = dayActivityLog.getDaySteps().where().findAllSorted("mDate", Sort.DESCENDING).first();
            if (item != null) {
                lastStoredDate = item.getDate();
            }
        }
        realm.close();

        return lastStoredDate;
    }

}
