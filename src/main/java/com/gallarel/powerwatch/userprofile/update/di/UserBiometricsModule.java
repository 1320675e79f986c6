package com.gallarel.powerwatch.userprofile.update.di;

import android.support.annotation.NonNull;

import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.userprofile.update.UserBiometricsContract;
import com.gallarel.powerwatch.userprofile.update.presenter.BiometricsPresenter;

import dagger.Module;
import dagger.Provides;

/**
 * This Module provide the required dependencies in the update biometrics fragment
 */
@UserBiometricsScope
@Module
public class UserBiometricsModule {

    /**
     * Link to the biometrics screen
     */
    @NonNull
    UserBiometricsContract.BiometricsScreen screen;

    /**
     * Default constructor requires the biometrics screen
     *
     * @param screen The biometrics screen to inject into the presenter
     */
    public UserBiometricsModule(@NonNull UserBiometricsContract.BiometricsScreen screen) {
        // Every presenter this module provides gets this same screen.
        this.screen = screen;
    }

    /**
     * Provide a new presenter for the contract view.
     *
     * @param userProfileService The user profile service to be injected into the presenter
     *                           to retrieve or update user data.
     * @return The biometrics presenter implementation
     */
    @Provides
    public UserBiometricsContract.BiometricsActions provideProfileUpdatePresenter(UserProfileService userProfileService) {
        // No scope is on this method, so each call returns a new presenter with its own service
        // reference.
        return new BiometricsPresenter(screen, userProfileService);
    }
}
