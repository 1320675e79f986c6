/*
 * Validates a password-change request, then loads the stored user from a Realm instance and asks
 * UserProfileService to change that user's password, reporting progress and the outcome to the
 * screen. The field keeps the screen through a WeakReference, and a click does nothing if the
 * screen has already been collected. Each request's subscription goes into a CompositeDisposable,
 * and the Realm instance opened in the constructor stays open until onDestroy, which must run when
 * the view goes away so pending callbacks are dropped and Realm is closed.
 */
package com.gallarel.powerwatch.main.profile.password.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.Validator;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.main.profile.password.ChangePasswordContract;
import com.gallarel.powerwatch.models.User;

import io.reactivex.CompletableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.realm.Realm;

import java.lang.ref.WeakReference;

public class ChangePasswordPresenter implements ChangePasswordContract.ChangePasswordUserActions {
    private WeakReference<ChangePasswordContract.ChangePasswordScreen> mScreen;
    private UserProfileService mUserProfileService;
    private Realm mRealm;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Marker searched for in a failure's message text to tell a wrong current password apart from
     * other server errors.
     */
    private static final String ERROR_OLD_PASSWORD_NOT_MATCH = "error_old_password_not_match";

    public ChangePasswordPresenter(UserProfileService userProfileService, ChangePasswordContract.ChangePasswordScreen screen) {
        mScreen = new WeakReference<>(screen);
        mUserProfileService = userProfileService;
        // Opens a Realm instance for this presenter's lifetime; every getDefaultInstance must be
        // matched by a close, which happens in onDestroy.
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void onChangePasswordButtonClicked(final Context context, @NonNull final String oldPassword, @NonNull final String newPassword, @NonNull String confirmNewPassword) {
        final ChangePasswordContract.ChangePasswordScreen temp = mScreen.get();
        // A collected screen means no validation, messages or request at all for this click.
        if(temp != null) {
            //check if old and new passwords are valid
            if(!Validator.isPasswordValid(oldPassword) || !Validator.isPasswordValid(newPassword)) {
                // Either password failing Validator.isPasswordValid stops here before any network
                // call; the fragment's showMessage also clears all three fields.
                temp.showMessage(context.getString(R.string.password_length_error), false);
                return;
            }

            //check if new passwords match
            if(!Validator.comparePasswords(newPassword, confirmNewPassword)){
                // Reached only when both passwords are valid; a mismatched retype likewise returns
                // before progress is shown.
                temp.showMessage(context.getString(R.string.error_retype_password), false);
                return;
            }

            //show progress
            temp.showProgress();

            //get user from realm
            //change password and execute request
            mDisposables.add(mUserProfileService.getUser(mRealm)

                    .flatMapCompletable(new Function<User, CompletableSource>() {
                        @Override
                        public CompletableSource apply(User user) throws Exception {
                            // Runs after getUser emits the stored user, so the change request uses
                            // that user's id; if getUser fails, this never runs and the error
                            // handler below receives the failure.
                            return mUserProfileService.changePassword(user.getUserId(), oldPassword, newPassword);
                        }
                    })

                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe(new Action() {
                        @Override
                        public void run() throws Exception {
                            // Runs on the main thread because of observeOn, which is required
                            // since it touches views; passing true through onChangePassSuccess
                            // makes the OK action navigate back.
                            temp.hideProgress();
                            temp.onChangePassSuccess("Password successfuly changed");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // Progress is hidden before the message on both paths, so the form is
                            // visible when the snackbar appears.
                            temp.hideProgress();
                            //decide error message
                            if(e.getMessage() != null && e.getMessage().contains(ERROR_OLD_PASSWORD_NOT_MATCH)) {
                                // Example: a failure whose message is "400
                                // error_old_password_not_match" shows this resource; one with a
                                // null message or any other text falls through to the generic
                                // server error.
                                temp.showMessage(context.getString(R.string.error_old_password_not_match), false);
                            }else {
                                temp.showMessage(context.getString(R.string.server_comm_error), false);
                            }
                        }
                    }));

        }
    }

    @Override
    public void onDestroy() {
        // clear disposes pending requests so no callback reaches a destroyed view, while leaving
        // the composite usable if this presenter received another click.
        mDisposables.clear();
        // Must come after the requests are disposed; a request still running would otherwise read
        // from a closed Realm.
        mRealm.close();
    }
}
