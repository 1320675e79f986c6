/*
 * Implements the cloud calls by packing each argument into a String map and sending it through a
 * Retrofit endpoint built on its own OkHttp client, with the call moved onto RxJava's io
 * scheduler. Most calls then write their result into AppDataCache or LogCache in a doOn hook, so
 * the cache changes only when someone subscribes and the server reports success. updateDevice also
 * writes to the cache on failure. Two Retrofit proxies are built once in the constructor: one for
 * the main API, using the injected interceptors, and one for file downloads. Most requests carry
 * the phone's default time zone ID.
 */
package com.gallarel.powerwatch.cloudservices;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.gallarel.powerwatch.db.AppDataCache;
import com.gallarel.powerwatch.db.LogCache;
import com.gallarel.powerwatch.models.Device;
import com.gallarel.powerwatch.models.FirmwareUpdate;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.models.log.DayActivityLog;
import com.gallarel.powerwatch.models.log.HourActivityLog;
import com.gallarel.powerwatch.models.log.RunningLogData;
import com.gallarel.powerwatch.models.log.WeekActivityLog;
import com.gallarel.powerwatch.models.log.WeekRunningLog;
import com.gallarel.powerwatch.retrofit.ApiEndpoints;
import com.gallarel.powerwatch.retrofit.AuthConstants;
import com.gallarel.powerwatch.retrofit.OTAEndpoints;
import com.gallarel.powerwatch.retrofit.RequestInterceptor;
import com.gallarel.powerwatch.retrofit.ResponseHandlerInterceptor;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiServiceImpl implements ApiService {
    /**
     * This proxy serves every call except downloadFile; createEndpoints builds it with the
     * injected interceptors.
     */
    private ApiEndpoints mApiService;
    /**
     * This proxy is used only by downloadFile; createOTAEndpoints builds it with its own logger
     * and request interceptor.
     */
    private OTAEndpoints otaEndpoints;
    private RequestInterceptor mRequestInterceptor;
    private ResponseHandlerInterceptor mResponseInterceptor;
    /**
     * The success hooks below write device, settings, firmware and alarm results here, and
     * unPairDevice removes the device from it.
     */
    private AppDataCache mAppDataCache;
    /**
     * The week, day and running log queries write the pages they fetch here; getHourActivityLog
     * does not.
     */
    private LogCache mLogCache;


    public ApiServiceImpl(AppDataCache appDataCache, LogCache logCache,
                          Context context,
                          RequestInterceptor requestInterceptor,
                          ResponseHandlerInterceptor responseInterceptor) {
        // The interceptors must be stored before createEndpoints runs, because it reads these two
        // fields; if the order were swapped, it would hand null interceptors to the OkHttp
        // builder.
        this.mRequestInterceptor = requestInterceptor;
        this.mResponseInterceptor = responseInterceptor;
        mApiService = createEndpoints();
        this.mAppDataCache = appDataCache;
        this.mLogCache = logCache;
        // context is used only here, to build the request interceptor for the download client, and
        // is not kept in a field.
        otaEndpoints = createOTAEndpoints(context);
    }

    @Override
    public Single<Device> addDevice(@NonNull Long userId, @NonNull String chipId, @NonNull String uuid, @NonNull TimeZone timeZone, @Nullable Integer modelId,
                                    @Nullable String modelNo, @Nullable String versionNo, @Nullable String battery) {
        // HashMap accepts null values, so a null versionNo or battery is stored as null, while
        // String.valueOf turns a null modelId or modelNo into the four-letter text "null".
        HashMap<String, String> params = new HashMap<>();
        params.put(CloudConstants.USER_ID_PARAM, userId.toString());
        params.put(CloudConstants.CHIP_ID, chipId);
        params.put(CloudConstants.TIME_ZONE_PARAM, timeZone.getID());
        params.put(CloudConstants.VERSION_NO_PARAM, versionNo);
        params.put(CloudConstants.BATTERY_PARAM, battery);
        params.put(CloudConstants.MODEL_ID_PARAM, String.valueOf(modelId));
        params.put(CloudConstants.MODEL_NO_PARAM, String.valueOf(modelNo));
        params.put(CloudConstants.UUID_PARAM, uuid);
        // Only the first device of the returned list is used. An empty list makes get(0) throw,
        // which turns the Single into an error and skips the caching.
        return mApiService.addDevice(params)
                .subscribeOn(Schedulers.io())
                .map(deviceResponse -> deviceResponse.getList().get(0))
                .doOnSuccess(device -> {
                    // The serial number is set from chipId before storing, so the cached device
                    // carries it whatever the response held.
                    device.setSerialNo(chipId);
                    mAppDataCache.storeDevice(device);
                });

    }

    @Override
    public Single<Device> updateDevice(@NonNull Long userId, @NonNull Long deviceId, @Nullable String versionNo, Date lastSync, User user) {
        HashMap<String, String> params = new HashMap<>();
        params.put(CloudConstants.USER_ID_PARAM, userId.toString());
        params.put(CloudConstants.TIME_ZONE_PARAM, TimeZone.getDefault().getID());
        params.put(CloudConstants.VERSION_NO_PARAM, versionNo);
        params.put(CloudConstants.ID_PARAM, String.valueOf(deviceId));
        return mApiService.updateDevice(params)
                .subscribeOn(Schedulers.io())
                .map(device -> {
                    // Picks the device whose id matches deviceId out of the returned list.
                    for (Device device1 : device.getList()) {
                        if (device1.getId() == deviceId.longValue()) {
                            return device1;
                        }
                    }
                    // When no device matches, the mapper returns null, which RxJava 2 rejects with
                    // a NullPointerException. A missing device therefore takes the doOnError path,
                    // just like a network failure.
                    return null;
                }).doOnSuccess(device -> {
                    // lastSync is local data, set on the returned device before it replaces the
                    // cached one.
                    device.setLastSync(lastSync);
                    mAppDataCache.storeDevice(device);
                }).doOnError(e -> {
                    // on failure, still record the sync locally on the default device
                    if (user.getDefaultDevice() != null) {
                        user.getDefaultDevice().setLastSync(lastSync);
                        // The default device also takes the versionNo passed in, although the
                        // server never confirmed it.
                        user.getDefaultDevice().setVersionNo(versionNo);
                        mAppDataCache.storeDevice(user.getDefaultDevice());
                    }
                });
    }

    @Override
    public Completable updateHourFormat(@NonNull Long userId, @NonNull String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put(CloudConstants.USER_ID_PARAM, userId.toString());
        params.put(CloudConstants.HOUR_FORMAT_PARAM, value);

        // The cached hour format changes only after the server completes the call; on error the
        // old value stays.
        return mApiService.updateHourFormat(params)
                .subscribeOn(Schedulers.io())
                .doOnComplete(() -> mAppDataCache.setHourFormat(value));
    }

    @Override
    public Completable updateUserGoals(@NonNull Long userId, @Nullable String steps, @Nullable String calories, @Nullable String distance) {
        HashMap<String, String> params = new HashMap<>();
        params.put(CloudConstants.USER_ID_PARAM, userId.toString());
        // Only the goals that are not null are sent, so the server is asked to change just those.
        if (steps != null) {
            params.put(CloudConstants.GOAL_STEPS_PARAM, steps);
        }
        if (calories != null) {
            params.put(CloudConstants.GOAL_CALORIES_PARAM, calories);
        }
        if (distance != null) {
            params.put(CloudConstants.GOAL_DISTANCE_PARAM, distance);
        }
        return mApiService.updateUserGoals(params)
                .subscribeOn(Schedulers.io())
                .doOnComplete(() -> {
                    if (steps != null) {
                        // Long.parseLong runs after the server has accepted the value. A value
                        // such as "10.5" throws NumberFormatException here, and the Completable
                        // reports an error even though the server was updated.
                        mAppDataCache.storeSteps(Long.parseLong(steps));
                    }
                    if (calories != null) {
                        mAppDataCache.storeCalories(Long.parseLong(calories));
                    }
                    if (distance != null) {
                        mAppDataCache.storeDistance(Long.parseLong(distance));
                    }
                });
    }

    @Override
    public Single<FirmwareUpdate> getFirmwareUpdateInfo(@NonNull Long userId, @Nullable Long deviceId, @Nullable String versionNo, @NonNull String language, String powerwatchXCheck) {
        HashMap<String, String> params = new HashMap<>();
        params.put(CloudConstants.USER_ID_PARAM, String.valueOf(userId));
        if (deviceId != null) {
            params.put(CloudConstants.DEVICE_ID_PARAM, String.valueOf(deviceId));
        }
        // Any value other than "3", null included, is sent as "0".
        params.put(CloudConstants.POWERWATCH_X_CHECK, "3".equals(powerwatchXCheck)? "1" : "0");
        if (versionNo != null)
            params.put(CloudConstants.VERSION_NO_PARAM, versionNo);
        params.put(CloudConstants.TIME_ZONE_PARAM, TimeZone.getDefault().getID());
        // The match ignores case, so "ZH" also becomes "zh-Hans"; every other language, null
        // included, goes out unchanged.
        params.put(CloudConstants.LANGUAGE_PARAM, "zh".equalsIgnoreCase(language) ? "zh-Hans" : language);

        return mApiService.getFirmwareUpdateInfo(params)
                .subscribeOn(Schedulers.io())
                .doOnSuccess(new Consumer<FirmwareUpdate>() {
                    @Override
                    public void accept(FirmwareUpdate firmwareUpdate) throws Exception {
                        // The response is cached as received, with no check of its content.
                        mAppDataCache.storeFirmwareUpdateInfo(firmwareUpdate);
                    }
                });
    }

    @Override
    public Single<byte[]> downloadFile(String url) {
        // No subscribeOn is applied here, so both the request and the bytes() read run on whatever
        // scheduler the caller subscribes on, and bytes() holds the whole file in memory.
        return otaEndpoints.downloadFile(url)
                .flatMap(responseBodyResponse -> Single.just(responseBodyResponse.body().bytes()));
    }

    @Override
    public Completable unPairDevice(@NonNull Long userId, @NonNull Long deviceId) {
        HashMap<String, String> params = new HashMap<>();
        params.put(CloudConstants.USER_ID_PARAM, String.valueOf(userId));
        params.put(CloudConstants.ID_PARAM, String.valueOf(deviceId));
        params.put(CloudConstants.TIME_ZONE_PARAM, TimeZone.getDefault().getID());
        // subscribeOn sits after doOnComplete, but it still moves the whole call, hook included,
        // onto the io scheduler.
        return mApiService.unPairDevice(params)
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // The device leaves the cache only when the server completes the unpair.
                        mAppDataCache.removeDevice(deviceId);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<WeekActivityLog> getWeekActivityLog(@NonNull Long userId, int offset, int limit, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put(CloudConstants.USER_ID_PARAM, userId.toString());
        params.put(CloudConstants.OFFSET_PARAM, String.valueOf(offset));
        params.put(CloudConstants.LIMIT_PARAM, String.valueOf(limit));
        params.put(CloudConstants.TIME_ZONE_PARAM, TimeZone.getDefault().getID());
        params.put(CloudConstants.TYPE_PARAM, type);
        return mApiService.getWeekActivityLogs(params)
                .subscribeOn(Schedulers.io())
                .doOnSuccess(weekActivityLog -> {
                    // The requested type is stamped on the result before caching, so the stored
                    // log records which type it was fetched for.
                    weekActivityLog.setType(type);
                    mLogCache.storeWeeklyActivityLog(weekActivityLog);
                });
    }

    @Override
    public Single<HourActivityLog> getHourActivityLog(@NonNull Long userId, int offset, int limit, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put(CloudConstants.USER_ID_PARAM, userId.toString());
        params.put(CloudConstants.OFFSET_PARAM, String.valueOf(offset));
        params.put(CloudConstants.TYPE_PARAM, type);
        params.put(CloudConstants.LIMIT_PARAM, String.valueOf(limit));
        // Unlike the week and day queries, this one sends no time zone and leaves LogCache
        // untouched.
        return mApiService.getHourActivityLogs(params).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<DayActivityLog> getDayActivityLog(@NonNull Long userId, int offset, int limit) {
        HashMap<String, String> params = new HashMap<>();
        params.put(CloudConstants.USER_ID_PARAM, userId.toString());
        params.put(CloudConstants.OFFSET_PARAM, String.valueOf(offset));
        params.put(CloudConstants.LIMIT_PARAM, String.valueOf(limit));
        params.put(CloudConstants.TIME_ZONE_PARAM, TimeZone.getDefault().getID());
        return mApiService.getDayActivityLogs(params)
                .subscribeOn(Schedulers.io())
                .doOnSuccess(dayActivityLog -> {
                    mLogCache.storeDailyActivityLog(dayActivityLog);
                });
    }

    @Override
    public Completable addActivityLog(@NonNull Long userId, @NonNull Long deviceId, @NonNull String activityData, @NonNull String runningData, String time) {
        HashMap<String, String> params = new HashMap<>();
        params.put(CloudConstants.USER_ID_PARAM, String.valueOf(userId));
        params.put(CloudConstants.DEVICE_ID_PARAM, String.valueOf(deviceId));
        params.put(CloudConstants.ACTIVITY_LOG, activityData);
        params.put(CloudConstants.RUNNING_LOG, runningData);
        params.put(CloudConstants.TIME_LOG_PARAM, time);
        params.put(CloudConstants.TIME_ZONE_PARAM, TimeZone.getDefault().getID());

        // The last sync date stored is the phone's current time at completion, not a time taken
        // from the request or the response.
        return mApiService.addActivityAndRunningLogs(params)
                .doOnComplete(()-> mAppDataCache.storeLastDeviceSyncDate(Calendar.getInstance().getTime()))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<RunningLogData> getRunningLog(@NonNull Long userId, int offset, int limit) {
        HashMap<String, String> params = new HashMap<>();
        params.put(CloudConstants.USER_ID_PARAM, userId.toString());
        params.put(CloudConstants.OFFSET_PARAM, String.valueOf(offset));
        params.put(CloudConstants.LIMIT_PARAM, String.valueOf(limit));
        params.put(CloudConstants.TIME_ZONE_PARAM, TimeZone.getDefault().getID());
        return mApiService.getRunningLog(params)
                .subscribeOn(Schedulers.io())
                .doOnSuccess(runningLogData ->
                        mLogCache.storeRunningLog(runningLogData));
    }

    @Override
    public Single<WeekRunningLog> getWeekRunningLog(@NonNull Long userId, int offset, int limit, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put(CloudConstants.USER_ID_PARAM, userId.toString());
        params.put(CloudConstants.OFFSET_PARAM, String.valueOf(offset));
        params.put(CloudConstants.LIMIT_PARAM, String.valueOf(limit));
        params.put(CloudConstants.TIME_ZONE_PARAM, TimeZone.getDefault().getID());
        params.put(CloudConstants.TYPE_PARAM, type);

        return mApiService.getWeekRunningLog(params)
                .subscribeOn(Schedulers.io())
                .doOnSuccess(weekRunningLog -> {
                    weekRunningLog.setType(type);
                    mLogCache.storeWeekRunningLog(weekRunningLog);
                });
    }

    @Override
    public Completable deleteRunningLog(@NonNull Long userId, int runningLogId) {
        HashMap<String, String> params = new HashMap<>();
        params.put(CloudConstants.USER_ID_PARAM, userId.toString());
        params.put(CloudConstants.TIME_ZONE_PARAM, TimeZone.getDefault().getID());
        params.put(CloudConstants.ID_PARAM, String.valueOf(runningLogId));
        return mApiService.deleteRunningLog(params)
                .subscribeOn(Schedulers.io());

    }

    @Override
    public Completable updateDeviceNotification(@NonNull Long userId, @NonNull Long deviceId,
                                                @Nullable Boolean callNotification,
                                                @Nullable Boolean alarmNotification, @Nullable Boolean textNotification,
                                                @Nullable Boolean activityGoalNotification) {
        HashMap<String, String> params = new HashMap<>();
        // Each flag is sent as "1" or "0" only when it is not null, so a call can change one
        // notification setting and leave the others out of the request.
        if (callNotification != null) {
            params.put(CloudConstants.CALL_NOTIFICATION_PARAM, String.valueOf(callNotification ? 1 : 0));
        }

        if (alarmNotification != null) {
            params.put(CloudConstants.ALARM_NOTIFICATION_PARAM, String.valueOf(alarmNotification ? 1 : 0));
        }

        if (textNotification != null) {
            params.put(CloudConstants.MESSAGE_NOTIFICATION_PARAM, String.valueOf(textNotification ? 1 : 0));
        }

        if (activityGoalNotification != null) {
            params.put(CloudConstants.ACTIVITY_GOALS_NOTIFICATION_PARAM, String.valueOf(activityGoalNotification ? 1 : 0));
        }

        params.put(CloudConstants.TIME_ZONE_PARAM, TimeZone.getDefault().getID());
        // Here the device id goes under ID_PARAM, not DEVICE_ID_PARAM.
        params.put(CloudConstants.ID_PARAM, String.valueOf(deviceId));
        params.put(CloudConstants.USER_ID_PARAM, String.valueOf(userId));


        // The cache update receives the nullable flags unchanged, including nulls for settings
        // that were not sent.
        return mApiService.updateDeviceNotification(params)
                .doOnComplete(() -> mAppDataCache.updateNotification(callNotification, alarmNotification, textNotification, activityGoalNotification))
                .subscribeOn(Schedulers.io());
    }


    @Override
    public Completable addDeviceAlarm(@NonNull Long userId, @NonNull Long deviceId, @NonNull List<Integer> repeatDays, @NonNull String time) {
        HashMap<String, String> params = new HashMap<>();
        params.put(CloudConstants.USER_ID_PARAM, String.valueOf(userId));
        params.put(CloudConstants.TIME_ZONE_PARAM, TimeZone.getDefault().getID());
        params.put(CloudConstants.DEVICE_ID_PARAM, String.valueOf(deviceId));
        // The days are joined with commas and the trailing comma is trimmed. For days 1, 3, 5 the
        // builder holds "1,3,5," (length 6), and setLength(5) leaves "1,3,5". An empty list gives
        // an empty string, because the length check keeps it at 0.
        StringBuilder repeatString = new StringBuilder();
        for (Integer repeatDay : repeatDays) {
            repeatString.append(repeatDay);
            repeatString.append(",");
        }
        repeatString.setLength(repeatString.length() == 0 ? 0 : repeatString.length() - 1);
        params.put(CloudConstants.REPEAT_PARAM, repeatString.toString());
        params.put(CloudConstants.TIME_LOG_PARAM, time);
        // The response list goes to saveAlarm, then toCompletable drops the value, so callers
        // learn only success or failure.
        return mApiService.addDeviceAlarm(params)
                .doOnSuccess(alarmResponse -> mAppDataCache.saveAlarm(alarmResponse.getList()))
                .subscribeOn(Schedulers.io())
                .toCompletable();
    }

    @Override
    public Completable updateDeviceAlarm(@NonNull Long userId, @NonNull Long deviceId, @Nullable List<Integer> repeatDays, @Nullable String time, boolean isEnable) {
        HashMap<String, String> params = new HashMap<>();
        params.put(CloudConstants.USER_ID_PARAM, String.valueOf(userId));
        params.put(CloudConstants.TIME_ZONE_PARAM, TimeZone.getDefault().getID());
        params.put(CloudConstants.ID_PARAM, String.valueOf(deviceId));
        StringBuilder repeatString = new StringBuilder();

        // A null repeatDays leaves REPEAT_PARAM out of the request, and the cache update below
        // then receives an empty string for the repeat days.
        if (repeatDays != null) {
            for (Integer repeatDay : repeatDays) {
                repeatString.append(repeatDay);
                repeatString.append(",");
            }
            repeatString.setLength(repeatString.length() == 0 ? 0 : repeatString.length() - 1);
            params.put(CloudConstants.REPEAT_PARAM, repeatString.toString());
        }

        if (time != null) {
            params.put(CloudConstants.TIME_LOG_PARAM, time);
        }

        // The server field means disabled, so the flag is inverted: isEnable true sends "0".
        params.put(CloudConstants.DISABLED_CHECK, isEnable ? "0": "1");
        // time may be null here when it was not sent, and it is passed to the cache as it is.
        return mApiService.updateDeviceAlarm(params)
                .doOnComplete(() -> mAppDataCache.updateAlarm(isEnable, time, repeatString.toString()))
                .subscribeOn(Schedulers.io());
    }

    private ApiEndpoints createEndpoints() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // NONE level keeps request and response headers and bodies out of the device log.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Application interceptors run in the order added. The response handler sees each call
        // first and gets the final response last. The logger comes after the request interceptor,
        // so it would see requests as that interceptor changed them.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(mResponseInterceptor)
                .addInterceptor(mRequestInterceptor)
                .addInterceptor(interceptor)
                .connectTimeout(CloudConstants.CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(CloudConstants.READ_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(CloudConstants.WRITE_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);

        // The builder is replaced by the one returned, so the helper's changes apply to the client
        // built below.
        builder = UserProfileServiceImpl.enableTls12OnPreLollipop(builder);

        // Gson decodes JSON responses into the endpoint return types, and the RxJava 2 adapter
        // lets the endpoints return Single and Completable.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AuthConstants.getBaseUrl())
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(ApiEndpoints.class);

    }

    private OTAEndpoints createOTAEndpoints(Context context) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // At BODY level the headers and full bodies of these calls go to the log, unlike the NONE
        // level of the main client.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The logger is added before the request interceptor, so it logs requests as they were
        // before that interceptor changed them. This client has no response handler and builds a
        // new RequestInterceptor from context instead of using the injected one.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(new RequestInterceptor(context))
                .connectTimeout(CloudConstants.CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(CloudConstants.READ_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(CloudConstants.WRITE_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);
        builder = UserProfileServiceImpl.enableTls12OnPreLollipop(builder);

        // It uses the same base URL as the main API client.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AuthConstants.getBaseUrl())
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(OTAEndpoints.class);
    }


}
