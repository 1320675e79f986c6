/*
 * Drives the dashboard screen by keeping the index of the day on display, asking
 * ActivityAllDataProvider for that day's data or for running data, and passing results to a weakly
 * held screen on the main thread. The constructor opens one Realm and one replayed user stream,
 * and every load shares them. A bus subscription turns reload events into a full reset to day 0
 * and hour-change events into a running-data load. After a watch sync, the log is uploaded once
 * the sync progress signal arrives, and success posts a reload event back through the same bus.
 * onScreenDestroyed closes the Realm and disposes every subscription.
 */
package com.gallarel.powerwatch.main.dashboard.main.presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.ble.Utilities;
import com.gallarel.powerwatch.ble.syncing.model.FullWatchLog;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.db.implementation.LogCacheImpl;
import com.gallarel.powerwatch.main.dashboard.main.DashboardContract;
import com.gallarel.powerwatch.main.dashboard.main.model.ActivityAllDataProvider;
import com.gallarel.powerwatch.main.dashboard.main.model.DashboardDayModel;
import com.gallarel.powerwatch.models.HourClockInfo;
import com.gallarel.powerwatch.models.UnitInfo;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.models.log.RunningLogData;
import com.gallarel.powerwatch.shared.AddActivityLogParser;
import com.gallarel.powerwatch.shared.RxBus;
import com.gallarel.powerwatch.shared.busevents.HourChangedEvent;
import com.gallarel.powerwatch.shared.busevents.ReloadDataEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import java.lang.ref.WeakReference;

import javax.annotation.Nonnull;

public class DashboardPresenter implements DashboardContract.DashboardUserActions{

    /**
     * Key under which mCurrentPosition is saved when the screen is destroyed and read back when it
     * launches.
     */
    private static final String DAY_POSITION = "com.gallarel.powerwatch.DAY_POSITION";
    /**
     * Index of the day on screen, with -1 meaning nothing has loaded yet. getPreviousDay raises
     * it, and getNextDay lowers it but never below 0. The right arrow is turned off on reaching 0
     * and turned back on on leaving it.
     */
    private int mCurrentPosition = -1;
    @NonNull
    private Realm mRealm;

    private final User mUser;
    /**
     * Replayed with a buffer of one, so the user lookup runs on the first subscription and later
     * subscribers (loadRunningData, onSyncDone) get the cached user.
     */
    private final Observable<User> mUserObservable;

    /**
     * Fires when onSyncProgressDone is called. A PublishSubject keeps no past values, so a signal
     * sent before onSyncDone subscribes is lost.
     */
    private PublishSubject<Integer> mSyncProgressDone = PublishSubject.create();

    @Nonnull
    private WeakReference<DashboardContract.DashboardScreen> mScreen;

    @NonNull
    private ActivityAllDataProvider mDashboardDataProvider;

    @NonNull
    private ApiService mApiService;

    @NonNull
    private UserProfileService mProfileService;

    /**
     * Collects every subscription the presenter makes so that onScreenDestroyed can dispose them
     * together.
     */
    @NonNull
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @NonNull
    private RxBus mRxBus;


    public DashboardPresenter(@Nullable DashboardContract.DashboardScreen screen, @NonNull ActivityAllDataProvider dashboardDataProvider,
                       @NonNull UserProfileService profileService, @NonNull ApiService apiService,
                       @NonNull final Context context, @NonNull RxBus rxBus) {
        mRxBus = rxBus;
        mScreen = new WeakReference<>(screen);
        mRealm = Realm.getDefaultInstance();
        mApiService = apiService;
        mProfileService = profileService;
        mDashboardDataProvider = dashboardDataProvider;
        // Takes the first stored User. The provider init below and the sync check in
        // onScreenLaunched both call into it, so a User row must exist.
        mUser = mRealm.where(User.class).findFirst();
        mDashboardDataProvider.init(mRealm, mUser.getUserId());
        mUserObservable = profileService
                .getUser(mRealm)
                .toObservable()
                .replay(1)
                .autoConnect();

        // Routes bus events: ReloadDataEvent resets to day 0 through reloadDaysAndWeeks, and
        // HourChangedEvent reloads running data. Other event types are filtered out.
        mCompositeDisposable.add(mRxBus
            .getBus()
            .filter(o -> o instanceof ReloadDataEvent || o instanceof HourChangedEvent)
            .doOnError(throwable -> {
                Log.d(DashboardPresenter.class.getSimpleName(), String.valueOf(throwable.getMessage()));
            })
            .retry()
            .subscribe(o -> {
                if(o instanceof  ReloadDataEvent){
                    reloadDaysAndWeeks(context);
                } else {
                    loadRunningData(context);
                }
            }, throwable -> {
                //do nothing
            }));
    }


    /**
     * Carries the user's unit and clock info alongside the running data through the steps of
     * loadRunningData.
     */
    private static class InternalModel{
        DashboardDayModel dashboardDayModel;
        HourClockInfo hourClockInfo;
        UnitInfo unitInfo;
        RunningLogData runningLogData;
    }

    @Override
    public void onScreenLaunched(Context context, Bundle savedInstanceState) {
        // The stored index is lowered by one because getPreviousDay raises it before loading. A
        // saved 3 becomes 2 and reloads day 3, while a bundle without the key gives 0 - 1 = -1 and
        // loads day 0. The bundle must not be null.
        mCurrentPosition = savedInstanceState.getInt(DAY_POSITION, 0) - 1;

        DashboardContract.DashboardScreen screen = mScreen.get();

        if(screen != null){

            // At -1 the first load lands on index 0, where no lower day exists for the right arrow
            // to reach.
            if(mCurrentPosition == -1){
                screen.disableRightArrow();
            }

            //load data
            getPreviousDay(context);
            // Swiping is allowed only when the user has a default device and that device is not on
            // old firmware.
            boolean isSyncEnabled = mUser.getDefaultDevice() != null && !mUser.getDefaultDevice().isOldFirmware();
            screen.enableSwipe(isSyncEnabled);
        }
    }

    @Override
    public void onScreenDestroyed(Bundle savedInstanceState) {
        // Saved before the reset below so that a recreated screen returns to the same day.
        savedInstanceState.putInt(DAY_POSITION, mCurrentPosition);
        mRealm.close();
        mCompositeDisposable.dispose();
        mCurrentPosition = -1;
    }

    @Override
    public void getNextDay(Context context) {
        DashboardContract.DashboardScreen screen = mScreen.get();
        if(screen != null) {
            // Moving from 1 to 0 reaches the lowest index, so the right arrow is turned off before
            // the load starts.
            if(mCurrentPosition == 1){
                screen.disableRightArrow();
            }
            // At 0 or -1 there is no lower index, so nothing loads and no dialog is shown.
            if(mCurrentPosition < 1){
                return;
            }
            screen.showProgressDialog();
            // Decrements the index before asking getPreviousDayData for it. doOnEvent closes the
            // dialog on both success and error before the result is handled.
            mCompositeDisposable
                    .add(mDashboardDataProvider
                            .getPreviousDayData(--mCurrentPosition, context)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnEvent((dashboardDayModel, throwable) -> screen.dismissProgressDialog())
                            .subscribe(screen::onDataLoaded, throwable -> {
                Log.e(DashboardPresenter.class.getSimpleName(), String.valueOf(throwable.getMessage()));
                // The message is matched exactly: only NETWORK_UNAVAILABLE_ERROR shows the
                // no-connection text, and any other failure shows the server error text.
                if("NETWORK_UNAVAILABLE_ERROR".equals(throwable.getMessage())){
                    screen.showErrorMessage(context.getString(R.string.no_internet_connection));
                } else {
                    screen.showErrorMessage(context.getString(R.string.server_comm_error));
                }
            }));
        }
    }

    @Override
    public void loadRunningData(Context context) {
        DashboardContract.DashboardScreen screen = mScreen.get();
        if(screen != null){
            mCompositeDisposable
                    .add(mUserObservable
                            .map(user -> {
                                InternalModel internalModel = new InternalModel();
                                internalModel.unitInfo = user.getUnitInfo().copy();
                                internalModel.hourClockInfo = user.getHourClockInfo().copy();
                                return internalModel;
                            })
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .flatMapSingle(model -> mDashboardDataProvider.getRunningData(0, 10)
                                .map(runningLogData -> {
                                    model.runningLogData = runningLogData;
                                    return model;
                                }))
                            .singleOrError()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(model -> {
                                screen.dismissProgressDialog();
                                screen.onRunningDataLoaded(new RunningLogData(model.runningLogData), model.unitInfo, model.hourClockInfo);
                            }, throwable -> {
                                // Unlike the day loads, only a network failure shows a message
                                // here. Any other error just closes the dialog.
                                Log.e(DashboardPresenter.class.getSimpleName(), String.valueOf(throwable.getMessage()));
                                screen.dismissProgressDialog();
                                if("NETWORK_UNAVAILABLE_ERROR".equals(throwable.getMessage())){
                                    screen.showErrorMessage(context.getString(R.string.no_internet_connection));
                                }
                            }));
        }
    }

    @Override
    public void getPreviousDay(Context context) {
        DashboardContract.DashboardScreen screen = mScreen.get();
        if(screen != null) {
            // Going from 0 to 1 makes a lower index reachable again, so the right arrow is turned
            // back on.
            if(mCurrentPosition == 0){
                screen.enableRightArrow();
            }
            screen.showProgressDialog();
            // Increments before the request, so starting from -1 the first request is for index 0.
            mCompositeDisposable
                    .add(mDashboardDataProvider
                            .getNextDayData(++mCurrentPosition, context)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnEvent((dashboardDayModel, throwable) -> screen.dismissProgressDialog())
                            .subscribe(screen::onDataLoaded, throwable -> {
                                Log.e(DashboardPresenter.class.getSimpleName(), String.valueOf(throwable.getMessage()));
                                if("NETWORK_UNAVAILABLE_ERROR".equals(throwable.getMessage())){
                                    screen.showErrorMessage(context.getString(R.string.no_internet_connection));
                                } else {
                                    screen.showErrorMessage(context.getString(R.string.server_comm_error));
                                }
                            }));
        }
    }

    @Override
    public void reloadDaysAndWeeks(Context context) {
        // Drops cached activity logs so the reload fetches fresh data. It then restarts at -1, so
        // getPreviousDay loads index 0 with the right arrow off.
        LogCacheImpl.clearActivityCache();
        mCurrentPosition = -1;
        DashboardContract.DashboardScreen screen = mScreen.get();
        if(screen != null){
            screen.disableRightArrow();
        }
        getPreviousDay(context);
    }

    @Override
    public void onSyncDone(final FullWatchLog log, final Context context) {
        DashboardContract.DashboardScreen screen = mScreen.get();
        if(screen != null) {
            // Pairs the cached user with the first onSyncProgressDone signal, so the upload waits
            // until both are present. onSyncProgressDone must therefore be called after this
            // subscription exists.
            mCompositeDisposable.add(mUserObservable
                    .zipWith(mSyncProgressDone, (user, bytes) -> user)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(user -> {
                        screen.removeSyncProgress();
                        screen.showProgressDialog();
                    })
                    .flatMapCompletable(user -> mApiService
                            .addActivityLog(
                                    user.getUserId(),
                                    user.getDefaultDevice().getId(),
                                    AddActivityLogParser.getActivityData(log),
                                    AddActivityLogParser.getRunningData(log),
                                    Utilities.formatTime(log.getDisplayActivityLog().getLogTime()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnComplete(() -> {
                                // Success does not close the dialog here. The ReloadDataEvent
                                // reaches the constructor's bus subscription, whose reload shows
                                // the dialog again and then dismisses it when the day loads.
                                mRxBus.send(new ReloadDataEvent());
                            })
                            .doOnError(throwable -> {
                                // Errors are reported to the screen at this point, which is why
                                // the outer subscriber below ignores them.
                                screen.dismissProgressDialog();
                                if ("NETWORK_UNAVAILABLE_ERROR".equals(throwable.getMessage())) {
                                    mScreen.get().showErrorMessage(context.getString(R.string.no_internet_connection));
                                } else {
                                    mScreen.get().showErrorMessage(context.getString(R.string.server_comm_error));
                                }
                            }))
                    .subscribe(() -> {
                        //nothing to do here
                    }, throwable -> {
                        //nothing to do
                    }));
        }
    }


    @Override
    public void onSyncProgressDone() {
        // The emitted value is ignored, because the zip in onSyncDone keeps only the user.
        mSyncProgressDone.onNext(0);
    }

    @Override
    public void onSyncError(String err, Context context) {

    }
}
