/*
 * Defines the two sides of the change-password screen, what the view must show and which user
 * actions the presenter must handle, so each side depends only on the other's interface.
 */
package com.gallarel.powerwatch.main.profile.password;

import android.content.Context;

public interface ChangePasswordContract {
    interface ChangePasswordScreen {
        /**
         * When shouldCloseFragment is true, the message's acknowledgement is also expected to
         * leave the screen; failure messages pass false.
         */
        void showMessage(String message, boolean shouldCloseFragment);
        void showProgress();
        void hideProgress();
        void onChangePassSuccess(String message);
    }

    interface ChangePasswordUserActions {
        void onChangePasswordButtonClicked(Context context, String oldPassword, String newPassword, String confirmPassword);
        void onDestroy();
    }
}
