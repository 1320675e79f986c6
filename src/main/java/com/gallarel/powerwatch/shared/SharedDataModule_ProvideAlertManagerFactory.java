/*
 * Supplies AlertsManager to a Dagger component by drawing a Context, an ApiService and a
 * UserProfileService from three providers on each get() and handing them to the module's
 * provideAlertManager. The module returns the same AlertsManagerImpl that its AlertsStorage
 * binding returns, so this factory and the storage factory end up handing out one object.
 */
package com.gallarel.powerwatch.shared;

import android.content.Context;

import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.shared.alerts.AlertsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedDataModule_ProvideAlertManagerFactory
    implements Factory<AlertsManager> {
  private final SharedDataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<UserProfileService> userProfileServiceProvider;

  public SharedDataModule_ProvideAlertManagerFactory(
      SharedDataModule module,
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<UserProfileService> userProfileServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.userProfileServiceProvider = userProfileServiceProvider;
  }

  @Override
  public AlertsManager get() {
    // Evaluates the three providers in parameter order before calling the module;
    // Preconditions.checkNotNull throws a NullPointerException with the message below if the
    // module returns null.
    return Preconditions.checkNotNull(
        module.provideAlertManager(
            contextProvider.get(), apiServiceProvider.get(), userProfileServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlertsManager> create(
      SharedDataModule module,
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<UserProfileService> userProfileServiceProvider) {
    return new SharedDataModule_ProvideAlertManagerFactory(
        module, contextProvider, apiServiceProvider, userProfileServiceProvider);
  }

  /**
   * Proxies {@link SharedDataModule#provideAlertManager(Context, ApiService,
   * UserProfileService)}.
   */
  public static AlertsManager proxyProvideAlertManager(
      SharedDataModule instance,
      Context context,
      ApiService apiService,
      UserProfileService userProfileService) {
    // Bypasses the providers and the null check, so the caller has to supply the non-null
    // arguments the module method expects.
    return instance.provideAlertManager(context, apiService, userProfileService);
  }
}
