/*
 * Pairs the start screen's presenter actions with the view callbacks they drive, such as moving to
 * dashboard or sign-up and toggling progress.
 */
package com.gallarel.powerwatch.registration.start;

import android.content.Intent;

/**
 * Start registration MVP contract.
 */
public interface StartContract {

  interface StartUserActions {

    void onScreenLaunched();

    void onScreenDestroyed();

    void onFBLoginClicked();

    void onActivityResult(int requestCode, int resultCode, Intent data);

  }

  interface StartScreen {

    void goToDashboardScreen();

    void goToSignUpScreen(String name, String email, String photoRef);

    void showProgress();

    void hideProgress();
  }

}
