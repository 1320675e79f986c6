/*
 * Models a watch as a Realm record filled by Gson from server JSON, holding identifiers, battery,
 * firmware version, notification flags stored as shorts and a list of alarms. Feature checks come
 * from the version string and the model id: isOldFirmware and the static isFwGreaterThan read
 * fixed character positions, and isNotificationsSupported and isWatchFacesSupported build on them.
 * copy produces a new instance that carries the identifying fields and shares the same alarm list.
 */
package com.gallarel.powerwatch.models;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;

public class Device extends RealmObject {

    /**
     * Field name of the id column as a string; renaming mId without updating this value breaks
     * anything that looks the field up by this name.
     */
    public static final String DEVICE_COLUMN_NAME = "mId";

    @SerializedName("model_no")
    private String mModelNo;

    @SerializedName("model_id")
    private String mModelId;

    @SerializedName("id")
    private long mId;

    @SerializedName("user_id")
    private long mUserId;

    @SerializedName("uuid")
    private String mUUID;

    @SerializedName("serial_no")
    private String mSerialNo;

    @SerializedName("battery")
    private float mBattery;

    @SerializedName("chip_id")
    private String mChipId;

    @SerializedName("version_no")
    private String mVersionNo;

    /**
     * The four notification flags are kept as shorts as they arrive; their getters report true
     * only for the value 1, so any other value reads as off.
     */
    @SerializedName("call_notification_check")
    private short mCallNotificationCheck;

    @SerializedName("text_notification_check")
    private short mMessageNotificationCheck;

    @SerializedName("alarm_notification_check")
    private short mAlarmNotificationCheck;

    @SerializedName("activity_goal_notification_check")
    private short mActivityGoalsNotificationCheck;


    private boolean mIsBricked;

    private Date mLastSync;

    @SerializedName("alarm")
    private RealmList<Alarm> mAlarms;


    /**
     * Starting with an empty list lets addAlarm and getAlarm work on a freshly built instance.
     */
    public Device() {
        mAlarms = new RealmList<Alarm>();
    }

    public String getModelId() {
        return mModelId;
    }

    public String getModelNo() {
        return mModelNo;
    }

    public void setModelNo(String modelNo) {
        mModelNo = modelNo;
    }

    public void setModelId(String modelId) {
        mModelId = modelId;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    public String getSerialNo() {
        return mSerialNo;
    }

    public void setSerialNo(String serialNo) {
        mSerialNo = serialNo;
    }

    public String getUUID() {
        return mUUID;
    }

    public void setUUID(String UUID) {
        mUUID = UUID;
    }

    public float getBattery() {
        return mBattery;
    }

    public void setBattery(float battery) {
        mBattery = battery;
    }

    public String getChipId() {
        return mChipId;
    }

    public void setChipId(String chipId) {
        mChipId = chipId;
    }

    public String getVersionNo() {
        return mVersionNo;
    }

    public void setVersionNo(String versionNo) {
        mVersionNo = versionNo;
    }

    public void setLastSync(Date lastSync) {
        mLastSync = lastSync;
    }

    public Date getLastSync() {
        return mLastSync;
    }

    public boolean getCallNotificationCheck() {
        return mCallNotificationCheck == 1;
    }

    public void setCallNotificationCheck(short callNotificationCheck) {
        mCallNotificationCheck = callNotificationCheck;
    }

    public boolean getMessageNotificationCheck() {
        return mMessageNotificationCheck == 1 ;
    }

    public void setMessageNotificationCheck(short messageNotificationCheck) {
        mMessageNotificationCheck = messageNotificationCheck;
    }

    public boolean getAlarmNotificationCheck() {
        return mAlarmNotificationCheck == 1;
    }

    public void setAlarmNotificationCheck(short alarmNotificationCheck) {
        mAlarmNotificationCheck = alarmNotificationCheck;
    }

    public boolean getActivityGoalsNotificationCheck() {
        return mActivityGoalsNotificationCheck == 1;
    }

    public void setActivityGoalsNotificationCheck(short activityGoalsNotificationCheck) {
        mActivityGoalsNotificationCheck = activityGoalsNotificationCheck;
    }

    public boolean isBricked() {
        return mIsBricked;
    }

    public void setBricked(boolean bricked) {
        mIsBricked = bricked;
    }

    /**
     * The notification flags and the bricked state are not copied and keep their defaults in the
     * new device. The alarm field is assigned the same list object rather than a new one, so
     * adding an alarm through one device shows up in the other.
     */
    public Device copy() {
        Device otherDevice = new Device();

        otherDevice.setModelNo(getModelNo());
        otherDevice.setUserId(getUserId());
        otherDevice.setBattery(getBattery());
        otherDevice.setLastSync(getLastSync());
        otherDevice.setSerialNo(getSerialNo());
        otherDevice.setVersionNo(getVersionNo());
        otherDevice.setId(getId());
        otherDevice.setModelId(getModelId());
        otherDevice.setUUID(getUUID());
        otherDevice.mAlarms = this.mAlarms;

        return otherDevice;
    }

    /**
     * Takes the first two characters of the version: "01.05.003" gives "01" and counts as old,
     * while "02.10.001" does not; a version shorter than two characters throws
     * StringIndexOutOfBoundsException.
     */
    public boolean isOldFirmware() {
        String firstTwoChars = getVersionNo().substring(0, 2);

        return firstTwoChars.contains("01");
    }

    /**
     * Requires both firmware that is not old and the model id "3", compared ignoring case.
     */
    public boolean isNotificationsSupported() {
        return !isOldFirmware() && "3".equalsIgnoreCase(getModelId());
    }



    public boolean isWatchFacesSupported() {
        int majorFwVersion;
        int minorFwVersion;

        boolean supported;

        // Model "3" needs firmware 2.10 or later and every other model needs 2.14, so "02.12.001"
        // passes for model 3 (12 >= 10) but not for the others (12 < 14).
        if ("3".equals(getModelId())) {
            majorFwVersion = 2;
            minorFwVersion = 10;
        } else {
            majorFwVersion = 2;
            minorFwVersion = 14;
        }

        supported = isFwGreaterThan(getVersionNo(), majorFwVersion, minorFwVersion);

        return supported;
    }

    // major version is read from chars 0-1, minor version from chars 3-4
    public static boolean isFwGreaterThan(String version, int major, int minor) {
        boolean res = false;
        try {
            // Needs more than six characters so both substrings exist, e.g. "02.14.0" qualifies;
            // null or shorter strings return false without any parsing.
            if (version != null && version.length() > 6) {
                int majorNum = Integer.parseInt(version.substring(0, 2));
                int minorNum = Integer.parseInt(version.substring(3, 5));

                // Equal versions count as greater: "02.14.000" checked against major 2 and minor
                // 14 gives 2 == 2 and 14 >= 14, so true.
                res = majorNum > major || (majorNum == major && minorNum >= minor);
            }
        } catch (NumberFormatException e) {
            // malformed version is treated as not greater
        }

        return res;
    }

    public void addAlarm(Alarm alarm) {
        mAlarms.add(alarm);
    }

    /**
     * Get first alarm from the list
     */
    @Nullable
    public Alarm getAlarm() {
        // Checking for emptiness first avoids the exception RealmList.first() raises on an empty
        // list, so callers get null instead.
        Alarm result = null;

        if (!mAlarms.isEmpty()) {
            result = mAlarms.first();
        }

        return result;
    }
}
