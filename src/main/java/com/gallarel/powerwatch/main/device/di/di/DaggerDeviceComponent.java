/*
 * Builds the object graph for DeviceFragment: five adapters turn AppComponent getters into
 * Providers, those feed the presenter factory built on DeviceModule, and that factory feeds the
 * members injector that inject applies to a fragment. Callers must go through builder(), set both
 * deviceModule and appComponent, then call build; initialize wires everything once, from the
 * constructor. No provider here caches its result, so each factory get asks AppComponent again and
 * makes a new presenter.
 */
package com.gallarel.powerwatch.main.device.di.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.db.AppDataCache;
import com.gallarel.powerwatch.main.device.DeviceContract;
import com.gallarel.powerwatch.main.device.view.DeviceFragment;
import com.gallarel.powerwatch.main.device.view.DeviceFragment_MembersInjector;
import com.gallarel.powerwatch.shared.alerts.AlertsCommunicator;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDeviceComponent implements DeviceComponent {
  /**
   * Assigned last in initialize, and the only field inject uses directly.
   */
  private MembersInjector<DeviceFragment> deviceFragmentMembersInjector;

  private Provider<UserProfileService> getUserProfileServiceProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<AppDataCache> getAppDataCacheProvider;

  private Provider<AlertsCommunicator> getAlertsCommunicatorProvider;

  private Provider<WatchConnectionState> getWatchConnectionStateProvider;

  /**
   * Yields the DeviceUserActions from DeviceModule.provideSignUpPresenter; nothing caches it, so
   * each get builds a new presenter.
   */
  private Provider<DeviceContract.DeviceUserActions> provideSignUpPresenterProvider;

  private DaggerDeviceComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the adapters are assigned before the factory, and the factory before the
   * injector, because create receives each field's value as it is at that moment. Swapping the
   * steps would pass null providers along, and that would only fail at the first get.
   */
  private void initialize(final Builder builder) {

    this.getUserProfileServiceProvider =
        new com_gallarel_powerwatch_AppComponent_getUserProfileService(builder.appComponent);

    this.getApiServiceProvider = new com_gallarel_powerwatch_AppComponent_getApiService(builder.appComponent);

    this.getAppDataCacheProvider = new com_gallarel_powerwatch_AppComponent_getAppDataCache(builder.appComponent);

    this.getAlertsCommunicatorProvider =
        new com_gallarel_powerwatch_AppComponent_getAlertsCommunicator(builder.appComponent);

    this.getWatchConnectionStateProvider =
        new com_gallarel_powerwatch_AppComponent_getWatchConnectionState(builder.appComponent);

    this.provideSignUpPresenterProvider =
        DeviceModule_ProvideSignUpPresenterFactory.create(
            builder.deviceModule,
            getUserProfileServiceProvider,
            getApiServiceProvider,
            getAppDataCacheProvider,
            getAlertsCommunicatorProvider,
            getWatchConnectionStateProvider);

    this.deviceFragmentMembersInjector =
        DeviceFragment_MembersInjector.create(provideSignUpPresenterProvider);
  }

  @Override
  public void inject(DeviceFragment fragment) {
    // Delegates to the injector set up in initialize, which was created with the presenter
    // factory.
    deviceFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Mutable holder used only until build; the component reads its two fields once in initialize
   * and keeps no reference to the builder.
   */
  public static final class Builder {
    private DeviceModule deviceModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both parts are required; a missing one is reported here as an IllegalStateException naming
     * its class, rather than surfacing later during injection.
     */
    public DeviceComponent build() {
      if (deviceModule == null) {
        throw new IllegalStateException(DeviceModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDeviceComponent(this);
    }

    public Builder deviceModule(DeviceModule deviceModule) {
      // A null module fails here at once, so a null field in build always means this setter was
      // never called.
      this.deviceModule = Preconditions.checkNotNull(deviceModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Calls AppComponent each time get runs, not once; a null result fails with the message below
   * because the getter is not marked nullable. The four adapter classes after it follow the same
   * pattern.
   */
  private static class com_gallarel_powerwatch_AppComponent_getUserProfileService
      implements Provider<UserProfileService> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getUserProfileService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserProfileService get() {
      return Preconditions.checkNotNull(
          appComponent.getUserProfileService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_gallarel_powerwatch_AppComponent_getApiService
      implements Provider<ApiService> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getApiService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ApiService get() {
      return Preconditions.checkNotNull(
          appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_gallarel_powerwatch_AppComponent_getAppDataCache
      implements Provider<AppDataCache> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getAppDataCache(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppDataCache get() {
      return Preconditions.checkNotNull(
          appComponent.getAppDataCache(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_gallarel_powerwatch_AppComponent_getAlertsCommunicator
      implements Provider<AlertsCommunicator> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getAlertsCommunicator(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AlertsCommunicator get() {
      return Preconditions.checkNotNull(
          appComponent.getAlertsCommunicator(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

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
