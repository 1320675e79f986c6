/*
 * Adapts AlertsControllerModule's provide method to a Dagger Factory. The factory keeps the module
 * and the providers for storage and connection state. On each get() it pulls values from both
 * providers, passes them to the module and rejects a null result. The component builds it through
 * create.
 */
package com.gallarel.powerwatch.main.profile.alertscontroller.di;

import com.gallarel.powerwatch.main.profile.alertscontroller.AlertsControllerContract;
import com.gallarel.powerwatch.shared.alerts.AlertsStorage;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlertsControllerModule_ProvideAlertsControllerPresenterFactory
        implements Factory<AlertsControllerContract.AlertsControllerUserActions> {
    private final AlertsControllerModule module;
    private final Provider<AlertsStorage> alertsStorageProvider;
    private final Provider<WatchConnectionState> watchConnectionStateProvider;

    public AlertsControllerModule_ProvideAlertsControllerPresenterFactory(
            AlertsControllerModule module,
            Provider<AlertsStorage> alertsStorageProvider,
            Provider<WatchConnectionState> watchConnectionStateProvider) {
        this.module = module;
        this.alertsStorageProvider = alertsStorageProvider;
        this.watchConnectionStateProvider = watchConnectionStateProvider;
    }

    @Override
    public AlertsControllerContract.AlertsControllerUserActions get() {
        // Dependencies are fetched on every call, not at construction, so their own providers
        // decide whether the same instances come back. A null from the module fails here with a
        // NullPointerException carrying this message.
        return Preconditions.checkNotNull(
                module.provideAlertsControllerPresenter(
                        alertsStorageProvider.get(), watchConnectionStateProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point that simply wraps the three arguments in a new factory.
     */
    public static Factory<AlertsControllerContract.AlertsControllerUserActions> create(
            AlertsControllerModule module,
            Provider<AlertsStorage> alertsStorageProvider,
            Provider<WatchConnectionState> watchConnectionStateProvider) {
        return new AlertsControllerModule_ProvideAlertsControllerPresenterFactory(
                module, alertsStorageProvider, watchConnectionStateProvider);
    }
}
