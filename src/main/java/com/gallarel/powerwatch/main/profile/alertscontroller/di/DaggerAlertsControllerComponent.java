/*
 * Implements AlertsControllerComponent by building a provider chain once. Two adapters read
 * AlertsStorage and WatchConnectionState from the parent AppComponent. The module factory turns
 * those into the presenter, and a members injector places it into the fragment. Callers start with
 * builder(), set both the module and the AppComponent, call build, then call inject on the
 * fragment. No provider is wrapped in a cache, so each injection asks the factory for a new
 * presenter.
 */
package com.gallarel.powerwatch.main.profile.alertscontroller.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.main.profile.alertscontroller.AlertsControllerContract;
import com.gallarel.powerwatch.main.profile.alertscontroller.view.AlertsControllerFragment;
import com.gallarel.powerwatch.main.profile.alertscontroller.view.AlertsControllerFragment_MembersInjector;
import com.gallarel.powerwatch.shared.alerts.AlertsStorage;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAlertsControllerComponent implements AlertsControllerComponent {
    private Provider<AlertsStorage> getAlertsStorageProvider;
    private Provider<WatchConnectionState> getWatchConnectionStateProvider;
    private Provider<AlertsControllerContract.AlertsControllerUserActions>
            provideAlertsControllerPresenterProvider;
    private MembersInjector<AlertsControllerFragment> alertsControllerFragmentMembersInjector;

    /**
     * Reachable only through Builder.build, which has already checked both inputs.
     */
    private DaggerAlertsControllerComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The order matters: each provider is built from the ones assigned above it, and moving one
     * earlier would pass a null provider into create.
     */
    private void initialize(final Builder builder) {

        // Reads storage from the parent component on each get, not once here.
        this.getAlertsStorageProvider =
                new com_gallarel_powerwatch_AppComponent_getAlertsStorage(builder.appComponent);

        this.getWatchConnectionStateProvider =
                new com_gallarel_powerwatch_AppComponent_getWatchConnectionState(
                        builder.appComponent);

        // The module passed to the builder supplies the screen, and the two adapters supply its
        // other dependencies.
        this.provideAlertsControllerPresenterProvider =
                AlertsControllerModule_ProvideAlertsControllerPresenterFactory.create(
                        builder.alertsControllerModule,
                        getAlertsStorageProvider,
                        getWatchConnectionStateProvider);

        this.alertsControllerFragmentMembersInjector =
                AlertsControllerFragment_MembersInjector.create(
                        provideAlertsControllerPresenterProvider);
    }

    @Override
    public void inject(AlertsControllerFragment mAlertsControllerFragment) {
        // Hands the fragment to the injector built in initialize, which fills it from the
        // presenter provider.
        alertsControllerFragmentMembersInjector.injectMembers(mAlertsControllerFragment);
    }

    public static final class Builder {
        private AlertsControllerModule alertsControllerModule;

        private AppComponent appComponent;

        private Builder() {}

        /**
         * Both inputs are required. A missing one fails here with an IllegalStateException naming
         * its class, instead of later during injection.
         */
        public AlertsControllerComponent build() {
            if (alertsControllerModule == null) {
                throw new IllegalStateException(
                        AlertsControllerModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(
                        AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerAlertsControllerComponent(this);
        }

        public Builder alertsControllerModule(AlertsControllerModule alertsControllerModule) {
            // A null argument is rejected at once, so build's null checks catch only setters that
            // were never called.
            this.alertsControllerModule = Preconditions.checkNotNull(alertsControllerModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Bridges AppComponent.getAlertsStorage to a Provider for the factory above.
     */
    private static class com_gallarel_powerwatch_AppComponent_getAlertsStorage
            implements Provider<AlertsStorage> {
        private final AppComponent appComponent;

        com_gallarel_powerwatch_AppComponent_getAlertsStorage(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AlertsStorage get() {
            // A null from the parent component fails with a NullPointerException carrying this
            // message.
            return Preconditions.checkNotNull(
                    appComponent.getAlertsStorage(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Bridges AppComponent.getWatchConnectionState to a Provider in the same way, with the same
     * null check on every get.
     */
    private static class com_gallarel_powerwatch_AppComponent_getWatchConnectionState
            implements Provider<WatchConnectionState> {
        private final AppComponent appComponent;

        com_gallarel_powerwatch_AppComponent_getWatchConnectionState(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public WatchConnectionState get() {
            return Preconditions.checkNotNull(
                    appComponent.getWatchConnectionState(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
