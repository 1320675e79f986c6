/*
 * Contract between the sign-up screen and its presenter. The screen forwards launch, click and
 * destroy through SignUpUserActions. The presenter reports validation errors, progress, success
 * navigation and prefilled user data back through SignUpScreen.
 */
package com.gallarel.powerwatch.registration.signUp;

import android.content.Context;
import android.support.annotation.NonNull;

public interface SignUpContract {
    interface SignUpScreen {
        void goToLoginScreen(String message);

        void goToValidationScreen(String email);

        void onTermsNotCheckedError(@NonNull String message);

        void onValidationError(@NonNull String message);

        void showUserData(String name);

        void showProgress();

        void hideProgress();
    }

    interface SignUpUserActions {
        void onScreenLaunched();

        void onSignUpClicked(@NonNull Context context, @NonNull String fullName, @NonNull String email,
                             String password, boolean termsChecked, String referralCode);

        void onDestroy();
    }
}
