/*
 * Builds the start screen's object graph by hand. The builder collects an AppComponent and a
 * StartModule, initialize chains providers from the app component into the presenter factory and
 * then into the fragment's members injector, and inject hands a StartFragment to that injector.
 * Nothing is cached, so every injection asks the app component for the managers again and gets a
 * newly constructed presenter.
 */
package com.gallarel.powerwatch.registration.start.di;

import com.facebook.CallbackManager;
import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.registration.start.StartContract;
import com.gallarel.powerwatch.registration.start.view.StartFragment;
import com.gallarel.powerwatch.registration.start.view.StartFragment_MembersInjector;
import com.gallarel.powerwatch.shared.FacebookManager;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerStartComponent implements StartComponent {
  private Provider<FacebookManager> getFacebookManagerProvider;

  private Provider<CallbackManager> getCallbackManagerProvider;

  private Provider<StartContract.StartUserActions> provideStartPresenterProvider;

  private MembersInjector<StartFragment> startFragmentMembersInjector;

  /**
   * Private, so only Builder.build reaches it, after its checks.
   */
  private DaggerStartComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider must exist before the one that wraps it, because create keeps the
   * references passed in at that moment and would otherwise hold null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.getFacebookManagerProvider = new com_gallarel_powerwatch_AppComponent_getFacebookManager(builder.appComponent);
    this.getCallbackManagerProvider = new com_gallarel_powerwatch_AppComponent_getCallbackManager(builder.appComponent);
    this.provideStartPresenterProvider = StartModule_ProvideStartPresenterFactory.create(builder.startModule,
        getFacebookManagerProvider, getCallbackManagerProvider);
    this.startFragmentMembersInjector = StartFragment_MembersInjector.create(provideStartPresenterProvider);
  }

  @Override
  public void inject(StartFragment fragment) {
    startFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private StartModule startModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both fields must be set first; a missing one throws IllegalStateException naming the absent
     * class, so no component exists with a null dependency.
     */
    public StartComponent build() {
      if (startModule == null) {
        throw new IllegalStateException(StartModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerStartComponent(this);
    }

    /**
     * Passing null fails immediately through checkNotNull rather than at build time.
     */
    public Builder startModule(StartModule startModule) {
      this.startModule = Preconditions.checkNotNull(startModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class com_gallarel_powerwatch_AppComponent_getFacebookManager implements Provider<FacebookManager> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getFacebookManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Asks the app component on each call and turns a null answer into a NullPointerException
     * carrying this message.
     */
    @Override
    public FacebookManager get() {
      return Preconditions.checkNotNull(appComponent.getFacebookManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_gallarel_powerwatch_AppComponent_getCallbackManager implements Provider<CallbackManager> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getCallbackManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Same pattern as above, for the callback manager.
     */
    @Override
    public CallbackManager get() {
      return Preconditions.checkNotNull(appComponent.getCallbackManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
