/*
 * Module that holds the screen and Context given by its creator and builds the presenter, week
 * adapter and data provider from them and from the injected services. Each provide method
 * constructs a new instance on every call, and nothing is cached. The screen goes to every
 * presenter it creates, and the Context goes to every adapter.
 */
package com.gallarel.powerwatch.main.dashboard.graph.di;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.db.LogCache;
import com.gallarel.powerwatch.main.dashboard.graph.DashboardGraphContract;
import com.gallarel.powerwatch.main.dashboard.graph.model.ActivityTypeDataProvider;
import com.gallarel.powerwatch.main.dashboard.graph.model.ActivityTypeDataProviderImpl;
import com.gallarel.powerwatch.main.dashboard.graph.model.WeekGraphAdapter;
import com.gallarel.powerwatch.main.dashboard.graph.presenter.DashboardGraphPresenter;

import dagger.Module;
import dagger.Provides;

@Module
@DashboardGraphScope
public class DashboardGraphModule {

    /**
     * The annotation marks intent only, because the constructor stores the argument without
     * checking it.
     */
    @NonNull
    private DashboardGraphContract.DashboardGraphScreen mScreen;
    private Context mContext;

    public DashboardGraphModule(@NonNull DashboardGraphContract.DashboardGraphScreen screen, Context context) {
        mScreen = screen;
        mContext = context;
    }

    @Provides
    public DashboardGraphContract.DashboardGraphActions provideDashboardPresenter(
            UserProfileService userProfileService, ActivityTypeDataProvider dataProvider) {
        // The presenter gets the screen this module was built with, so the module has to be built
        // by the screen that will receive the callbacks.
        return new DashboardGraphPresenter(mScreen, userProfileService, dataProvider);
    }

    @Provides
    public WeekGraphAdapter provideWeekDashboardAdapter() {
        return new WeekGraphAdapter(mContext);
    }

    @Provides
    public ActivityTypeDataProvider provideDashboardGraphDataProvider(
            ApiService apiService, LogCache logCache) {
        // The arguments reach the implementation as log cache then API service, the reverse of
        // this method's parameter order.
        return new ActivityTypeDataProviderImpl(logCache, apiService);
    }
}
