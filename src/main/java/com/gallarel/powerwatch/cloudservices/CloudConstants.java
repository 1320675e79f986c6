/*
 * Collects the key strings that ApiServiceImpl puts into its parameter maps, plus the three OkHttp
 * timeouts. Some constants share a key: VERSION_NO_PARAM and WATCH_VERSION_NO_PARAM are both
 * "version_no", and TYPE_PARAM and PHONE_TYPE_PARAM are both "type", so either name builds the
 * same request.
 */
package com.gallarel.powerwatch.cloudservices;

/**
 * Timeouts and parameter names for the cloud services.
 */

public interface CloudConstants {
    /**
     * ApiServiceImpl applies these in TimeUnit.MILLISECONDS, so 60000 allows 60 seconds to read or
     * write and 15000 allows 15 seconds to connect.
     */
    int READ_CONNECTION_TIMEOUT = 60000;
    int WRITE_CONNECTION_TIMEOUT = 60000;
    int CONNECTION_TIMEOUT = 15000;

    // ************************** Params ****************************
    String USER_ID_PARAM = "user_id";
    /**
     * ApiServiceImpl sends a device id under this key for device update, unpair, notification and
     * alarm update. For firmware, activity log upload and alarm creation it uses DEVICE_ID_PARAM
     * instead.
     */
    String ID_PARAM = "id";
    String LIMIT_PARAM = "limit";
    String OFFSET_PARAM = "offset";
    String TYPE_PARAM = "type";
    String TIME_ZONE_PARAM = "timezone";
    String WATCH_VERSION_NO_PARAM = "version_no";
    String PHOTO_URL_PARAM = "photo_url";
    String EMAIL_PARAM = "email";
    String NAME_PARAM = "name";
    String FACEBOOK_IDS_PARAM = "facebook_ids";
    String FRIEND_ID_PARAM = "friend_id";
    String OLD_PASSWORD_PARAM = "old_password";
    String NEW_PASSWORD_PARAM = "new_password";
    String CONFIRMATION_CODE_PARAM = "code";
    String PASSWORD_PARAM = "password";
    String FACEBOOK_ID_PARAM = "facebook_id";
    /**
     * This is an error code, not a request key.
     */
    String EMAIL_USED_ERROR = "error_email_used";
    String BATTERY_PARAM = "battery";
    String CHIP_ID = "chip_id";
    String CALL_NOTIFICATION_PARAM = "call_notification_check";
    String ALARM_NOTIFICATION_PARAM = "alarm_notification_check";
    String MESSAGE_NOTIFICATION_PARAM = "text_notification_check";
    String ACTIVITY_GOALS_NOTIFICATION_PARAM = "activity_goal_notification_check";
    String MODEL_ID_PARAM = "model_id";
    String MODEL_NO_PARAM = "model_no";
    String UUID_PARAM = "uuid";
    /**
     * The hour format goes under the generic key "value".
     */
    String HOUR_FORMAT_PARAM = "value";

    String VERSION_NO_PARAM = "version_no";
    String DEVICE_ID_PARAM = "device_id";
    String LANGUAGE_PARAM = "language";


    String GOAL_STEPS_PARAM = "steps";
    String GOAL_CALORIES_PARAM = "calories";
    String GOAL_DISTANCE_PARAM = "distance";

    String LENGTH_PARAM = "length";
    String WEIGHT_PARAM = "weight";
    String HEIGHT_PARAM = "height";
    String TEMPERATURE_PARAM = "temperature";
    String CALORIE_PARAM = "calorie";
    String UNIT_PARAM = "unit";
    String AGE_PARAM = "age";
    String GENDER_PARAM = "gender";
    String PHONE_TYPE_PARAM = "type";
    String ACTIVITY_LOG = "activity_data";
    String RUNNING_LOG = "running_data";
    String TIME_LOG_PARAM = "time";

    String REPEAT_PARAM = "repeat";
    String DISABLED_CHECK = "disabled_check";

    String POWERWATCH_X_CHECK = "powerwatchx_check";

    String LOGIN_TYPE = "login_type";
}
