/*
 * Saves the chosen unit system and the biometrics to the profile service, then tells the screen to
 * open pairing or to show an error. The constructor opens a Realm and builds a user stream that
 * fetches the user once and replays the cached user to later subscribers. Each
 * onProfileSetFinished call chains both updates off that user. onDestroy must be called to dispose
 * saves still in flight and to close the Realm. The screen is held weakly, so the presenter does
 * not keep a destroyed screen alive.
 */
package com.gallarel.powerwatch.userprofile.update.presenter;

import android.util.Log;

import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.userprofile.update.UserBiometricsContract;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.realm.Realm;

import java.lang.ref.WeakReference;

public class BiometricsPresenter implements UserBiometricsContract.BiometricsActions {

    /**
     * A weak reference lets a destroyed screen be collected, so callers check for null before
     * using it.
     */
    private WeakReference<UserBiometricsContract.BiometricsScreen> mScreen;

    private final UserProfileService mUserProfileService;

    private Realm mRealm;

    private Observable<User> mUserObservable;

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public BiometricsPresenter(UserBiometricsContract.BiometricsScreen screen, UserProfileService userProfileService) {
        this.mScreen = new WeakReference<>(screen);
        this.mUserProfileService = userProfileService;

        // This presenter owns the Realm instance and closes it in onDestroy.
        mRealm = Realm.getDefaultInstance();

        // replay(1).autoConnect() subscribes upstream on the first save and hands the cached user
        // to each later save, so a repeated tap does not load the user again.
        mUserObservable = mUserProfileService.getUser(mRealm)
                .toObservable()
                .replay(1)
                .autoConnect();
    }

    @Override
    public void onScreenLaunched() {
    }

    @Override
    public void onProfileSetFinished(final float age, final float weight, final float height, final boolean isMetric) {
        final UserBiometricsContract.BiometricsScreen screen = mScreen.get();
        // If the screen is already gone, nothing is saved.
        if (screen == null) { return; }

        // The subscription is added so that onDestroy can cancel a save that has not finished.
        mDisposables.add(mUserObservable.flatMapCompletable(new Function<User, CompletableSource>() {
            @Override
            public CompletableSource apply(User user) throws Exception {
                // concatArray runs the unit update first and starts the profile update only after
                // it completes. An error in either one skips navigation and is shown. Age is
                // truncated; weight and height are rounded.
                return Completable.concatArray(mUserProfileService.updateUserUnit(user.getUserId(), isMetric),
                mUserProfileService.updateUser(user.getUserId(), (int) age, Math.round(weight), Math.round(height), user.getGender(), null, null, null, user.getAccessToken()));
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        // This runs on the main thread because of observeOn, and only after both
                        // updates complete.
                        screen.goToPairingScreen();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The failure is logged under the tag "Error", and the screen then shows
                        // its own message.
                        Log.d("Error", "Saving biometrics failed", throwable);
                        screen.onSaveError();
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // Disposes pending saves and closes the Realm opened in the constructor.
        mDisposables.dispose();
        // Once the CompositeDisposable is disposed, any later subscription added to it is disposed
        // immediately.
        mRealm.close();
    }
}
