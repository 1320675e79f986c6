/*
 * Dagger module holding the screen that a change-password presenter reports to, so the presenter
 * can be built with that screen plus a UserProfileService taken from the graph.
 */
package com.gallarel.powerwatch.main.profile.password.di;

import android.support.annotation.NonNull;

import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.main.profile.password.ChangePasswordContract;
import com.gallarel.powerwatch.main.profile.password.presenter.ChangePasswordPresenter;

import dagger.Module;
import dagger.Provides;

@ChangePasswordScope
@Module
public class ChangePasswordModule {
    @NonNull
    private ChangePasswordContract.ChangePasswordScreen mScreen;

    public ChangePasswordModule(@NonNull ChangePasswordContract.ChangePasswordScreen screen){
        mScreen = screen;
    }

    @Provides
    public ChangePasswordContract.ChangePasswordUserActions provideChangePasswordPresenter(UserProfileService userProfileService, ApiService apiService){
        return new ChangePasswordPresenter(userProfileService, mScreen);
    }

}
