/*
 * Supplies the main screen's MainContract.MainUserActions by building a MainPresenter from the
 * screen given to the constructor plus ten objects that the component resolves. The screen is
 * fixed for each module instance, so every presenter this module builds talks to the same
 * MainContract.MainScreen.
 */
package com.gallarel.powerwatch.main.di;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gallarel.powerwatch.ble.pairing.SyncManager;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.db.AppDataCache;
import com.gallarel.powerwatch.main.MainContract;
import com.gallarel.powerwatch.main.MainPresenter;
import com.gallarel.powerwatch.main.profile.language.LanguageController;
import com.gallarel.powerwatch.retrofit.ResponseHandlerInterceptor;
import com.gallarel.powerwatch.shared.BluetoothManager;
import com.gallarel.powerwatch.shared.RxBus;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger Module for the main screen
 *
 */
@MainScope
@Module
public class MainModule {
    @NonNull private MainContract.MainScreen mScreen;

    public MainModule(@NonNull MainContract.MainScreen mScreen) {
        this.mScreen = mScreen;
    }

    /**
     * Builds a new MainPresenter on each call, since the method carries no scope annotation and
     * nothing here keeps the result. The constructor's argument order differs from this method's
     * parameter order: the stored screen goes second, between syncManager and apiService.
     */
    @Provides
    public MainContract.MainUserActions provideSignUpPresenter(@NonNull SyncManager syncManager,
                                                               @NonNull ApiService apiService,
                                                               @NonNull Context context,
                                                               @NonNull BluetoothManager mBluetoothManager,
                                                               @NonNull LanguageController languageController,
                                                               UserProfileService userProfileService,
                                                               @NonNull RxBus rxBus,
                                                               @NonNull AppDataCache appDataCache,
                                                               @NonNull WatchConnectionState watchConnectionState,
                                                               @NonNull ResponseHandlerInterceptor responseHandlerInterceptor) {
        return new MainPresenter(syncManager,
                mScreen,
                apiService,
                context,
                mBluetoothManager,
                languageController,
                userProfileService,
                rxBus,
                appDataCache,
                watchConnectionState,
                responseHandlerInterceptor);
    }
}
