/*
 * Declares the local store for the signed-in user's profile, default watch, goals, alarm,
 * notification flags and firmware update info. The two readers take a Realm from the caller and
 * return a Single, and deleteUser returns a Completable; every other method returns nothing.
 */
package com.gallarel.powerwatch.db;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.models.Device;
import com.gallarel.powerwatch.models.FirmwareUpdate;
import com.gallarel.powerwatch.models.UnitInfo;
import com.gallarel.powerwatch.models.User;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.realm.Realm;

import java.util.Date;
import java.util.List;

public interface AppDataCache {
    void saveUser(@NonNull User user);

    /**
     * The emitted User is a managed object of the given Realm, so that Realm must stay open while
     * the result is used.
     */
    Single<User> getUser(Realm realm);

    Single<FirmwareUpdate> getFirmwareUpdateInformation(Realm realm);

    void updateDeviceSerial(String serial);

    void setHourFormat(String hourFormat);

    void storeUnitInfo(UnitInfo unit);

    void storeSteps(long steps);

    void storeCalories(long calories);

    void storeDistance(long distance);

    void storeLanguage(String lang);

    void storeFirmwareUpdateInfo(FirmwareUpdate firmwareUpdate);

    void removeDevice(Long timezoneOffset);

    void storeDevice(Device device);

    void storeUserPhotoUrl(String photoUrl);

    /**
     * In the implementation, a null argument leaves its field unchanged, and the final boolean is
     * passed to the weight and height setters.
     */
    void storeUserInfo(@Nullable Integer age, @Nullable Integer weight, @Nullable Integer height, @Nullable String gender, @Nullable String name, String unitInfo, boolean toString);

    void storeGender(UserProfileService.Gender gender);

    void storeLastDeviceSyncDate(Date lastSync);

    void updateNotification(@Nullable Boolean incommingCall, @Nullable Boolean alarm, @Nullable Boolean message, @Nullable Boolean goals);

    void saveAlarm(List<Device> devicesList);

    void updateAlarm(boolean isOn, String time, String weekdays);

    void setDeviceBricked(Device device, boolean bricked);

    void verifyUser(boolean verified);

    Completable deleteUser();

    void setUserAge(float age);
}
