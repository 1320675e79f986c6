package com.gallarel.powerwatch.registration.forgotpassword;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Forgot Password Screen Contract
 */

public class ForgotPasswordContract {

    /**
     * View side of the forgot-password screen, driven by the presenter. showProgress and
     * hideProgress bracket each reset request.
     */
    public interface ForgotPasswordScreen {
        /**
         * Called to show a snack bar message in fragment
         * @param message
         */
        void showMessage(String message);

        /**
         * Called when a validation error occurs on data entered
         * @param errorMessage
         */
        void onValidationError(String errorMessage);

        /**
         * Called to navigate to login screen
         */
        void goToLoginScreen();

        /**
         * Called before initiating a remote operation
         */
        void showProgress();

        /**
         * Called after finishing a remote operation
         */
        void hideProgress();
    }

    /**
     * Presenter side; the screen forwards user input here.
     */
    public interface ForgotPasswordUserActions {

        /**
         * Called when the screen is destroyed.
         */
        void onDestroy();

        /**
         * This method is called when reset passsword button is clicked
         * @param context
         * @param userName
         */
        void onResetPasswordClicked(@NonNull Context context, @NonNull String userName);

        /**
         * Called when forgot password snack is hidden
         */
        void onResetPasswordSnackDismissed();
    }
}
