/*
 * Defines the two sides of the email-code validation screen: the view forwards taps and lifecycle
 * events through ValidationUserActions, and the presenter answers through ValidationScreen with
 * navigation, messages and progress state.
 */
package com.gallarel.powerwatch.registration.validation;

import android.content.Context;
import android.support.annotation.NonNull;

public interface ValidationContract {
    interface ValidationUserActions {
        void onContinueClicked(@NonNull Context context, @NonNull String confirmationUserCode);

        void onResendCodeClicked(@NonNull Context context);

        void onScreenLaunched(Context context);

        /**
         * The fragment calls this from onDestroyView, so it ends the presenter's use for that
         * view.
         */
        void onDestroy();
    }

    interface ValidationScreen {
        void setSubTitle(String subTitle);
        void goToSignUpScreen();

        void goToRegistrationSuccessScreen(@NonNull String email);

        void onConfirmCodeError(@NonNull String message);

        void onCodeValidationError(@NonNull String message);

        void showResendCodeSuccessful(@NonNull String message);

        void showProgress();

        void hideProgress();
    }
}
