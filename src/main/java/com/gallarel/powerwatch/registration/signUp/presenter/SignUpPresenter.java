/*
 * Presenter for sign-up: on launch it reads the stored user and shows the name. On click it
 * validates input in a fixed order, then calls signUp and routes the result to the screen. The
 * screen is held weakly, and each action does nothing if the screen is gone. The sign-up request
 * is tracked in a CompositeDisposable, and both it and the Realm opened at construction are
 * released in onDestroy, so onDestroy must be the last call.
 */
package com.gallarel.powerwatch.registration.signUp.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.Utils;
import com.gallarel.powerwatch.Validator;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.registration.signUp.SignUpContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.TimeZone;

public class SignUpPresenter implements SignUpContract.SignUpUserActions {

    @NonNull
    private WeakReference<SignUpContract.SignUpScreen> mSignUpScreen;
    /**
     * Holds the sign-up request so onDestroy can cancel it. Once it has been disposed, RxJava
     * disposes anything added later straight away.
     */
    private CompositeDisposable mCompositeDisposable;
    @NonNull
    private UserProfileService mUserProfileService;
    private Realm mRealm;

    public SignUpPresenter(@NonNull SignUpContract.SignUpScreen screen, @NonNull UserProfileService userProfileService) {
        mSignUpScreen = new WeakReference<>(screen);
        mCompositeDisposable = new CompositeDisposable();
        mUserProfileService = userProfileService;
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void onScreenLaunched() {
        final SignUpContract.SignUpScreen temp = mSignUpScreen.get();
        if (temp != null) {
            // Passes this presenter's Realm to the lookup. Errors are ignored, so the name field
            // stays as it is.
            mUserProfileService.getUser(mRealm).subscribe(new Consumer<User>() {
                @Override
                public void accept(User user) throws Exception {
                    temp.showUserData(user.getName());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                }
            });
        }
    }

    @Override
    public void onSignUpClicked(@NonNull final Context context, @NonNull String fullName, @NonNull final String email,
                                @NonNull String password, boolean termsChecked, String referralCode) {
        final SignUpContract.SignUpScreen temp = mSignUpScreen.get();
        if (temp != null) {
            // The checks run in this order and stop at the first failure, so only one message
            // appears. For example, being offline with an empty name reports only
            // no_internet_connection.
            if (!Validator.isNetworkAvailable(context)) {
                temp.onValidationError(context.getString(R.string.no_internet_connection));
                return;
            }
            if (!Validator.isFullNameValid(fullName)) {
                temp.onValidationError(context.getString(R.string.full_name_required));
                return;
            }
            if (!Validator.isEmailValid(email)) {
                temp.onValidationError(context.getString(R.string.email_not_valid));
                return;
            }
            if (!Validator.isPasswordValid(password)) {
                temp.onValidationError(context.getString(R.string.password_length_error));
                return;
            }
            if (!termsChecked) {
                temp.onTermsNotCheckedError(context.getString(R.string.terms_not_checked_error));
                return;
            }
            // Progress is shown only after every check has passed.
            temp.showProgress();
            // Sends the device language code (for example "en") and the default time zone. The two
            // nulls, the referral code and the device and app strings go in the order signUp takes
            // them.
            mCompositeDisposable.add(mUserProfileService.signUp(email, fullName, password, Locale.getDefault().getLanguage(), TimeZone.getDefault(), null, null, referralCode, Utils.getPhoneModelAndVersion(), Utils.getAppVersion())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<User>() {
                        @Override
                        public void accept(User user) throws Exception {
                            temp.hideProgress();
                            temp.goToValidationScreen(email);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            temp.hideProgress();
                            // A message containing "error_email_used" sends the user to login with
                            // email_user_error. Any other failure, including one with no message,
                            // shows server_comm_error.
                            if (throwable.getMessage() != null && throwable.getMessage().contains("error_email_used"))
                                temp.goToLoginScreen(context.getString(R.string.email_user_error));
                            else
                                temp.onValidationError(context.getString(R.string.server_comm_error));
                        }
                    }));
        }
    }

    @Override
    public void onDestroy() {
        // Disposing cancels a pending sign-up so its callbacks no longer reach the screen, and the
        // Realm is closed afterwards.
        mCompositeDisposable.dispose();
        mRealm.close();
    }
}
