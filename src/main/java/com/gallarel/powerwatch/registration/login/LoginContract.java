/*
 * Pairs the callbacks the login presenter drives on the view with the user actions the view
 * forwards to the presenter.
 */
package com.gallarel.powerwatch.registration.login;

import android.content.Context;
import android.support.annotation.NonNull;

public interface LoginContract {

    interface LoginScreen {

        /**
         * Used when the account exists but is not yet verified.
         */
        void goToValidationScreen(String email);

        void onLoginSuccessful();

        void showProgress();

        void hideProgress();

        void onValidationError(@NonNull String message);
    }

    interface LoginUserActions {

        void onLoginClicked(@NonNull Context context, @NonNull String email, @NonNull String password);

        void onDestroy();
    }
}
