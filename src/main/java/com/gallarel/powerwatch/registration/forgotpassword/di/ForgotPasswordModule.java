/*
 * Dagger module that creates the forgot-password presenter from the screen given to its
 * constructor and a UserProfileService that Dagger supplies.
 */
package com.gallarel.powerwatch.registration.forgotpassword.di;

import android.support.annotation.NonNull;

import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.registration.forgotpassword.ForgotPasswordContract;
import com.gallarel.powerwatch.registration.forgotpassword.presenter.ForgotPasswordPresenter;

import dagger.Module;
import dagger.Provides;

@Module
@ForgotPasswordScope
public class ForgotPasswordModule {

    /**
     * Held strongly here, and passed to each presenter this module builds.
     */
    @NonNull
    private ForgotPasswordContract.ForgotPasswordScreen mScreen;

    public ForgotPasswordModule(@NonNull ForgotPasswordContract.ForgotPasswordScreen screen) {
        mScreen = screen;
    }

    @Provides
    public ForgotPasswordContract.ForgotPasswordUserActions provideForgotPasswordPresenter(UserProfileService service) {
        // The provider method carries no scope annotation, so each call builds a new presenter.
        return new ForgotPasswordPresenter(mScreen, service);
    }
}
