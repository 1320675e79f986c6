/*
 * Runs the login flow for a screen. A click is checked first for network access and then for email
 * format, each failure becoming a message on the screen. It then shows progress, reads the locale
 * and logs in with the device, app and language details. A verified user leads to success and an
 * unverified one to the validation screen. onDestroy must be called to close the Realm opened in
 * the constructor and to cancel any pending login.
 */
package com.gallarel.powerwatch.registration.login.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.Utils;
import com.gallarel.powerwatch.Validator;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.main.profile.language.LanguageController;
import com.gallarel.powerwatch.registration.login.LoginContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import java.lang.ref.WeakReference;

public class LoginPresenter implements LoginContract.LoginUserActions {

    /**
     * Held weakly so the presenter does not by itself keep the screen alive.
     */
    private WeakReference<LoginContract.LoginScreen> mScreen;
    private UserProfileService mUserProfileService;
    private LanguageController mLanguageController;
    private Realm mRealm;
    private CompositeDisposable mCompositeDisposable;

    public LoginPresenter(LoginContract.LoginScreen screen, UserProfileService userProfileService, LanguageController languageController){
        mScreen = new WeakReference<>(screen);
        mUserProfileService = userProfileService;
        mLanguageController = languageController;

        // Opened on construction and closed only in onDestroy.
        mRealm = Realm.getDefaultInstance();

        mCompositeDisposable = new CompositeDisposable();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onLoginClicked(@NonNull Context context, @NonNull String email, @NonNull String password) {

        LoginContract.LoginScreen screen = mScreen.get();
        // If the screen has already been collected, the click is ignored.
        if(screen != null) {

            if (!Validator.isNetworkAvailable(context)) {
                screen.onValidationError(context.getString(R.string.no_internet_connection));
                return;
            }

            if (!Validator.isEmailValid(email)) {
                screen.onValidationError(context.getString(R.string.email_not_valid));
                return;
            }

            screen.showProgress();

            // The locale lookup runs first because the login request needs its language code, so a
            // failure in either step reaches the same error handler.
            mCompositeDisposable.add(mLanguageController.getLocale(context)
                    .flatMap(locale -> { return mUserProfileService
                                .login(email,
                                        password,
                                        Utils.getPhoneModelAndVersion(),
                                        Utils.getAppVersion(),
                                        locale.getLanguage()); } )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(user -> {
                        // The lambdas hold screen directly, so it stays reachable until the
                        // request ends or is disposed.
                        screen.hideProgress();
                        if(user.isVerified()){
                            screen.onLoginSuccessful();
                        }
                        else {
                            // The server's copy of the email is passed on, not the typed one.
                            screen.goToValidationScreen(user.getEmail());
                        }

                    }, e -> {
                        screen.hideProgress();
                        // Any failure, network or server, shows the same generic login error.
                        screen.onValidationError(context.getString(R.string.login_error));
                    }));

        }
    }

    @Override
    public void onDestroy() {
        mRealm.close();
        // Disposing cancels an in-flight login so no callback reaches a destroyed screen.
        mCompositeDisposable.dispose();
    }
}
