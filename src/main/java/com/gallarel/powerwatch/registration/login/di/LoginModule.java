/*
 * Provides the login presenter for LoginComponent, binding it to the screen passed to the
 * constructor, along with the user profile service and language controller that the graph
 * supplies.
 */
package com.gallarel.powerwatch.registration.login.di;

import android.support.annotation.NonNull;

import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.main.profile.language.LanguageController;
import com.gallarel.powerwatch.registration.login.LoginContract;
import com.gallarel.powerwatch.registration.login.presenter.LoginPresenter;

import dagger.Provides;

@LoginScope
@dagger.Module
public class LoginModule {

    @NonNull
    private LoginContract.LoginScreen mScreen;

    public LoginModule (@NonNull LoginContract.LoginScreen screen){
        mScreen = screen;
    }

    @Provides LoginContract.LoginUserActions
    provideSignUpPresenter(UserProfileService userProfileService, LanguageController languageController){
        // Each call builds a new presenter around the same screen, which opens its own Realm
        // instance.
        return new LoginPresenter(mScreen, userProfileService, languageController);
    }
}
