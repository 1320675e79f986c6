/*
 * Module built around one sign-up screen. It hands out a SignUpPresenter wired to that screen and
 * to the profile service taken from the graph.
 */
package com.gallarel.powerwatch.registration.signUp.di;

import android.support.annotation.NonNull;

import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.registration.signUp.SignUpContract;
import com.gallarel.powerwatch.registration.signUp.presenter.SignUpPresenter;

import dagger.Provides;

@SignUpScope
@dagger.Module
public class SignUpModule {

    @NonNull
    private SignUpContract.SignUpScreen mScreen;

    public SignUpModule(@NonNull SignUpContract.SignUpScreen screen) {
        mScreen = screen;
    }

    @Provides
    public SignUpContract.SignUpUserActions provideSignUpPresenter(UserProfileService userProfileService) {
        return new SignUpPresenter(mScreen, userProfileService);
    }
}
