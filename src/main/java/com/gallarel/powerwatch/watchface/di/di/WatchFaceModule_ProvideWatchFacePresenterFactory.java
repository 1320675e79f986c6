/*
 * Exposes WatchFaceModule's presenter method as a Dagger Factory. Each get() pulls a communicator
 * from its provider, passes it to the module and returns the presenter.
 */
package com.gallarel.powerwatch.watchface.di.di;

import com.gallarel.powerwatch.watchface.WatchFaceCommunicator;
import com.gallarel.powerwatch.watchface.di.WatchFaceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WatchFaceModule_ProvideWatchFacePresenterFactory implements Factory<WatchFaceContract.WatchFaceAction> {
  private final WatchFaceModule module;
  private final Provider<WatchFaceCommunicator> watchFaceCommunicatorProvider;
  
  public WatchFaceModule_ProvideWatchFacePresenterFactory(WatchFaceModule module, Provider<WatchFaceCommunicator> watchFaceCommunicatorProvider) {  
    this.module = module;
    this.watchFaceCommunicatorProvider = watchFaceCommunicatorProvider;
  }
  
  @Override
  public WatchFaceContract.WatchFaceAction get() {  
      // The provider is asked again on every call, and a null presenter from the module becomes a
      // NullPointerException carrying this message.
      return Preconditions.checkNotNull(
          module.provideWatchFacePresenter(watchFaceCommunicatorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<WatchFaceContract.WatchFaceAction> create(WatchFaceModule module, Provider<WatchFaceCommunicator> watchFaceCommunicatorProvider) {  
    return new WatchFaceModule_ProvideWatchFacePresenterFactory(module, watchFaceCommunicatorProvider);
  }
}
