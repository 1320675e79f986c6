/*
 * Drives the start screen's Facebook login. onScreenLaunched registers a callback with the shared
 * LoginManager, onFBLoginClicked starts login from the fragment, and onActivityResult forwards the
 * result so the callback can fire. On success the token goes to FacebookManager, and its reply
 * picks the next screen. The screen is held weakly, and subscriptions collect in one
 * CompositeDisposable, which onScreenDestroyed disposes along with the Facebook manager.
 */
package com.gallarel.powerwatch.registration.start.di.presenter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.registration.start.StartContract;
import com.gallarel.powerwatch.registration.start.view.StartFragment;
import com.gallarel.powerwatch.shared.FacebookManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * Logs in through Facebook, then sends a known account to the dashboard and an unknown one to
 * sign-up with the name, e-mail and photo Facebook gave.
 */
public class StartPresenter implements StartContract.StartUserActions {

    /**
     * Weak, so the presenter does not keep a destroyed fragment alive; each use reads it once and
     * stops on null.
     */
    @NonNull
    private WeakReference<StartContract.StartScreen> mScreen;
    /**
     * Must be the same CallbackManager that onActivityResult feeds, or the registered callback
     * never sees the login result.
     */
    @NonNull
    private CallbackManager mCallbackManager;
    @NonNull
    private FacebookManager mFacebookManager;
    /**
     * Collects the login subscriptions so that onScreenDestroyed can cancel any still running.
     */
    private CompositeDisposable mCompositeDisposable;

    public StartPresenter(@NonNull StartContract.StartScreen screen, @NonNull CallbackManager callbackManager,
                          @NonNull FacebookManager facebookManager) {
        mScreen = new WeakReference<>(screen);
        mCallbackManager = callbackManager;
        mFacebookManager = facebookManager;
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onScreenLaunched() {
        // The login result reaches this callback only through onActivityResult below.
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The screen is read once into temp, and the lambdas below keep this strong
                // reference even if the weak one clears meanwhile.
                final StartContract.StartScreen temp = mScreen.get();
                if (temp == null) {
                    return;
                }
                temp.showProgress();
                // Results are moved to the main thread before anything touches the screen.
                mCompositeDisposable.add(mFacebookManager
                        .loginViaFacebookAndRegisterUser(loginResult.getAccessToken())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(userBooleanPair -> {
                            temp.hideProgress();
                            // False: the server has no account for this Facebook user yet.
                            if (userBooleanPair.second != null && !userBooleanPair.second) {
                                User user = userBooleanPair.first;
                                temp.goToSignUpScreen(user.getName(), user.getEmail(), user.getPhotoUrl());
                            } else {
                                temp.goToDashboardScreen();
                            }
                        }, throwable -> {
                            // An error only hides the progress bar and logs; the screen stays on
                            // the start page and shows no message.
                            temp.hideProgress();
                            Log.e(StartPresenter.class.getSimpleName(), String.valueOf(throwable.getMessage()));
                        }));
            }

            // A cancelled login does nothing, and the screen stays as it is.
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                Log.e(StartPresenter.class.getSimpleName(), String.valueOf(error.getMessage()));
            }
        });
    }

    @Override
    public void onFBLoginClicked() {
        StartContract.StartScreen temp = mScreen.get();
        // The cast requires the screen to be a StartFragment; any other StartScreen would throw a
        // ClassCastException.
        if (temp != null) {
            // user_friends lets the friends screen use this token later.
            LoginManager.getInstance().logInWithReadPermissions((StartFragment) temp,
                    Arrays.asList("public_profile", "email", "user_friends"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the CallbackManager, which acts only on the Facebook login
        // one.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onScreenDestroyed() {
        // After this call the CompositeDisposable disposes anything added to it right away, so
        // this presenter cannot be reused.
        mFacebookManager.destroy();
        mCompositeDisposable.dispose();
    }
}
