/*
 * Declares the cloud calls the app makes for devices, user settings, firmware, activity and
 * running logs, and alarms. Each returns an RxJava Single when a result is read back, or a
 * Completable when only success matters. Nothing runs until a caller subscribes, so building a
 * call has no network effect by itself. ApiServiceImpl implements each method by sending a string
 * map to a Retrofit endpoint and, for most of them, updating a local cache when the call
 * completes.
 */
package com.gallarel.powerwatch.cloudservices;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gallarel.powerwatch.models.Device;
import com.gallarel.powerwatch.models.FirmwareUpdate;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.models.log.DayActivityLog;
import com.gallarel.powerwatch.models.log.HourActivityLog;
import com.gallarel.powerwatch.models.log.RunningLogData;
import com.gallarel.powerwatch.models.log.WeekActivityLog;
import com.gallarel.powerwatch.models.log.WeekRunningLog;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public interface ApiService {

    /**
     * ApiServiceImpl also keeps chipId as the serial number of the device it caches from the
     * response.
     */
    Single<Device> addDevice(@NonNull Long userId, @NonNull String chipId, @NonNull String uuid, @NonNull TimeZone timeZone,
                             @Nullable Integer modelId, @Nullable String modelNo, @Nullable String versionNo, @Nullable String battery);

    /**
     * lastSync and user are never sent to the server. ApiServiceImpl uses them only to update the
     * cached device, either the returned one on success or the user's default device on failure.
     */
    Single<Device> updateDevice(@NonNull Long userId, @NonNull Long deviceId, @Nullable String versionNo, Date lastSync, User user);

    Completable updateHourFormat(@NonNull Long userId, @NonNull String value);

    Completable updateUserGoals(@NonNull Long userId, @Nullable String steps, @Nullable String calories, @Nullable String distance);

    /**
     * @param userId              id of the user
     * @param deviceId            id received when adding the device
     * @param versionNo           current firmware version
     * @param language            user language; "zh" is sent as "zh-Hans"
     * @param powerwatchXCheck    "3" marks a PowerWatch X device
     */
    Single<FirmwareUpdate> getFirmwareUpdateInfo(@NonNull Long userId, @Nullable Long deviceId, @Nullable String versionNo,
                                                 String language, String powerwatchXCheck);

    /**
     * The Single emits the whole response body as one byte array.
     */
    Single<byte[]> downloadFile(String url);

    Completable unPairDevice(@NonNull Long userId, @NonNull Long deviceId);

    Single<WeekActivityLog> getWeekActivityLog(@NonNull Long userId, int offset, int limit, String type);

    Single<HourActivityLog> getHourActivityLog(@NonNull Long userId, int offset, int limit, String type);

    Single<DayActivityLog> getDayActivityLog(@NonNull Long userId, int offset, int limit);

    Completable addActivityLog(@NonNull Long userId, @NonNull Long deviceId, String activityData,@NonNull String runningData, String time);

    Single<RunningLogData> getRunningLog(@NonNull Long userId, int offset, int limit);

    Single<WeekRunningLog> getWeekRunningLog(@NonNull Long userId, int offset, int limit, String type);

    Completable deleteRunningLog(@NonNull Long userId, int runningLogId);

    Completable updateDeviceNotification(@NonNull Long userId, @NonNull Long deviceId,
                                         @Nullable Boolean callNotification,
                                         @Nullable Boolean alarmNotification,
                                         @Nullable Boolean textNotification,
                                         @Nullable Boolean activityGoalNotification);

    /**
     * The days are sent as one comma-joined string, so a list of 1, 3, 5 becomes "1,3,5".
     */
    Completable addDeviceAlarm(@NonNull Long userId, @NonNull Long deviceId, List<Integer> repeatDays, String time);

    /**
     * A null repeatDays or time leaves that field out of the request, and isEnable is sent
     * inverted as a disabled flag.
     */
    Completable updateDeviceAlarm(@NonNull Long userId, @NonNull Long deviceId, @Nullable List<Integer> repeatDays, @Nullable String time, boolean isEnable);
}
