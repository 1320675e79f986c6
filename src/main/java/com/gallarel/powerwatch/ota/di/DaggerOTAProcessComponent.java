/*
 * Wires the OTA screen's dependencies: the builder takes an OTAProcessModule and an AppComponent,
 * and initialize builds a chain of providers from them. Application services come from the
 * AppComponent through small adapter providers, the OTACommunicator comes from the module using
 * the watch connection state, and the presenter provider combines all of these with the module.
 * inject hands the presenter provider's output to the OTAFragment members injector, and
 * getOTACommunicator exposes the communicator. The adapter providers keep no value of their own:
 * each get asks the AppComponent again.
 */
package com.gallarel.powerwatch.ota.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.ble.pairing.SyncManager;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.db.AppDataCache;
import com.gallarel.powerwatch.ota.OTAProcessContract;
import com.gallarel.powerwatch.ota.service.OTACommunicator;
import com.gallarel.powerwatch.ota.view.OTAFragment;
import com.gallarel.powerwatch.ota.view.OTAFragment_MembersInjector;
import com.gallarel.powerwatch.shared.BluetoothManager;
import com.gallarel.powerwatch.shared.alerts.AlertsManager;
import com.gallarel.powerwatch.shared.alerts.NotificationManager;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerOTAProcessComponent implements OTAProcessComponent {
  /**
   * Built from the module, so whether callers share one communicator depends on the module's own
   * reuse of its instance.
   */
  private Provider<OTACommunicator> provideOTACommunicatorProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<UserProfileService> getUserProfileServiceProvider;

  private Provider<SyncManager> getSyncManagerProvider;

  private Provider<BluetoothManager> getBluetoothManagerProvider;

  private Provider<NotificationManager> getNotificationManagerProvider;

  private Provider<WatchConnectionState> getWatchConnectionStateProvider;

  private Provider<AppDataCache> getAppDataCacheProvider;

  private Provider<AlertsManager> getAlertsManagerProvider;

  /**
   * Bound to the OTAProcessUserActions interface; the concrete presenter is chosen inside the
   * module.
   */
  private Provider<OTAProcessContract.OTAProcessUserActions> provideOTAProcessPresenterProvider;

  /**
   * Assigned last in initialize because it needs the finished presenter provider.
   */
  private MembersInjector<OTAFragment> oTAFragmentMembersInjector;

  /**
   * Only reachable through Builder.build, which has already checked that both inputs are set.
   */
  private DaggerOTAProcessComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider field must be assigned before it is passed to another factory, since the factory
   * receives the field's value at that moment and a later assignment would leave it holding null;
   * that is why the watch connection state provider comes first, as both the communicator and
   * presenter need it.
   */
  private void initialize(final Builder builder) {
    this.getWatchConnectionStateProvider =
        new com_gallarel_powerwatch_AppComponent_getWatchConnectionState(builder.appComponent);
    this.provideOTACommunicatorProvider =
        OTAProcessModule_ProvideOTACommunicatorFactory.create(
            builder.oTAProcessModule, getWatchConnectionStateProvider);
    this.getApiServiceProvider =
        new com_gallarel_powerwatch_AppComponent_getApiService(builder.appComponent);
    this.getUserProfileServiceProvider =
        new com_gallarel_powerwatch_AppComponent_getUserProfileService(builder.appComponent);
    this.getSyncManagerProvider =
        new com_gallarel_powerwatch_AppComponent_getSyncManager(builder.appComponent);
    this.getBluetoothManagerProvider =
        new com_gallarel_powerwatch_AppComponent_getBluetoothManager(builder.appComponent);
    this.getNotificationManagerProvider =
        new com_gallarel_powerwatch_AppComponent_getNotificationManager(builder.appComponent);
    this.getAppDataCacheProvider =
        new com_gallarel_powerwatch_AppComponent_getAppDataCache(builder.appComponent);
    this.getAlertsManagerProvider =
        new com_gallarel_powerwatch_AppComponent_getAlertsManager(builder.appComponent);
    // Arguments follow the parameter order of provideOTAProcessPresenter in the module:
    // communicator, API service, user profile service, sync manager, Bluetooth manager,
    // notification manager, connection state, data cache and alerts manager.
    this.provideOTAProcessPresenterProvider =
        OTAProcessModule_ProvideOTAProcessPresenterFactory.create(
            builder.oTAProcessModule,
            provideOTACommunicatorProvider,
            getApiServiceProvider,
            getUserProfileServiceProvider,
            getSyncManagerProvider,
            getBluetoothManagerProvider,
            getNotificationManagerProvider,
            getWatchConnectionStateProvider,
            getAppDataCacheProvider,
            getAlertsManagerProvider);
    this.oTAFragmentMembersInjector =
        OTAFragment_MembersInjector.create(provideOTAProcessPresenterProvider);
  }

  @Override
  public OTACommunicator getOTACommunicator() {
    // Each call goes through the factory to the module, which builds the communicator on the first
    // call and returns that same instance afterwards.
    return provideOTACommunicatorProvider.get();
  }

  @Override
  public void inject(OTAFragment firmwareInstallScreen) {
    // Fills the fragment's injected members from the presenter provider; this has to happen before
    // the fragment uses its presenter.
    oTAFragmentMembersInjector.injectMembers(firmwareInstallScreen);
  }

  public static final class Builder {
    private OTAProcessModule oTAProcessModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both inputs are required; building with either one missing throws IllegalStateException
     * naming the missing type, instead of failing later inside a provider.
     */
    public OTAProcessComponent build() {
      if (oTAProcessModule == null) {
        throw new IllegalStateException(OTAProcessModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerOTAProcessComponent(this);
    }

    public Builder oTAProcessModule(OTAProcessModule oTAProcessModule) {
      // checkNotNull rejects a null argument right away, so build only has to catch setters that
      // were never called.
      this.oTAProcessModule = Preconditions.checkNotNull(oTAProcessModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts one AppComponent accessor to a Provider; the classes below follow the same pattern,
   * each for its own service.
   */
  private static class com_gallarel_powerwatch_AppComponent_getWatchConnectionState implements Provider<WatchConnectionState> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getWatchConnectionState(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public WatchConnectionState get() {
      // A null return from the AppComponent turns into a NullPointerException with this message at
      // the point of use.
      return Preconditions.checkNotNull(appComponent.getWatchConnectionState(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_gallarel_powerwatch_AppComponent_getApiService implements Provider<ApiService> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getApiService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ApiService get() {
      return Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_gallarel_powerwatch_AppComponent_getUserProfileService implements Provider<UserProfileService> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getUserProfileService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserProfileService get() {
      return Preconditions.checkNotNull(appComponent.getUserProfileService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_gallarel_powerwatch_AppComponent_getSyncManager implements Provider<SyncManager> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getSyncManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SyncManager get() {
      return Preconditions.checkNotNull(appComponent.getSyncManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_gallarel_powerwatch_AppComponent_getBluetoothManager implements Provider<BluetoothManager> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getBluetoothManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public BluetoothManager get() {
      return Preconditions.checkNotNull(appComponent.getBluetoothManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_gallarel_powerwatch_AppComponent_getNotificationManager implements Provider<NotificationManager> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getNotificationManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public NotificationManager get() {
      return Preconditions.checkNotNull(appComponent.getNotificationManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_gallarel_powerwatch_AppComponent_getAppDataCache implements Provider<AppDataCache> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getAppDataCache(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppDataCache get() {
      return Preconditions.checkNotNull(appComponent.getAppDataCache(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_gallarel_powerwatch_AppComponent_getAlertsManager implements Provider<AlertsManager> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getAlertsManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AlertsManager get() {
      return Preconditions.checkNotNull(appComponent.getAlertsManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
