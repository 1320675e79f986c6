/*
 * Wires the watch face screen's dependencies: the communicator comes from the parent AppComponent,
 * the module builds the presenter from it, and the members injector puts that presenter into a
 * WatchFaceFragment. Builder collects the module and AppComponent, build() checks both, and the
 * constructor builds the provider chain once so every inject call reuses it.
 */
package com.gallarel.powerwatch.watchface.di.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.watchface.WatchFaceCommunicator;
import com.gallarel.powerwatch.watchface.di.WatchFaceContract;
import com.gallarel.powerwatch.watchface.view.WatchFaceFragment;
import com.gallarel.powerwatch.watchface.view.WatchFaceFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerWatchFaceComponent implements WatchFaceComponent {
  private Provider<WatchFaceCommunicator> getWatchFaceCommunicatorProvider;
  private Provider<WatchFaceContract.WatchFaceAction> provideWatchFacePresenterProvider;
  private MembersInjector<WatchFaceFragment> watchFaceFragmentMembersInjector;
  
  private DaggerWatchFaceComponent(Builder builder) {  
    initialize(builder);
  }
  
  public static Builder builder() {  
     return new Builder();
  }
  
  /**
   * Order matters because each provider is built from the one before it. The communicator provider
   * must exist before the presenter factory, and the factory before the injector. No caching
   * wrapper is applied, so each injection gets a new presenter.
   */
  private void initialize(final Builder builder) {  
    this.getWatchFaceCommunicatorProvider = new com_gallarel_powerwatch_AppComponent_getWatchFaceCommunicator(builder.appComponent);
    this.provideWatchFacePresenterProvider = WatchFaceModule_ProvideWatchFacePresenterFactory.create(builder.watchFaceModule, getWatchFaceCommunicatorProvider);
    this.watchFaceFragmentMembersInjector = WatchFaceFragment_MembersInjector.create(provideWatchFacePresenterProvider);
  }
  
  @Override
  public void inject(WatchFaceFragment fragment) {  
    watchFaceFragmentMembersInjector.injectMembers(fragment);
  }
  
  public static final class Builder {
    private WatchFaceModule watchFaceModule;
    private AppComponent appComponent;
    
    private Builder() {  
    }
    
    /**
     * Both parts are required; a missing one fails here with IllegalStateException instead of
     * later during injection.
     */
    public WatchFaceComponent build() {  
      if (watchFaceModule == null) {
        throw new IllegalStateException(WatchFaceModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWatchFaceComponent(this);
    }
    
    public Builder watchFaceModule(WatchFaceModule watchFaceModule) {  
      this.watchFaceModule = Preconditions.checkNotNull(watchFaceModule);
      return this;
    }
    
    public Builder appComponent(AppComponent appComponent) {  
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
  
  /**
   * Adapts the AppComponent's provision method to a Provider. It asks the parent component on each
   * get() and turns a null result into a NullPointerException.
   */
  private static class com_gallarel_powerwatch_AppComponent_getWatchFaceCommunicator implements Provider<WatchFaceCommunicator> {
    private final AppComponent appComponent;
    
    com_gallarel_powerwatch_AppComponent_getWatchFaceCommunicator(AppComponent appComponent) {  
      this.appComponent = appComponent;
    }
    
    @Override
    public WatchFaceCommunicator get() {  
      return Preconditions.checkNotNull(appComponent.getWatchFaceCommunicator(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
