/*
 * Holds the screen passed in at construction. It pairs that screen with the UserProfileService and
 * BluetoothAdapter from AppComponent to build a SelectModelPresenter each time one is requested.
 */
package com.gallarel.powerwatch.pairing.selectmodel.di;

import android.bluetooth.BluetoothAdapter;
import android.support.annotation.NonNull;

import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.pairing.selectmodel.SelectModelContract;
import com.gallarel.powerwatch.pairing.selectmodel.presenter.SelectModelPresenter;

import dagger.Module;
import dagger.Provides;

@Module
@SelectModelScope
public class SelectModelModule {

    @NonNull
    private SelectModelContract.SelectModelScreen mScreen;

    public SelectModelModule(SelectModelContract.SelectModelScreen screen) {

        mScreen = screen;
    }

    /**
     * The method itself has no scope annotation, so every request returns a new presenter bound to
     * the same screen instance.
     */
    @Provides
    public SelectModelContract.SelectModelUserActions provideSignUpPresenter(@NonNull UserProfileService userProfileService, @NonNull BluetoothAdapter bluetoothAdapter){
        return new SelectModelPresenter(mScreen, userProfileService, bluetoothAdapter);
    }
}
