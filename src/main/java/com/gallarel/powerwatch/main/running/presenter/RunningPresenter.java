/*
 * Loads running records for the user stored in Realm and hands them to the screen, and deletes a
 * record and then reloads the list. The constructor opens a Realm instance, reads the first stored
 * User and initialises the data provider with that Realm and the user's id, so a User must already
 * be stored. Each request shows the progress indicator, delivers its result on the Android main
 * thread and is tracked in one CompositeDisposable. onScreenDestroyed must be called to dispose
 * those requests and close the Realm.
 */
package com.gallarel.powerwatch.main.running.presenter;

import android.content.Context;
import android.util.Log;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.main.dashboard.main.model.ActivityAllDataProvider;
import com.gallarel.powerwatch.main.running.RunningContract;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.models.log.RunningLogData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.realm.Realm;

import java.lang.ref.WeakReference;

public class RunningPresenter implements RunningContract.RunningUserAction {
    private final Realm mRealm;
    /**
     * The screen is held weakly, so each action first fetches it and skips the work if it has been
     * collected.
     */
    private WeakReference<RunningContract.RunningScreen> mScreen;
    private UserProfileService userProfileService;
    private ActivityAllDataProvider dataProvider;
    private User myUser;
    /**
     * Starts at -1 and is replaced by the stored user's id in the constructor.
     */
    private long userId = -1;
    private CompositeDisposable compositeDisposable;
    private Context context;

    public RunningPresenter(RunningContract.RunningScreen screen, UserProfileService userProfileService, ActivityAllDataProvider dataProvider, Context context) {
        this.mScreen = new WeakReference<>(screen);
        this.userProfileService = userProfileService;
        this.dataProvider = dataProvider;
        this.context = context;
        mRealm = Realm.getDefaultInstance();
        User user = mRealm.where(User.class).findFirst();
        myUser = user.copy();
        userId = user.getUserId();
        dataProvider.init(mRealm, userId);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void loadData() {
        final RunningContract.RunningScreen screen = mScreen.get();
        if (screen != null) {
            screen.showProgressDialog();
            // Calls the provider with arguments 0 and 10 and switches to the main thread before
            // touching the screen. The subscription is kept so onScreenDestroyed can cancel it.
            compositeDisposable.add(
                    dataProvider.getRunningData(0, 10).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<RunningLogData>() {
                                @Override
                                public void accept(RunningLogData runningLogData) throws Exception {
                                    screen.dismissProgressDialog();
                                    // The units and clock format come from the user read in the
                                    // constructor, not from the loaded data.
                                    screen.onDataLoaded(runningLogData, myUser.getUnitInfo(), myUser.getHourClockInfo());
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Only a throwable whose message equals
                                    // NETWORK_UNAVAILABLE_ERROR shows a message. Other errors just
                                    // hide the progress bar and print the stack trace.
                                    if ("NETWORK_UNAVAILABLE_ERROR".equals(throwable.getMessage())) {
                                        screen.showErrorMessage(context.getString(R.string.no_internet_connection));
                                    }
                                    screen.dismissProgressDialog();
                                    throwable.printStackTrace();
                                }
                            })
            );
        }
    }

    @Override
    public void onScreenDestroyed() {
        // Disposing first stops pending callbacks before the Realm is closed. After this, RxJava
        // disposes any request added to the disposed CompositeDisposable at once.
        compositeDisposable.dispose();
        mRealm.close();
    }

    @Override
    public void onDeleteRunningItem(final int itemID) {
        final RunningContract.RunningScreen screen = mScreen.get();
        if (screen != null) {
            screen.showProgressDialog();
            compositeDisposable.add(
                    dataProvider.deleteRunningLog(userId, itemID).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action() {
                                @Override
                                public void run() throws Exception {
                                    // On success this reloads the list, which shows the progress
                                    // bar again and hides it when the new data arrives. That
                                    // reload is what hides the progress shown for the delete.
                                    loadData();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Fetches the screen again instead of reusing the one captured
                                    // above, so nothing is shown if the screen was collected while
                                    // the delete ran.
                                    RunningContract.RunningScreen screen1 = mScreen.get();
                                    if (screen1 != null) {
                                        if ("NETWORK_UNAVAILABLE_ERROR".equals(throwable.getMessage())) {
                                            screen1.showErrorMessage(context.getString(R.string.no_internet_connection));
                                        }
                                        screen1.dismissProgressDialog();
                                    }
                                    Log.d(RunningPresenter.class.getSimpleName(), "Delete running item error: " + throwable.getMessage());
                                    throwable.printStackTrace();
                                }
                            })
            );
        }
    }
}
