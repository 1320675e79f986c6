/*
 * Keeps the screen passed at construction and gives it to each presenter it builds, along with the
 * two managers resolved from the app component.
 */
package com.gallarel.powerwatch.registration.start.di;

import android.support.annotation.NonNull;

import com.facebook.CallbackManager;
import com.gallarel.powerwatch.registration.start.StartContract;
import com.gallarel.powerwatch.registration.start.di.presenter.StartPresenter;
import com.gallarel.powerwatch.shared.FacebookManager;

import dagger.Provides;

@dagger.Module
@StartScope
public class StartModule {

  @NonNull
  private StartContract.StartScreen mScreen;

  public StartModule(@NonNull StartContract.StartScreen screen) {
    mScreen = screen;
  }

  @Provides
  public StartContract.StartUserActions provideStartPresenter(FacebookManager facebookManager, CallbackManager callbackManager) {
    // The constructor takes the callback manager before the Facebook manager, the reverse of this
    // method's parameters.
    return new StartPresenter(mScreen, callbackManager, facebookManager);
  }

}
