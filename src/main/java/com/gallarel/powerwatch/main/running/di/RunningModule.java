/*
 * Supplies the running screen's presenter and its activity data provider. The module holds the
 * screen given to its constructor, so every presenter it makes reports to that one screen. The
 * data provider combines the log cache, the API service and a running-log converter.
 */
package com.gallarel.powerwatch.main.running.di;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.db.LogCache;
import com.gallarel.powerwatch.main.dashboard.main.model.ActivityAllDataProvider;
import com.gallarel.powerwatch.main.dashboard.main.model.ActivityAllDataProviderImpl;
import com.gallarel.powerwatch.main.dashboard.main.model.ActivityRunningLogConverter;
import com.gallarel.powerwatch.main.running.RunningContract;
import com.gallarel.powerwatch.main.running.presenter.RunningPresenter;

import dagger.Provides;

@RunningScope
@dagger.Module
public class RunningModule {
    @NonNull
    private RunningContract.RunningScreen mScreen;

    public RunningModule(@NonNull RunningContract.RunningScreen screen){
        mScreen = screen;
    }

    @Provides
    public RunningContract.RunningUserAction provideRunningPresenter(UserProfileService userProfileService, ActivityAllDataProvider allDataProvider, Context context) {
        return new RunningPresenter(mScreen, userProfileService, allDataProvider, context);
    }

    @Provides
    public ActivityAllDataProvider provideAcitivityDataProvider(LogCache cache, ApiService api){
        return new ActivityAllDataProviderImpl(cache, api, new ActivityRunningLogConverter());
    }
}
