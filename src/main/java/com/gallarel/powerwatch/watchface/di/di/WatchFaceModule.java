/*
 * Supplies the presenter for the watch face screen, binding the screen given at construction to
 * the communicator injected from the parent graph.
 */
package com.gallarel.powerwatch.watchface.di.di;

import android.support.annotation.NonNull;

import com.gallarel.powerwatch.watchface.WatchFaceCommunicator;
import com.gallarel.powerwatch.watchface.di.WatchFaceContract;
import com.gallarel.powerwatch.watchface.presenter.WatchFacePresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class WatchFaceModule {

    @NonNull private WatchFaceContract.WatchFaceScreen mScreen;

    public WatchFaceModule(@NonNull final WatchFaceContract.WatchFaceScreen screen){
        mScreen = screen;
    }

    /**
     * Unscoped, so each call builds a new WatchFacePresenter that shares the same screen instance.
     */
    @Provides
    public WatchFaceContract.WatchFaceAction provideWatchFacePresenter(WatchFaceCommunicator watchFaceCommunicator){
        return new WatchFacePresenter(mScreen, watchFaceCommunicator);
    }
}
