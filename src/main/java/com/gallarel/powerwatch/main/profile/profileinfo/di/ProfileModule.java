/*
 * Supplies the profile screen's presenter and photo creator. The screen is captured when the
 * module is constructed and is passed into each presenter it builds. The presenter's other
 * services arrive as provider-method parameters, which the component using this module resolves.
 */
package com.gallarel.powerwatch.main.profile.profileinfo.di;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.main.profile.profileinfo.PhotoCreator;
import com.gallarel.powerwatch.main.profile.profileinfo.ProfileInfoContract;
import com.gallarel.powerwatch.main.profile.profileinfo.presenter.ProfilePresenter;
import com.gallarel.powerwatch.shared.RxBus;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;

import dagger.Module;
import dagger.Provides;

/**
 * Holds one screen instance, so a new module is needed for each screen it serves.
 */
@Module
@ProfileScope
public class ProfileModule {

    /**
     * Kept for the module's whole life, so every presenter this module builds talks to this same
     * screen.
     */
    @NonNull
    private final ProfileInfoContract.ProfileScreen mScreen;

    public ProfileModule(@NonNull ProfileInfoContract.ProfileScreen screen) {
        mScreen = screen;
    }

    /**
     * Returns a new ProfilePresenter on every call.
     */
    @Provides
    public ProfileInfoContract.ProfileUsersActions provideProfilePresenter(@NonNull UserProfileService userProfileService,
                                                                           @NonNull ApiService apiService,
                                                                           @NonNull Context context,
                                                                           @NonNull PhotoCreator photoCreator,
                                                                           @NonNull RxBus rxBus,
                                                                           @NonNull WatchConnectionState watchConnectionState) {
        // ProfilePresenter takes the screen second, between the profile service and the API
        // service, which differs from this method's parameter order.
        return new ProfilePresenter(userProfileService, mScreen, apiService, context, photoCreator, rxBus,
                watchConnectionState);
    }

    /**
     * The method has no scope annotation, so it makes a new PhotoCreator on each call.
     */
    @Provides
    public PhotoCreator providePhotoCreator() {
        return new PhotoCreator();
    }
}
