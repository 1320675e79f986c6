/*
 * Presenter for the forgot-password screen. It validates the entered email, asks
 * UserProfileService to reset the password, and reports progress and the result through the screen
 * on the main thread. The screen is held through a WeakReference, so each action first checks that
 * the screen still exists. When the result snack bar is dismissed, the presenter sends the user to
 * the login screen.
 */
package com.gallarel.powerwatch.registration.forgotpassword.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.Validator;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.registration.forgotpassword.ForgotPasswordContract.ForgotPasswordScreen;
import com.gallarel.powerwatch.registration.forgotpassword.ForgotPasswordContract.ForgotPasswordUserActions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;

/**
 * Presenter handling logic of Forgot Password Screen
 */

public class ForgotPasswordPresenter implements ForgotPasswordUserActions {
    /**
     * Weak, so the presenter does not keep a destroyed screen alive. Every callback does nothing
     * once get() returns null.
     */
    private WeakReference<ForgotPasswordScreen> mScreen;

    private UserProfileService mUserProfileService;

    public ForgotPasswordPresenter(ForgotPasswordScreen screen, UserProfileService userProfileService){
        this.mScreen = new WeakReference<>(screen);
        this.mUserProfileService = userProfileService;
    }

    /**
     * {@inheritDoc}
     *
     * @param context
     * @param userName
     */
    @Override
    public void onResetPasswordClicked(@NonNull Context context, @NonNull String userName) {
        ForgotPasswordScreen screen = mScreen.get();
        if(screen != null) {

            // An invalid email only shows an error and returns, so no request is sent.
            if (!Validator.isEmailValid(userName)) {
                screen.onValidationError(context.getString(R.string.email_not_valid));
                return;
            }else {
               screen.showProgress();
               // Results are moved to the main thread because the callbacks change views. Both
               // lambdas hold the strong local screen reference, which keeps the screen alive
               // until the request finishes.
               mUserProfileService.resetPassword(userName)
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(
                               () -> {
                                   screen.hideProgress();
                                   screen.showMessage(context.getString(R.string.reset_password_sent));
                               },
                               error -> {
                                   screen.hideProgress();
                                   screen.showMessage(context.getString(R.string.reset_password_error));
                               }
                       );
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResetPasswordSnackDismissed() {
        // Navigation happens only if the screen still exists.
        ForgotPasswordScreen screen = mScreen.get();
        if(screen != null)
            screen.goToLoginScreen();
    }

    @Override
    public void onDestroy() {

    }
}
