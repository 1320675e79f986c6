/*
 * Supplies the presenter and data providers for the main friends screen. It holds the screen
 * passed to its constructor so the presenter can call back into it. Each provide method builds a
 * new object from the services it receives, and the presenter takes its graph data provider from
 * provideDashboardGraphDataProvider through the component.
 */
package com.gallarel.powerwatch.friends.main.di;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.db.LogCache;
import com.gallarel.powerwatch.friends.main.MainFriendsContract;
import com.gallarel.powerwatch.friends.main.presenter.MainFriendsPresenter;
import com.gallarel.powerwatch.friends.model.FriendInfoDataProvider;
import com.gallarel.powerwatch.main.dashboard.graph.model.ActivityTypeDataProvider;
import com.gallarel.powerwatch.main.dashboard.graph.model.ActivityTypeDataProviderImpl;
import com.gallarel.powerwatch.main.dashboard.main.model.ActivityAllDataProvider;
import com.gallarel.powerwatch.main.dashboard.main.model.ActivityAllDataProviderImpl;
import com.gallarel.powerwatch.main.dashboard.main.model.ActivityRunningLogConverter;
import com.gallarel.powerwatch.shared.RxBus;

import dagger.Module;
import dagger.Provides;

@Module
@MainFriendsScope
public class MainFriendsModule {

    /**
     * Set once in the constructor and handed to every presenter this module creates.
     */
    @NonNull
    private MainFriendsContract.MainFriendsScreen mScreen;

    public MainFriendsModule(@NonNull MainFriendsContract.MainFriendsScreen screen) {
        this.mScreen = screen;
    }

    @Provides
    public MainFriendsContract.MainFriendsUserActions provideMainPresenter(@NonNull UserProfileService userProfileService, @NonNull Context context, ActivityTypeDataProvider dashboardGraphDataProvider, @NonNull FriendInfoDataProvider friendInfoDataProvider, @NonNull RxBus rxBus) {
        // The constructor's argument order differs from this method's parameters: screen first,
        // then context, profile service, friend info provider, graph data provider and bus.
        return new MainFriendsPresenter(mScreen, context, userProfileService, friendInfoDataProvider, dashboardGraphDataProvider, rxBus);
    }

    @Provides
    public ActivityAllDataProvider provideDashboardDataProvider(LogCache logCache, ApiService apiService) {
        // A new ActivityRunningLogConverter is created for each provider; callers do not supply
        // one.
        return new ActivityAllDataProviderImpl(logCache, apiService, new ActivityRunningLogConverter());
    }

    @Provides
    public ActivityTypeDataProvider provideDashboardGraphDataProvider(LogCache logCache, ApiService apiService) {
        return new ActivityTypeDataProviderImpl(logCache, apiService);
    }
}
