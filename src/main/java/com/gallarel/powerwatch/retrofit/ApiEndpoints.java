/*
 * Declares the device, alarm, notification, goal and activity/running log calls as Retrofit
 * methods, each an HTTP POST whose map entries are sent as form-urlencoded fields. Methods
 * returning Single deliver the converted response body, while Completable ones only signal success
 * or an error and ignore any body. Retrofit builds the implementation, so each method's path and
 * parameter shape are the whole contract with the server.
 */
package com.gallarel.powerwatch.retrofit;

import com.gallarel.powerwatch.models.Device;
import com.gallarel.powerwatch.models.FirmwareUpdate;
import com.gallarel.powerwatch.models.ListResponse;
import com.gallarel.powerwatch.models.log.DayActivityLog;
import com.gallarel.powerwatch.models.log.HourActivityLog;
import com.gallarel.powerwatch.models.log.RunningLogData;
import com.gallarel.powerwatch.models.log.WeekActivityLog;
import com.gallarel.powerwatch.models.log.WeekRunningLog;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiEndpoints {

    /**
     * Retrofit refuses a null map, key or value in a FieldMap, so callers must leave absent
     * parameters out rather than put null.
     */
    @FormUrlEncoded
    @POST("/powerwatch/api/v6/getDeviceVersion")
    Single<FirmwareUpdate> getFirmwareUpdateInfo(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("/powerwatch/api/v6/addDevice")
    Single<ListResponse<Device>> addDevice(@FieldMap Map<String, String> params);

    /**
     * This path has no leading slash, so it resolves relative to the base URL's path instead of
     * replacing it; the slash and no-slash forms reach the same endpoint only when the base URL
     * has no path of its own.
     */
    @FormUrlEncoded
    @POST("powerwatch/api/v6/addActivityAndRunningLogs")
    Completable addActivityAndRunningLogs(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("/powerwatch/api/v6/addDeviceAlarm")
    Single<ListResponse<Device>> addDeviceAlarm(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("/powerwatch/api/v6/updateDevice")
    Single<ListResponse<Device>> updateDevice(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("/powerwatch/api/v6/updateDeviceAlarm")
    Completable updateDeviceAlarm(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("/powerwatch/api/v6/getRunningLog")
    Single<RunningLogData> getRunningLog(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("/powerwatch/api/v6/updateDeviceNotification")
    Completable updateDeviceNotification(@FieldMap HashMap<String, String> params);

    /**
     * The method name differs from the server path: unpairing posts to removeDevice.
     */
    @FormUrlEncoded
    @POST("/powerwatch/api/v6/removeDevice")
    Completable unPairDevice(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("powerwatch/api/v6/getDailyActivityLog")
    Single<DayActivityLog> getDayActivityLogs(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("/powerwatch/api/v6/deleteRunningLog")
    Completable deleteRunningLog(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("powerwatch/api/v6/getWeeklyActivityLog")
    Single<WeekActivityLog> getWeekActivityLogs(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("powerwatch/api/v6/getHourlyActivityLog")
    Single<HourActivityLog> getHourActivityLogs(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("/powerwatch/api/v6/getWeeklyRunningLog")
    Single<WeekRunningLog> getWeekRunningLog(@FieldMap HashMap<String, String> params);

    /**
     * Takes Map rather than HashMap, so any Map implementation can be passed here.
     */
    @FormUrlEncoded
    @POST("/powerwatch/api/v6/updateUserHourClock")
    Completable updateHourFormat(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/powerwatch/api/v6/updateUserGoal")
    Completable updateUserGoals(@FieldMap Map<String, String> params);
}
