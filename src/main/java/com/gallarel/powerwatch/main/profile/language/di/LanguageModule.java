/*
 * Supplies the language screen's presenter. The screen instance is fixed when the module is built,
 * and each call to provideSignUpPresenter joins it with the controller and services passed in to
 * make a new LanguagePresenter.
 */
package com.gallarel.powerwatch.main.profile.language.di;

import android.support.annotation.NonNull;

import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.main.profile.language.LanguageContract;
import com.gallarel.powerwatch.main.profile.language.LanguageController;
import com.gallarel.powerwatch.main.profile.language.presenter.LanguagePresenter;

import dagger.Module;
import dagger.Provides;

@Module
@LanguageScope
public class LanguageModule {

    @NonNull
    private LanguageContract.LanguageScreen mScreen;

    public LanguageModule(@NonNull LanguageContract.LanguageScreen mScreen) {
        this.mScreen = mScreen;
    }

    @Provides
    public LanguageContract.LanguageUserActions provideSignUpPresenter(LanguageController languageController,
                                                                UserProfileService userProfileService,
                                                                ApiService apiService) {
        return new LanguagePresenter(languageController, mScreen, userProfileService,apiService);
    }

}
