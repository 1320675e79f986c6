/*
 * Drives the email-code validation screen. It loads the current user once from a default Realm and
 * shares that user with every action through a replaying observable. Confirm and resend requests
 * run against UserProfileService, and their results go to a weakly held screen on the main thread.
 * All subscriptions collect in one CompositeDisposable, so onDestroy cancels them and closes the
 * Realm together. Any action started after that is disposed as soon as it is added.
 */
package com.gallarel.powerwatch.registration.validation.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.Validator;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.models.ConfirmationMailResponse;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.registration.validation.ValidationContract;

import io.reactivex.CompletableSource;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observables.ConnectableObservable;
import io.realm.Realm;

import java.lang.ref.WeakReference;

public class ValidationPresenter implements ValidationContract.ValidationUserActions {
    private UserProfileService mUserProfileService;
    /**
     * Held weakly so that a pending request does not keep a destroyed screen alive. Each action
     * reads it once and does nothing if it has been cleared.
     */
    private WeakReference<ValidationContract.ValidationScreen> mScreen;
    /**
     * Replays the latest user to each new subscriber, so the user lookup runs once per presenter
     * and later subscribers receive the cached value.
     */
    private ConnectableObservable<User> mConnectableUserObservable;
    /**
     * Opened in the constructor and closed in onDestroy; the user lookup is given this instance.
     */
    private Realm mRealm;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public ValidationPresenter(@NonNull ValidationContract.ValidationScreen screen,
                               @NonNull UserProfileService userProfileService) {
        mScreen = new WeakReference<>(screen);
        mUserProfileService = userProfileService;
        mRealm = Realm.getDefaultInstance();
        // connect starts the lookup right away at construction. Its disposable joins mDisposables
        // so that onDestroy stops it too.
        mConnectableUserObservable = mUserProfileService.getUser(mRealm).toObservable().replay(1);
        mDisposables.add(mConnectableUserObservable.connect());
    }

    /**
     * The checks run in order and stop at the first failure: first a missing network, then a code
     * whose length is not exactly 4. For example, "123" or "12345" after the fragment's trim fails
     * here. Both failures go through onCodeValidationError and no progress is shown.
     */
    @Override
    public void onContinueClicked(@NonNull final Context context, @NonNull final String confirmationUserCode) {
        final ValidationContract.ValidationScreen temp = mScreen.get();
        if(temp != null) {
            if(!Validator.isNetworkAvailable(context)) {
                temp.onCodeValidationError(context.getString(R.string.no_internet_connection));
                return;
            }
            if(confirmationUserCode.length() != 4) {
                temp.onCodeValidationError(context.getString(R.string.code_length_error));
                return;
            }
            // Progress appears only after both checks pass, and each outcome handler hides it
            // again.
            temp.showProgress();
            // Takes the cached user's id to confirm the code. Once the confirmation emits, the
            // chain re-emits the cached user so the success screen gets that user's email. The
            // confirmation response itself is not read.
            mDisposables.add(mConnectableUserObservable.flatMap(new Function<User, ObservableSource<ConfirmationMailResponse>>() {
                @Override
                public ObservableSource<ConfirmationMailResponse> apply(User user) throws Exception {
                    return mUserProfileService.confirmMail(user.getUserId(), confirmationUserCode).toObservable();
                }
            }).flatMap(new Function<ConfirmationMailResponse, ObservableSource<User>>() {
                @Override
                public ObservableSource<User> apply(ConfirmationMailResponse response) throws Exception {
                    return mConnectableUserObservable;
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<User>() {
                                   @Override
                                   public void accept(@NonNull User user) throws Exception {
                                       temp.hideProgress();
                                       temp.goToRegistrationSuccessScreen(user.getEmail());
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {
                                    // Any failure in the user lookup or the confirmation ends up
                                    // here, and the message includes the code the user typed.
                                    temp.hideProgress();
                                    temp.onConfirmCodeError(
                                            String.format(context.getString(R.string.email_confirm_error),
                                                    confirmationUserCode));
                                }
                            }));
        }
    }

    @Override
    public void onResendCodeClicked(@NonNull final Context context) {
        final ValidationContract.ValidationScreen temp = mScreen.get();
        if(temp!=null) {
            if(!Validator.isNetworkAvailable(context)) {
                temp.onCodeValidationError(context.getString(R.string.no_internet_connection));
                return;
            }
            temp.showProgress();
            // flatMapCompletable waits for the resend to finish. andThen then subscribes to the
            // cached user again to get the email for the confirmation message, so nothing reaches
            // the screen until the resend completes.
            mDisposables.add(mConnectableUserObservable
                    .flatMapCompletable(new Function<User, CompletableSource>() {
                        @Override
                        public CompletableSource apply(@NonNull User user) throws Exception {
                            return mUserProfileService.resendConfirmEmail(user.getUserId());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .andThen(mConnectableUserObservable)
                    .subscribe(new Consumer<User>() {
                          @Override
                          public void accept(@NonNull User user) throws Exception {
                              temp.hideProgress();
                              temp.showResendCodeSuccessful(
                                      String.format(context.getString(R.string.resend_code_sent_message),
                                              user.getEmail())
                              );
                          }
                      },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {
                                    // A failed resend only hides progress and writes a log line,
                                    // so the screen shows no message for it.
                                    temp.hideProgress();
                                    Log.d(ValidationPresenter.class.getSimpleName(), "Error in resending mail!");
                                }
                            }));
        }
    }

    @Override
    public void onScreenLaunched(final Context context) {
        final ValidationContract.ValidationScreen temp = mScreen.get();
        if(temp!=null) {
            mDisposables.add(mConnectableUserObservable.subscribe(new Consumer<User>() {
                @Override
                public void accept(@NonNull User user) throws Exception {
                    String s = String.format(context.getString(R.string.email_has_been_sent), user.getEmail());
                    temp.setSubTitle(s);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {

                }
            }));
        }
    }

    @Override
    public void onDestroy() {
        // Disposing first stops pending work and the lookup connection before the Realm they were
        // given is closed.
        mDisposables.dispose();
        mRealm.close();
    }
}
