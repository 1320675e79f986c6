/*
 * Builds the pairing process dependency graph and injects PairingProcessFragment. The Builder
 * needs a PairingProcessModule and an AppComponent. initialize wraps each AppComponent getter the
 * presenter needs in a Provider, hands these with the module to the presenter factory, and passes
 * that factory to the fragment's members injector. Nothing is cached: each Provider asks the
 * AppComponent again, and each presenter request runs the module's provides method anew, so every
 * inject call gets a fresh presenter.
 */
package com.gallarel.powerwatch.pairing.pairing.di;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.ble.pairing.PairingManager;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.pairing.pairing.PairingProcessContract;
import com.gallarel.powerwatch.pairing.pairing.view.PairingProcessFragment;
import com.gallarel.powerwatch.pairing.pairing.view.PairingProcessFragment_MembersInjector;
import com.gallarel.powerwatch.shared.alerts.AlertsManager;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerPairingProcessComponent implements PairingProcessComponent {
  /**
   * Supplies the presenter through the module factory directly, with no caching wrapper, so each
   * get builds a new PairingProcessPresenter.
   */
  private Provider<PairingProcessContract.PairingProcessUserActions>
      providePairingProcessPresenterProvider;

  /**
   * Built last in initialize because it needs the presenter provider.
   */
  private MembersInjector<PairingProcessFragment> pairingProcessFragmentMembersInjector;

  /**
   * This and the next six providers each forward to one AppComponent getter and null-check the
   * result on every get.
   */
  private Provider<PairingManager> getPairingManagerProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<UserProfileService> getUserProfileServiceProvider;

  private Provider<Context> getContextProvider;

  private Provider<AlertsManager> getAlertsManagerProvider;

  private Provider<WatchConnectionState> getWatchConnectionStateProvider;

  private Provider<BluetoothAdapter> getBluetoothAdapterProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked both
   * dependencies.
   */
  private DaggerPairingProcessComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters: first the AppComponent adapters, then the presenter factory that takes
   * them, then the members injector that takes the factory. Reordering would pass still-null
   * fields into create.
   */
  private void initialize(final Builder builder) {
    this.getPairingManagerProvider =
        new com_gallarel_powerwatch_AppComponent_getPairingManager(builder.appComponent);

    this.getApiServiceProvider =
        new com_gallarel_powerwatch_AppComponent_getApiService(builder.appComponent);

    this.getUserProfileServiceProvider =
        new com_gallarel_powerwatch_AppComponent_getUserProfileService(builder.appComponent);

    this.getContextProvider =
        new com_gallarel_powerwatch_AppComponent_getContext(builder.appComponent);

    this.getAlertsManagerProvider =
        new com_gallarel_powerwatch_AppComponent_getAlertsManager(builder.appComponent);

    this.getWatchConnectionStateProvider =
        new com_gallarel_powerwatch_AppComponent_getWatchConnectionState(builder.appComponent);

    this.getBluetoothAdapterProvider =
        new com_gallarel_powerwatch_AppComponent_getBluetoothAdapter(builder.appComponent);

    this.providePairingProcessPresenterProvider =
        PairingProcessModule_ProvidePairingProcessPresenterFactory.create(
            builder.pairingProcessModule,
            getPairingManagerProvider,
            getApiServiceProvider,
            getUserProfileServiceProvider,
            getContextProvider,
            getAlertsManagerProvider,
            getWatchConnectionStateProvider,
            getBluetoothAdapterProvider);

    this.pairingProcessFragmentMembersInjector =
        PairingProcessFragment_MembersInjector.create(providePairingProcessPresenterProvider);
  }

  @Override
  public void inject(PairingProcessFragment fragment) {
    // Delegates to the injector that initialize built around the presenter provider.
    pairingProcessFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Adapts AppComponent.getBluetoothAdapter to a Provider; a null from the app component throws
   * NullPointerException here instead of reaching the presenter.
   */
  private static class com_gallarel_powerwatch_AppComponent_getBluetoothAdapter
      implements Provider<BluetoothAdapter> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getBluetoothAdapter(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public BluetoothAdapter get() {
      return Preconditions.checkNotNull(
          appComponent.getBluetoothAdapter(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Calls the app component on every get, so whether the presenter shares one connection state
   * depends on how AppComponent supplies it.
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

  /**
   * Adapter for AppComponent.getAlertsManager, null-checked on each get like the other adapters.
   */
  private static class com_gallarel_powerwatch_AppComponent_getAlertsManager
      implements Provider<AlertsManager> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getAlertsManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AlertsManager get() {
      return Preconditions.checkNotNull(
          appComponent.getAlertsManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter for the application-level Context the presenter receives, null-checked on each get.
   */
  private static class com_gallarel_powerwatch_AppComponent_getContext
      implements Provider<Context> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getContext(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter for AppComponent.getUserProfileService, null-checked on each get.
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

  /**
   * Adapter for AppComponent.getApiService, null-checked on each get.
   */
  private static class com_gallarel_powerwatch_AppComponent_getApiService
      implements Provider<ApiService> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getApiService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ApiService get() {
      return Preconditions.checkNotNull(
          appComponent.getApiService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter for AppComponent.getPairingManager, null-checked on each get.
   */
  private static class com_gallarel_powerwatch_AppComponent_getPairingManager
      implements Provider<PairingManager> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getPairingManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PairingManager get() {
      return Preconditions.checkNotNull(
          appComponent.getPairingManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects both required dependencies. Each setter rejects null at once, and build rejects any
   * dependency that was never set, naming the missing type.
   */
  public static final class Builder {
    private PairingProcessModule pairingProcessModule;

    private AppComponent appComponent;

    private Builder() {}

    public PairingProcessComponent build() {
      // Checked here so a missing dependency fails at build time rather than on the first
      // injection.
      if (pairingProcessModule == null) {
        throw new IllegalStateException(
            PairingProcessModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPairingProcessComponent(this);
    }

    public Builder pairingProcessModule(PairingProcessModule pairingProcessModule) {
      this.pairingProcessModule = Preconditions.checkNotNull(pairingProcessModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
