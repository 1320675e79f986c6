/*
 * Declares a realmGet$ and realmSet$ pair for each Device field: ids, text identifiers, battery
 * level, last sync date, four notification checks, a bricked flag and the alarm list.
 */
package io.realm;

import com.gallarel.powerwatch.models.Alarm;

/**
 * The accessors DeviceRealmProxy implements for the Device fields.
 */
public interface DeviceRealmProxyInterface {
    public long realmGet$mId();
    public void realmSet$mId(long value);
    public long realmGet$mUserId();
    public void realmSet$mUserId(long value);
    public String realmGet$mSerialNo();
    public void realmSet$mSerialNo(String value);
    public String realmGet$mVersionNo();
    public void realmSet$mVersionNo(String value);
    public String realmGet$mChipId();
    public void realmSet$mChipId(String value);
    public String realmGet$mUUID();
    public void realmSet$mUUID(String value);
    public float realmGet$mBattery();
    public void realmSet$mBattery(float value);
    public String realmGet$mModelId();
    public void realmSet$mModelId(String value);
    public String realmGet$mModelNo();
    public void realmSet$mModelNo(String value);
    public java.util.Date realmGet$mLastSync();
    public void realmSet$mLastSync(java.util.Date value);
    /**
     * The four notification checks are shorts, not booleans, and this interface sets no range for
     * them.
     */
    public short realmGet$mCallNotificationCheck();
    public void realmSet$mCallNotificationCheck(short value);
    public short realmGet$mMessageNotificationCheck();
    public void realmSet$mMessageNotificationCheck(short value);
    public short realmGet$mAlarmNotificationCheck();
    public void realmSet$mAlarmNotificationCheck(short value);
    public short realmGet$mActivityGoalsNotificationCheck();
    public void realmSet$mActivityGoalsNotificationCheck(short value);
    public boolean realmGet$mIsBricked();
    public void realmSet$mIsBricked(boolean value);
    /**
     * The alarms are held as a RealmList of Alarm, read and replaced as a whole list.
     */
    public RealmList<Alarm> realmGet$mAlarms();
    public void realmSet$mAlarms(RealmList<Alarm> value);
}
