/*
 * Adapts StartModule.provideStartPresenter to a Provider: each get() resolves the Facebook and
 * callback managers from their providers, in that order, passes them to the module and returns the
 * result, so every call yields a newly built presenter.
 */
package com.gallarel.powerwatch.registration.start.di;

import com.facebook.CallbackManager;
import com.gallarel.powerwatch.registration.start.StartContract;
import com.gallarel.powerwatch.shared.FacebookManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StartModule_ProvideStartPresenterFactory implements Factory<StartContract.StartUserActions> {
  private final StartModule module;

  private final Provider<FacebookManager> facebookManagerProvider;

  private final Provider<CallbackManager> callbackManagerProvider;

  public StartModule_ProvideStartPresenterFactory(
      StartModule module,
      Provider<FacebookManager> facebookManagerProvider,
      Provider<CallbackManager> callbackManagerProvider) {
    this.module = module;
    this.facebookManagerProvider = facebookManagerProvider;
    this.callbackManagerProvider = callbackManagerProvider;
  }

  @Override
  public StartContract.StartUserActions get() {
    // A null return from the module becomes a NullPointerException with this message instead of
    // reaching the fragment.
    return Preconditions.checkNotNull(
        module.provideStartPresenter(facebookManagerProvider.get(), callbackManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut used by DaggerStartComponent; it only calls the constructor, with no caching
   * wrapper.
   */
  public static Factory<StartContract.StartUserActions> create(
      StartModule module,
      Provider<FacebookManager> facebookManagerProvider,
      Provider<CallbackManager> callbackManagerProvider) {
    return new StartModule_ProvideStartPresenterFactory(
        module, facebookManagerProvider, callbackManagerProvider);
  }
}
