/*
 * Keeps the screen that the presenter reports to. From it and the UserProfileService the component
 * supplies, it builds a SelectGenderPresenter. The provider method carries no scope annotation, so
 * each call makes a new presenter bound to the same screen instance.
 */
package com.gallarel.powerwatch.registration.selectgender.di;

import android.support.annotation.NonNull;

import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.registration.selectgender.SelectGenderContract;
import com.gallarel.powerwatch.registration.selectgender.presenter.SelectGenderPresenter;

import dagger.Module;
import dagger.Provides;

@Module
@SelectGenderScope
public class SelectGenderModule {

    private @NonNull SelectGenderContract.SelectGenderScreen mScreen;

    public SelectGenderModule(@NonNull SelectGenderContract.SelectGenderScreen screen) {
        this.mScreen = screen;
    }

    @Provides
    public SelectGenderContract.SelectGenderUserActions provideSelectGenderPresenter(UserProfileService profileService) {
        return new SelectGenderPresenter(mScreen, profileService);
    }
}
