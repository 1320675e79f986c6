/*
 * Supplies the alerts presenter to the alerts controller component. The screen is fixed when the
 * module is constructed. AlertsStorage and WatchConnectionState come from the dependency graph,
 * and each provide call combines all three into a new AlertsControllerPresenter.
 */
package com.gallarel.powerwatch.main.profile.alertscontroller.di;

import android.support.annotation.NonNull;

import com.gallarel.powerwatch.main.profile.alertscontroller.AlertsControllerContract;
import com.gallarel.powerwatch.main.profile.alertscontroller.presenter.AlertsControllerPresenter;
import com.gallarel.powerwatch.shared.alerts.AlertsStorage;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;

import dagger.Module;
import dagger.Provides;

@AlertsControllerScope
@Module
public class AlertsControllerModule {
    /**
     * The view the presenter talks to. It is passed in by the caller because the graph has no
     * binding for it.
     */
    @NonNull
    private AlertsControllerContract.AlertsControllerScreen mScreen;

    public AlertsControllerModule(@NonNull AlertsControllerContract.AlertsControllerScreen screen) {
        mScreen = screen;
    }

    /**
     * The method carries no scope annotation, so each call creates a new presenter.
     */
    @Provides
    public AlertsControllerContract.AlertsControllerUserActions provideAlertsControllerPresenter(@NonNull AlertsStorage alertsStorage,
                                                                                                 @NonNull WatchConnectionState mWatchConnectionState) {
        return new AlertsControllerPresenter(alertsStorage, mScreen, mWatchConnectionState);
    }
}
