/*
 * Supplies the dashboard's presenter and data provider. The module is built around one
 * DashboardScreen and passes it into every presenter it makes, while the services the presenter
 * needs arrive as method parameters. Neither method is annotated with a scope, so each call
 * returns a new object.
 */
package com.gallarel.powerwatch.main.dashboard.main.di;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.db.LogCache;
import com.gallarel.powerwatch.main.dashboard.main.DashboardContract;
import com.gallarel.powerwatch.main.dashboard.main.model.ActivityAllDataProvider;
import com.gallarel.powerwatch.main.dashboard.main.model.ActivityAllDataProviderImpl;
import com.gallarel.powerwatch.main.dashboard.main.model.ActivityRunningLogConverter;
import com.gallarel.powerwatch.main.dashboard.main.presenter.DashboardPresenter;
import com.gallarel.powerwatch.shared.RxBus;

import dagger.Module;
import dagger.Provides;

@Module
@DashboardScope
public class DashboardModule {

    /**
     * This is fixed at construction, so every presenter from one module instance talks to the same
     * screen.
     */
    @NonNull
    private final DashboardContract.DashboardScreen mScreen;

    public DashboardModule(@NonNull DashboardContract.DashboardScreen screen){
        mScreen = screen;
    }

    /**
     * Returns the concrete DashboardPresenter typed as the contract interface, so the fragment
     * only sees DashboardUserActions.
     */
    @Provides
    public DashboardContract.DashboardUserActions provideDashboardPresenter(@NonNull ActivityAllDataProvider activityAllDataProvider,
                                                                            @NonNull UserProfileService userProfileService,
                                                                            @NonNull ApiService apiService,
                                                                            @NonNull Context context,
                                                                            @NonNull RxBus rxBus){
        return new DashboardPresenter(mScreen, activityAllDataProvider, userProfileService, apiService, context, rxBus);
    }

    /**
     * Each call also creates a new ActivityRunningLogConverter, so data providers never share a
     * converter.
     */
    @Provides
    public ActivityAllDataProvider provideDashboardDataProvider(LogCache cache, ApiService apiService){
        return new ActivityAllDataProviderImpl(cache, apiService, new ActivityRunningLogConverter());
    }
}
