package com.gallarel.powerwatch.shared.alerts;

import android.support.annotation.NonNull;

import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.models.Alarm;
import com.gallarel.powerwatch.models.Device;
import com.gallarel.powerwatch.models.User;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.realm.Realm;

import java.util.List;

public class AlarmsManagerImpl implements AlarmsManager {

    @NonNull
    private ApiService mApiService;

    @NonNull
    private UserProfileService mUserProfileService;

    private final Realm mRealm;

    private final Observable<User> mUserObservable;

    public AlarmsManagerImpl(@NonNull ApiService apiService, @NonNull UserProfileService userProfileService) {
        mApiService = apiService;
        mUserProfileService = userProfileService;
        mRealm = Realm.getDefaultInstance();
        mUserProfileService = userProfileService;
        // Errors from the user lookup reach the callers. replay(1).autoConnect() runs one lookup on
        // the first subscription, shares it, and replays that user (or the error) to later
        // subscribers.
        mUserObservable = mUserProfileService.getUser(mRealm)
                .onErrorResumeNext(throwable -> Single.error(throwable))
                .toObservable()
                .replay(1)
                .autoConnect();
    }

    @Override
    public Completable addDeviceAlarm(@NonNull List<Integer> daysOfWeek, @NonNull String timeOfDay) {
        return mUserObservable
                .flatMapCompletable(existingUserObject -> {
                    Device defaultDevice = existingUserObject.getDefaultDevice();
                    // An existing alarm on the default device is updated in place, passing true as
                    // the last argument. Otherwise a new alarm is created for the device's id.
                    if (defaultDevice.getAlarm() != null) {
                        return mApiService.updateDeviceAlarm(existingUserObject.getUserId(),
                                defaultDevice.getAlarm().getId(),
                                daysOfWeek,
                                timeOfDay,
                                true);
                    } else {
                        return mApiService.addDeviceAlarm(existingUserObject.getUserId(), defaultDevice.getId(), daysOfWeek, timeOfDay);
                    }
                });
    }

    @Override
    public Single<Alarm> getAlarm() {
        // The user source emits at most once and never completes with more, so singleOrError sees
        // zero or one item. If the lookup failed, this Single fails with its error.
        return mUserObservable.flatMapSingle(userObject -> {
            if (userObject.getDefaultDevice() != null && userObject.getDefaultDevice().getAlarm() != null) {
                return Single.just(userObject.getDefaultDevice().getAlarm());
            }
            // Fails when there is no default device or it has no alarm.
            return Single.error(new Throwable("Device alarm is null!!!"));
        }).singleOrError();
    }
}
