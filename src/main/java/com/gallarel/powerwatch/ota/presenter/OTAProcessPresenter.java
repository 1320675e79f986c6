/*
 * Runs an over-the-air firmware update for the watch and reports each stage to a weakly held
 * screen. onScreenStarted listens for Bluetooth state changes. On STATE_ON it initializes the
 * communicator, downloads the firmware file and starts the OTA process, whose events arrive on
 * amotaCallback. When a final sync is needed, the user is passed through syncUserSubject to
 * SyncManager, the resulting log is uploaded, and sendOTACommandsSubject then moves the watch into
 * OTA state. On success the device is marked as not bricked and its new version is sent to the
 * server; onScreenDestroyed tears everything down.
 */
package com.gallarel.powerwatch.ota.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.gallarel.powerwatch.ble.Utilities;
import com.gallarel.powerwatch.ble.pairing.SyncManager;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.db.AppDataCache;
import com.gallarel.powerwatch.db.implementation.LogCacheImpl;
import com.gallarel.powerwatch.models.FirmwareUpdateInfo;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.ota.OTAProcessContract;
import com.gallarel.powerwatch.ota.OTAProcessInfo;
import com.gallarel.powerwatch.ota.service.AmotaCallback;
import com.gallarel.powerwatch.ota.service.OTACommunicator;
import com.gallarel.powerwatch.ota.view.OTAFragment;
import com.gallarel.powerwatch.shared.AddActivityLogParser;
import com.gallarel.powerwatch.shared.BluetoothManager;
import com.gallarel.powerwatch.shared.alerts.AlertsManager;
import com.gallarel.powerwatch.shared.alerts.AlertsManagerImpl;
import com.gallarel.powerwatch.shared.alerts.NotificationManager;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.lang.ref.WeakReference;

import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class OTAProcessPresenter implements OTAProcessContract.OTAProcessUserActions {
    /**
     * Held weakly so the presenter does not keep a destroyed screen alive. Each callback reads it
     * again and skips the UI work once it is gone. The screen is also cast to OTAFragment to
     * obtain a Context, so it must be of that class.
     */
    private final WeakReference<OTAProcessContract.OTAProcessScreen> screen;
    private final OTACommunicator otaCommunicator;
    private final ApiService mApiService;
    private final UserProfileService mUserProfileService;
    private FirmwareUpdateInfo mFirmwareUpdateInfo;
    private NotificationManager mNotificationManager;
    /**
     * CompositeSubscription helps with unsubscribing and freeing up references
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Handler to do tasks in UI thread from async tasks
     */
    private Handler mHandler = new Handler();

    /**
     * Receives events from the communicator and from this presenter's own streams. syncRequired
     * and syncFinished form the sync step before the update, and the other methods report the
     * firmware transfer itself.
     */
    private AmotaCallback amotaCallback = new AmotaCallback() {
        @Override
        public void progressUpdate(int progress) {
            Log.d("ota", "Progress: " + progress);
            OTAProcessContract.OTAProcessScreen screen = OTAProcessPresenter.this.screen.get();
            // Progress goes to the screen, and into a progress notification, only while the screen
            // still exists.
            if (screen != null) {
                screen.onOtaProgress(progress);
                mNotificationManager.showOTAProgressNotification(((OTAFragment) screen).getContext(), progress);
            }
        }

        @Override
        public void sendFwDataState(boolean state) {
            Log.d("ota", "sendFwDataState: " + state);
        }

        @Override
        public void sendVerifyState(boolean state) {
            Log.d("ota", "sendVerifyState: " + state);
        }

        @Override
        public void otaFailed(String otaError) {
            Log.d("ota", "otaFailed: " + otaError);
            OTAProcessContract.OTAProcessScreen screen = OTAProcessPresenter.this.screen.get();
            if (screen != null) {
                // Every failure is reported as BLUETOOTH_LOST whatever the error string, one
                // second later through the handler, while the communicator is torn down at once.
                // If the screen is already gone, neither step happens.
                mHandler.postDelayed(() -> onOtaFailed(OTAProcessContract.OTAProcessScreen.OTA_ERRORS.BLUETOOTH_LOST, screen), 1000);
                otaCommunicator.onDestroy();
            }
        }

        @Override
        public void otaSuccess() {
            Log.d("ota", "otaSucceded: ");
            // Unpairing happens before the screen check, so it takes place even when the screen is
            // gone.
            mWatchConnectionState.unPairDevice();

            // mark the device as no longer bricked and store the new firmware version on the server
            OTAProcessContract.OTAProcessScreen screen = OTAProcessPresenter.this.screen.get();
            if (screen != null) {
                screen.onOTAFinished();
                OTAFragment otaFragment = (OTAFragment) screen;
                Context context = otaFragment.getContext();
                // The communicator, and the connection service if it is running, are shut down
                // before the server update starts.
                otaCommunicator.onDestroy();
                if (mWatchConnectionState.isServiceRunning()) {
                    mWatchConnectionState.destroy(context);
                }
                mNotificationManager.showOTASuccessNotification(otaFragment.getContext());

                // Users without a default device are filtered out, so no request is sent for them.
                // For the others, the cached bricked flag is cleared first, and then updateDevice
                // sends updateVersion, which onStartOTA set when the file arrived.
                mCompositeDisposable.add( // update firmware version on server to reflect a success OTa
                        mUserObservable
                                .filter(user -> user.getDefaultDevice() != null)
                                .doOnNext(user -> mAppDataCache.setDeviceBricked(user.getDefaultDevice(), false))
                                .flatMapSingle(user -> mApiService.updateDevice(
                                        user.getUserId(),
                                        user.getDefaultDevice().getId(),
                                        updateVersion, // we know we have success so set this version as the current firmware for user
                                        user.getDefaultDevice().getLastSync(),
                                        user
                                ))
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(device -> {
                                    // The dialog and the permission request must run on the main
                                    // thread, so they are posted to the main looper. The log line
                                    // below therefore runs before the posted block does.
                                    new Handler(Looper.getMainLooper())
                                            .post(
                                                    () -> {
                                                        // The dialog and the permission prompt appear only
                                                        // when a context exists, the returned device is not
                                                        // on old firmware, and notification access is not
                                                        // yet enabled.
                                                        if (context != null && !device.isOldFirmware() && !AlertsManagerImpl.isNotificationServiceEnabled(context)){
                                                            AlertsManagerImpl.buildNotificationServiceAlertDialog(context).show();

                                                            // The results of the contacts and phone-state
                                                            // permission request are not used; the call only
                                                            // prompts the user.
                                                            mCompositeDisposable.add(
                                                                    screen.getRxPermissions().requestEach(
                                                                            Manifest.permission.READ_CONTACTS,
                                                                            Manifest.permission.READ_PHONE_STATE
                                                                    ).subscribe(permission -> {
                                                                    }, throwable -> {

                                                                    })
                                                            );
                                                        }
                                                    });
                                    Log.d(OTAProcessPresenter.class.getSimpleName(), "Update device request success..");
                                }, throwable -> Log.e(OTAProcessPresenter.class.getSimpleName(), "Update device request error: " + throwable.getMessage()))
                );
            }

        }

        @Override
        public void otaStarted() {
            Log.d("ota", "ota started: ");
            OTAProcessContract.OTAProcessScreen screen = OTAProcessPresenter.this.screen.get();
            if (screen != null) {
                screen.onOTAStarted();
            }
        }

        @Override
        public void otaProcessStarted() {
            Log.d("ota", "ota started: ");
            OTAProcessContract.OTAProcessScreen screen = OTAProcessPresenter.this.screen.get();
            // mUserObservable replays its cached user, so this reuses the user that is already
            // loaded. Errors are ignored, and in that case the device is simply not marked.
            mCompositeDisposable
                    .add(
                            mUserObservable // mark the user's default device as bricked while the firmware is transferred
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .filter(user -> user.getDefaultDevice() != null)
                                    .subscribe(
                                            user -> {
                                                mAppDataCache.setDeviceBricked(user.getDefaultDevice(), true);
                                            }, throwable -> {
                                            })
                    );
            if (screen != null) {
                // The screen is told right after the subscription is set up, whether or not the
                // bricked flag has been written yet.
                screen.onOTAProcessStarted();
            }
        }

        @Override
        public void syncFinished(OTAProcessInfo otaProcessInfo) {

            // Uploads the log collected by the sync for the user's default device. The activity
            // data, running data and display-log time are all derived from that same full watch
            // log.
            mUserObservable
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .flatMapCompletable(user -> mApiService.addActivityLog(
                                    user.getUserId(),
                                    user.getDefaultDevice().getId(),
                                    AddActivityLogParser.getActivityData(otaProcessInfo.getFullWatchLog()),
                                    AddActivityLogParser.getRunningData(otaProcessInfo.getFullWatchLog()),
                                    Utilities.formatTime(otaProcessInfo.getFullWatchLog().getDisplayActivityLog().getLogTime())
                            )
                    ).subscribe(new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onComplete() {
                    Log.d("OTA_DFU", "Presenter syncFinished onComplete");
                    LogCacheImpl.clearActivityCache(); // the log has been uploaded, so drop the cached copy
                    OTAProcessContract.OTAProcessScreen screen = OTAProcessPresenter.this.screen.get();
                    if (screen != null) {
                        screen.onSyncFinished();
                    }
                    sendOTACommandsSubject.onNext(otaProcessInfo); // activity log uploaded, move the watch to OTA state
                }

                @Override
                public void onError(Throwable e) {
                    Log.d("OTA_DFU", "Presenter syncFinished error");
                    e.printStackTrace();
                    OTAProcessContract.OTAProcessScreen screen = OTAProcessPresenter.this.screen.get();
                    if (screen != null) {
                        // The error message is compared without regard to case to pick
                        // NETWORK_LOST; any other error is reported as BLUETOOTH_LOST.
                        if ("NETWORK_UNAVAILABLE_ERROR".equalsIgnoreCase(e.getMessage())) {
                            onOtaFailed(OTAProcessContract.OTAProcessScreen.OTA_ERRORS.NETWORK_LOST, screen);
                        } else {
                            onOtaFailed(OTAProcessContract.OTAProcessScreen.OTA_ERRORS.BLUETOOTH_LOST, screen);
                        }
                    }
                }
            });
        }

        /**
         * Syncs the watch one last time so the latest activity log is uploaded before the firmware is transferred
         */
        @SuppressLint("CheckResult")
        @Override
        public void syncRequired(OTAProcessInfo otaProcessInfo) {

            // The returned Disposable is not kept, which is why the CheckResult lint is
            // suppressed.
            mUserObservable
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(user -> {
                        // The user is copied on the main thread and the copy is stored on the info
                        // before the info is handed to the sync pipeline.
                        new Handler(Looper.getMainLooper())
                                .post(() -> {
                                    otaProcessInfo.setUser(user.copy());
                                    syncUserSubject.onNext(otaProcessInfo);
                                });
                    }, throwable -> {
                        throwable.printStackTrace();
                        Log.d("OTA_DFU", "Presenter syncRequired error");
                    });

        }
    };

    /**
     * Shows the failure notification and then informs the screen. Callers check that the screen is
     * non-null before calling, and the screen must be an OTAFragment for the cast.
     */
    private void onOtaFailed(OTAProcessContract.OTAProcessScreen.OTA_ERRORS error, OTAProcessContract.OTAProcessScreen screen) {
        mNotificationManager.showOTAFailedNotification(((OTAFragment) screen).getContext());
        screen.onOTAFailed(error);
    }
    /*******************************
     * VARIABLES
     *********************************/
    private String updateVersion;
    private WatchConnectionState mWatchConnectionState;
    private AppDataCache mAppDataCache;
    /**
     * Carries an OTAProcessInfo from syncRequired to the sync pipeline built in the constructor.
     */
    private PublishSubject<OTAProcessInfo> syncUserSubject = PublishSubject.create();
    /**
     * Carries an OTAProcessInfo whose log upload has succeeded to the pipeline that moves the
     * watch into OTA state.
     */
    private PublishSubject<OTAProcessInfo> sendOTACommandsSubject = PublishSubject.create();
    private Observable<User> mUserObservable;
    /**
     * Holds only the Bluetooth-state subscription from onStartOTA. It is cleared before each
     * restart and disposed in onScreenDestroyed.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private SyncManager mSyncManager;
    private BluetoothManager bluetoothManager;
    /**
     * Holds the user-based subscriptions started by the callbacks. Once onScreenDestroyed has
     * disposed it, anything added later is disposed at once.
     */
    private CompositeDisposable mCompositeDisposable;


    private Realm mRealm;
    private AlertsManager mAlertsManager;

    public OTAProcessPresenter(OTAProcessContract.OTAProcessScreen screen, OTACommunicator otaCommunicator, ApiService apiService, UserProfileService userProfileService,
                               SyncManager syncManager, BluetoothManager bluetoothManager, NotificationManager notificationManager,
                               @NonNull
                                       WatchConnectionState watchConnectionState,
                               @NonNull
                                       AppDataCache appDataCache,
                               AlertsManager alertsManager) {
        this.mNotificationManager = notificationManager;
        this.screen = new WeakReference<>(screen);
        this.otaCommunicator = otaCommunicator;
        this.mAlertsManager = alertsManager;
        this.mApiService = apiService;
        this.mUserProfileService = userProfileService;
        this.bluetoothManager = bluetoothManager;
        // A Realm instance is opened for each presenter and used for the user query;
        // onScreenDestroyed closes it.
        this.mRealm = Realm.getDefaultInstance();
        this.mCompositeDisposable = new CompositeDisposable();
        this.mWatchConnectionState = watchConnectionState;
        this.mAppDataCache = appDataCache;
        // replay(1).autoConnect() runs the user query once, on the first subscription, and gives
        // every later subscriber the same cached user, so the callback steps share a single load.
        this.mUserObservable = this.mUserProfileService.
                getUser(mRealm).
                toObservable()
                .replay(1)
                .autoConnect();

        this.mSyncManager = syncManager;
        // first() acts only on the first result of each command sequence, so every emission on
        // sendOTACommandsSubject is handled.
        mCompositeSubscription.add(
                sendOTACommandsSubject
                        .flatMap(otaProcessInfo -> {
                            // The chunk flag recorded during the sync decides how the commands are
                            // sent to the watch.
                            return otaCommunicator.sendOTACommandsAndMoveToOTAState(mWatchConnectionState.getConnectionObservable(),
                                    otaProcessInfo.shouldUseChunks())
                                    .first();
                        })
                        .subscribe(action -> {
                            // the bond is removed once the watch has been moved to OTA state
                            mWatchConnectionState.setShouldRemoveBondAfterOTACommand(true);
                        }, throwable -> {
                            throwable.printStackTrace();
                            Log.d("OTA_DFU", "Presenter sendOTASubject error");
                        })
        );

        // Each sync request runs performSync through flatMap. Each emitted log is stored on the
        // info together with whether the MTU is at its minimum, and is then passed to syncFinished
        // for upload.
        mCompositeSubscription.add(
                syncUserSubject
                        .flatMap(otaProcessInfo -> mSyncManager.performSync(otaProcessInfo.getUser(), false)
                                    // chunks are used when the MTU is at its minimum
                                    .doOnNext(log -> {
                                        otaProcessInfo.setFullWatchLog(log);
                                        otaProcessInfo.setShouldUseChunks(mSyncManager.isMinMTU());
                                        amotaCallback.syncFinished(otaProcessInfo);
                            })
                                    .doOnError(throwable -> {
                                        // A failed sync is reported as an OTA failure and then
                                        // replaced by an empty stream, so the subscription to
                                        // syncUserSubject stays alive for later requests.
                                        amotaCallback.otaFailed("");
                                        throwable.printStackTrace();
                                        Log.d("OTA_DFU", "Presenter syncUserSubject error");
                                    })
                                    .onErrorResumeNext(rx.Observable.empty())
                        )
                        .subscribe(
                                fullWatchLog -> {

                                },
                                throwable -> {
                                    amotaCallback.otaFailed("");
                                throwable.printStackTrace();
                                Log.d("OTA_DFU", "Presenter syncUserSubject error");
                            }
                        ));

    }

    /**
     * Restarts the whole OTA attempt with updateInfo supplying the download URL and the version;
     * onTryAgainClicked calls it again after a failure.
     */
    private void onStartOTA(Context ctx, FirmwareUpdateInfo updateInfo) {
        // clear() rather than dispose() keeps the composite usable for the add below, so each
        // restart leaves exactly one Bluetooth-state listener.
        if (disposable != null) {
            disposable.clear();
        }


        // The OTA notification is dismissed here, in onScreenDestroyed and in onNextButtonPressed.
        mNotificationManager.dismissNotification(ctx, NotificationManager.OTA_NOTIFICATION_ID);

        // STATE_OFF reports failure and tears down the communicator. STATE_ON re-initializes the
        // communicator and, through flatMap, starts a new download and OTA process for every such
        // emission.
        disposable.add(
                bluetoothManager
                        .getChangeState(
                                BluetoothAdapter.STATE_ON,
                                BluetoothAdapter.STATE_OFF
                        )
                        .doOnNext(state -> {
                            Log.d("OTA_DFU", "Bluetooth state changed to " + state);
                            if (state == BluetoothAdapter.STATE_OFF) {
                                amotaCallback.otaFailed("");
                                otaCommunicator.onDestroy();
                            } else {
                                otaCommunicator.initialize(amotaCallback, mWatchConnectionState.getConnectionObservable());
                                // otaStarted is reported before the download begins, so the screen
                                // shows the start even if the download then fails.
                                amotaCallback.otaStarted();

                            }
                        })
                        .filter(state -> state == BluetoothAdapter.STATE_ON)
                        .flatMap(connState -> {
                            // The download runs on the io scheduler. When it emits, the bytes and
                            // the context are handed to the communicator to start the transfer.
                            return mApiService
                                    .downloadFile(updateInfo.getUpdateUrl())
                                    .toObservable()
                                    .subscribeOn(Schedulers.io())
                                    .doOnNext(data -> {
                                        // updateVersion is set only once data arrives, so
                                        // otaSuccess reports the version of the file that was
                                        // actually downloaded.
                                        updateVersion = updateInfo.getUpdateVersion();
                                        OTAProcessInfo otaProcessInfo = new OTAProcessInfo();
                                        otaProcessInfo.setData(data);
                                        otaProcessInfo.setContext(ctx);
                                        otaCommunicator.startOTAProcess(otaProcessInfo);
                                    });
                        })
                        .subscribe(data -> {

                        }, throwable -> {
                            // Any error in this chain, such as a failed download, ends the
                            // Bluetooth listener and is reported as NETWORK_LOST; only a new call
                            // to onStartOTA subscribes again.
                            throwable.printStackTrace();
                            OTAProcessContract.OTAProcessScreen screen = OTAProcessPresenter.this.screen.get();
                            if (screen != null) {
                                onOtaFailed(OTAProcessContract.OTAProcessScreen.OTA_ERRORS.NETWORK_LOST, screen);
                            }
                        })
        );
    }


    /*******************************
     * INTERFACE METHODS
     *********************************/

    @Override
    public void onScreenStarted(Context context, FirmwareUpdateInfo updateInfo) {
        // Kept so that onTryAgainClicked can restart with the same update.
        mFirmwareUpdateInfo = updateInfo;
        onStartOTA(context, mFirmwareUpdateInfo);
    }


    @Override
    public void onScreenDestroyed(Context context) {
        // dispose() on both composites and unsubscribe() on the Rx1 composite stop all work and
        // make these containers reject new work, so this must be the presenter's last call.
        disposable.dispose();
        mCompositeDisposable.dispose();
        otaCommunicator.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        mCompositeSubscription.unsubscribe();
        mNotificationManager.dismissNotification(context, NotificationManager.OTA_NOTIFICATION_ID);
        mRealm.close();
    }

    @Override
    public void onTryAgainClicked(Context ctx) {
        // Uses the screen's own context, not the ctx argument, together with the stored update
        // info.
        onStartOTA(((OTAFragment) screen.get()).getContext(), mFirmwareUpdateInfo);
    }

    @Override
    public void onNextButtonPressed(Context context) {
        OTAProcessContract.OTAProcessScreen screen = (OTAProcessContract.OTAProcessScreen) this.screen.get();
        if (screen != null) {
            // The notification is dismissed and the screen navigates away only while the screen is
            // still alive.
            mNotificationManager.dismissNotification(context, NotificationManager.OTA_NOTIFICATION_ID);
            screen.goToMainScreen();
        }
    }

}
