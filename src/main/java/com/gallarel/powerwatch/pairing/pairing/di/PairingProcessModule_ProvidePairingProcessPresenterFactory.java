/*
 * Turns PairingProcessModule's presenter provides method into a Factory. It holds the module and
 * one Provider per argument; each get pulls every dependency afresh and calls the module, so no
 * presenter is reused between calls. DaggerPairingProcessComponent builds it through the static
 * create.
 */
package com.gallarel.powerwatch.pairing.pairing.di;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.gallarel.powerwatch.ble.pairing.PairingManager;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.pairing.pairing.PairingProcessContract;
import com.gallarel.powerwatch.shared.alerts.AlertsManager;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PairingProcessModule_ProvidePairingProcessPresenterFactory
    implements Factory<PairingProcessContract.PairingProcessUserActions> {
  /**
   * The module instance that carries the screen; its providePairingProcessPresenter does the
   * actual construction.
   */
  private final PairingProcessModule module;

  /**
   * One provider per presenter argument, kept in the same order as the module method's parameters.
   */
  private final Provider<PairingManager> pairingManagerProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<UserProfileService> userProfileServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AlertsManager> alertsManagerProvider;

  private final Provider<WatchConnectionState> watchConnectionStateProvider;

  private final Provider<BluetoothAdapter> bluetoothAdapterProvider;

  /**
   * Only stores references; no provider is called until get.
   */
  public PairingProcessModule_ProvidePairingProcessPresenterFactory(
      PairingProcessModule module,
      Provider<PairingManager> pairingManagerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<Context> contextProvider,
      Provider<AlertsManager> alertsManagerProvider,
      Provider<WatchConnectionState> watchConnectionStateProvider,
      Provider<BluetoothAdapter> bluetoothAdapterProvider) {
    this.module = module;
    this.pairingManagerProvider = pairingManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.userProfileServiceProvider = userProfileServiceProvider;
    this.contextProvider = contextProvider;
    this.alertsManagerProvider = alertsManagerProvider;
    this.watchConnectionStateProvider = watchConnectionStateProvider;
    this.bluetoothAdapterProvider = bluetoothAdapterProvider;
  }

  @Override
  public PairingProcessContract.PairingProcessUserActions get() {
    // Each call resolves all seven providers in parameter order and checks the result. A null from
    // the module throws NullPointerException with the given message instead of reaching the
    // fragment.
    return Preconditions.checkNotNull(
        module.providePairingProcessPresenter(
            pairingManagerProvider.get(),
            apiServiceProvider.get(),
            userProfileServiceProvider.get(),
            contextProvider.get(),
            alertsManagerProvider.get(),
            watchConnectionStateProvider.get(),
            bluetoothAdapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor, taking the same arguments in the same order.
   */
  public static Factory<PairingProcessContract.PairingProcessUserActions> create(
      PairingProcessModule module,
      Provider<PairingManager> pairingManagerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<Context> contextProvider,
      Provider<AlertsManager> alertsManagerProvider,
      Provider<WatchConnectionState> watchConnectionStateProvider,
      Provider<BluetoothAdapter> bluetoothAdapterProvider) {
    return new PairingProcessModule_ProvidePairingProcessPresenterFactory(
        module,
        pairingManagerProvider,
        apiServiceProvider,
        userProfileServiceProvider,
        contextProvider,
        alertsManagerProvider,
        watchConnectionStateProvider,
        bluetoothAdapterProvider);
  }
}
