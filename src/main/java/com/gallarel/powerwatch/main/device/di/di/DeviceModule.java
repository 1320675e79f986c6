/*
 * Supplies the device screen's presenter. The module is created with the screen, and on each
 * provide call it combines that screen with the five services the component passes in to build a
 * DevicePresenter.
 */
package com.gallarel.powerwatch.main.device.di.di;

import android.support.annotation.NonNull;

import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.db.AppDataCache;
import com.gallarel.powerwatch.main.device.DeviceContract;
import com.gallarel.powerwatch.main.device.presenter.DevicePresenter;
import com.gallarel.powerwatch.shared.alerts.AlertsCommunicator;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;

import dagger.Module;
import dagger.Provides;

@DeviceScope
@Module
public class DeviceModule {
    @NonNull
    private DeviceContract.DeviceScreen mScreen;

    public DeviceModule(@NonNull DeviceContract.DeviceScreen screen) {
        mScreen = screen;
    }

    /**
     * Returns a new DevicePresenter on every call; all such presenters share the one screen given
     * to the constructor, and the services reach it from AppComponent through
     * DeviceModule_ProvideSignUpPresenterFactory.
     */
    @Provides
    public DeviceContract.DeviceUserActions provideSignUpPresenter(@NonNull UserProfileService userProfileService, @NonNull ApiService apiService, @NonNull AppDataCache appDataCache, @NonNull AlertsCommunicator alertsCommunicator, @NonNull WatchConnectionState watchConnectionState) {
        return new DevicePresenter(mScreen,userProfileService,apiService,appDataCache, alertsCommunicator, watchConnectionState);
    }
}
