/*
 * Drives the main screen of the watch app by reacting to its lifecycle callbacks. It starts the
 * watch connection service, checks for firmware updates, follows the Bluetooth adapter state and
 * runs syncs with the paired watch. The user record is read once from the default Realm in the
 * constructor and shared by every callback, and onScreenDestroyed closes that Realm. Subscriptions
 * live in three holders with different lifetimes: mCompositeDisposable lasts until destroy, while
 * mStoppedDisposable and mCompositeSubscription are cleared on stop and recreated for the next
 * start. A user pushed into mDownloadInfoSubject, by a sync or by a click, leads to a firmware
 * lookup and a jump to the OTA screen.
 */
package com.gallarel.powerwatch.main;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.gallarel.powerwatch.Utils;
import com.gallarel.powerwatch.ble.pairing.SyncManager;
import com.gallarel.powerwatch.ble.syncing.model.WatchInitInfo;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.db.AppDataCache;
import com.gallarel.powerwatch.main.device.presenter.DevicePresenter;
import com.gallarel.powerwatch.main.profile.language.LanguageController;
import com.gallarel.powerwatch.models.Device;
import com.gallarel.powerwatch.models.FirmwareUpdateInfo;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.ota.OTAActivity;
import com.gallarel.powerwatch.retrofit.ResponseHandlerInterceptor;
import com.gallarel.powerwatch.shared.AppSharedPreferences;
import com.gallarel.powerwatch.shared.BluetoothManager;
import com.gallarel.powerwatch.shared.RxBus;
import com.gallarel.powerwatch.shared.busevents.ReloadDataEvent;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;
import com.gallarel.powerwatch.shared.model.WatchModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements the presenter side of MainContract, receiving screen lifecycle and user events and
 * calling back into the screen through a weak reference.
 */
public class MainPresenter implements MainContract.MainUserActions {

    /**
     * Holds the subscriptions made in onScreenStarted; onScreenStopped disposes it and puts a
     * fresh one in place, since a disposed CompositeDisposable would immediately dispose anything
     * added later.
     */
    @NonNull
    private CompositeDisposable mStoppedDisposable = new CompositeDisposable();
    /**
     * Weak so the presenter never keeps the screen alive; every callback checks get() for null
     * before using it.
     */
    @NonNull
    private WeakReference<MainContract.MainScreen> mScreen;
    @NonNull
    private LanguageController mLanguageController;
    @NonNull
    private RxBus mRxBus;
    /**
     * Live Realm object read once; it is null when no user is stored, and work that outlives the
     * current call receives a copy() instead.
     */
    @Nullable
    private User mRealmUserObject;
    @NonNull
    private Realm mRealm;
    /**
     * Each user emitted here triggers a firmware info lookup and navigation to the OTA screen;
     * startSync and onUpdateUnpairedWatchClicked both feed it.
     */
    private PublishSubject<User> mDownloadInfoSubject = PublishSubject.create();
    @NonNull
    private SyncManager mSyncManager;
    /**
     * RxJava 1 holder for the running sync; after unsubscribe() it is replaced, because an
     * unsubscribed CompositeSubscription unsubscribes any later addition at once.
     */
    @NonNull
    private CompositeSubscription mCompositeSubscription;
    @NonNull
    private BluetoothManager mBluetoothManager;
    @NonNull
    private ApiService mApiService;
    /**
     * Replaced by a main-looper handler in onScreenStarted; onScreenStopped removes all its
     * pending callbacks, which also ends the old-firmware retry loop.
     */
    @NonNull
    private Handler mHandler = new Handler();
    /**
     * Holds subscriptions that must last for the whole presenter lifetime and are disposed only in
     * onScreenDestroyed.
     */
    @NonNull
    private CompositeDisposable mCompositeDisposable;
    @NonNull
    private UserProfileService mUserProfileService;
    @NonNull
    private final AppDataCache mAppDataCache;
    @NonNull
    private final WatchConnectionState mWatchConnectionState;


    /**
     * Opens a Realm instance owned by this presenter and wires two long-lived pipelines:
     * auth-error logout and firmware update navigation.
     */
    public MainPresenter(@NonNull SyncManager syncManager,
                         @NonNull MainContract.MainScreen screen,
                         @NonNull ApiService apiService,
                         @NonNull Context context,
                         @NonNull BluetoothManager bluetoothManager,
                         @NonNull LanguageController languageController,
                         @NonNull UserProfileService userProfileService,
                         @NonNull RxBus rxBus,
                         @NonNull AppDataCache appDataCache,
                         @NonNull WatchConnectionState watchConnectionState,
                         @NonNull ResponseHandlerInterceptor responseHandlerInterceptor) {
        mWatchConnectionState = watchConnectionState;
        mAppDataCache = appDataCache;
        mApiService = apiService;
        mUserProfileService = userProfileService;
        // This Realm instance must be closed in onScreenDestroyed, and as a Realm instance it is
        // bound to the thread that opened it.
        mRealm = Realm.getDefaultInstance();
        // findFirst returns null when no User is stored, which is why most callbacks test
        // mRealmUserObject before use.
        mRealmUserObject = mRealm.where(User.class).findFirst();
        mLanguageController = languageController;
        mScreen = new WeakReference<>(screen);
        mSyncManager = syncManager;
        mCompositeSubscription = new CompositeSubscription();
        mRxBus = rxBus;
        mCompositeDisposable = new CompositeDisposable();
        mBluetoothManager = bluetoothManager;

        // A 2000 ms debounce turns a burst of auth errors into a single logout. A failed logout is
        // ignored and does not end this subscription.
        mCompositeDisposable.add(
                responseHandlerInterceptor.getAuthError()
                        .debounce(2000, TimeUnit.MILLISECONDS)
                        .flatMapCompletable(o -> mUserProfileService
                                .logout()
                                .doOnComplete(() -> {
                                    Log.d(MainPresenter.class.getSimpleName(), "Access token expired, navigating to login...");
                                    screen.logout();
                                })
                                .onErrorComplete()
                        )
                        .subscribe(() -> {
                        }, throwable -> {
                        })
        );

        // Tries the cached firmware info first and, only if that fails, asks the API, passing null
        // for each device field when the user has no default device. Errors are logged and turned
        // into an empty result, so one failed lookup does not end the subject subscription.
        mCompositeDisposable.add(mDownloadInfoSubject
                .flatMapMaybe(user -> mAppDataCache.getFirmwareUpdateInformation(mRealm)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(throwable ->
                                mApiService.getFirmwareUpdateInfo(
                                        user.getUserId(),
                                        user.getDefaultDevice() != null ?
                                                user.getDefaultDevice().getId() : null,
                                        user.getDefaultDevice() != null ?
                                                user.getDefaultDevice().getVersionNo() : null,
                                        user.getLanguage(),
                                        user.getDefaultDevice() != null ?
                                                user.getDefaultDevice().getModelId() : null))
                        .toMaybe()
                        .doOnError(throwable -> Log.e(MainPresenter.class.getSimpleName(), String.valueOf(throwable.getMessage())))
                        .onErrorComplete()
                )
                .doOnNext(firmwareUpdateModel -> {
                    // Builds the OTA arguments from the fetched info, reading model and firmware
                    // flags from the live Realm user rather than the emitted copy.
                    Bundle bundle = new Bundle();
                    FirmwareUpdateInfo updateInfo = new FirmwareUpdateInfo();
                    updateInfo.setUpdateUrl(firmwareUpdateModel.getDeviceFileUrl());
                    updateInfo.setUpdateVersion(firmwareUpdateModel.getDeviceVersionNum());
                    // The model id is stored as text and parsed, for example "3" becomes
                    // WatchModel.getWatchByID(3).
                    bundle.putParcelable("watch_model", WatchModel.getWatchByID(Integer.parseInt(mRealmUserObject.getDefaultDevice().getModelId())));
                    bundle.putSerializable("update_key", updateInfo);
                    // The "recover" flag is added only for devices that are not on old firmware.
                    if (!mRealmUserObject.getDefaultDevice().isOldFirmware()) {
                        bundle.putBoolean("recover", true);
                    }
                    screen.onGoToOTAActivity(bundle);

                }).subscribe(firmwareUpdateModel -> {
                },
                throwable -> {
                    Log.e(MainPresenter.class.getSimpleName(), String.valueOf(throwable.getMessage()));
                }));
    }


    @Override
    public void onScreenStarted(Context context) {
        // Posting to the main-looper handler defers the body to a later pass of the main loop
        // instead of running it inside the start callback.
        mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(() -> {
            // Starts the connection service only when it is not already running, handing it a
            // detached copy of the default device.
            if (mRealmUserObject != null && mRealmUserObject.getDefaultDevice() != null) {
                if (!mWatchConnectionState.isServiceRunning()) {
                    mWatchConnectionState.init(context, mRealmUserObject.getDefaultDevice().copy());
                }
            }
            MainContract.MainScreen screen = mScreen.get();
            if (screen != null) {
                if (mRealmUserObject != null && mRealmUserObject.getDefaultDevice() != null) {
                    // Swipe-to-sync is enabled only for new-firmware devices, the same rule
                    // onSwipeDown checks.
                    screen.enableSwipe(!mRealmUserObject.getDefaultDevice().isOldFirmware());
                    // The update check runs only when the shared preferences allow the dialog; any
                    // error from the request is ignored.
                    if (AppSharedPreferences.shouldShowDialog(context)) {
                        mStoppedDisposable.add(mApiService.getFirmwareUpdateInfo(
                                mRealmUserObject.getUserId(),
                                mRealmUserObject.getDefaultDevice().getId(),
                                mRealmUserObject.getDefaultDevice().getVersionNo(),
                                mRealmUserObject.getLanguage(),
                                mRealmUserObject.getDefaultDevice().getModelId())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(firmwareUpdate -> {

                                    // The current time is stored as soon as a response arrives,
                                    // whether or not an update is then offered.
                                    AppSharedPreferences.storeUpdateShownTime(System.currentTimeMillis(), context);

                                    // The dialog is shown only when
                                    // DevicePresenter.isUpdateAvailable reports that the server
                                    // version is newer than the device version.
                                    if (DevicePresenter.isUpdateAvailable(mRealmUserObject.getDefaultDevice().getVersionNo(), firmwareUpdate.getDeviceVersionNum())) {
                                        FirmwareUpdateInfo updateInfo = new FirmwareUpdateInfo();
                                        updateInfo.setUpdateUrl(firmwareUpdate.getDeviceFileUrl());
                                        updateInfo.setUpdateVersion(firmwareUpdate.getDeviceVersionNum());
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("watch_model", WatchModel.getWatchByID(Integer.parseInt(mRealmUserObject.getDefaultDevice().getModelId())));
                                        if (!mRealmUserObject.getDefaultDevice().isOldFirmware()) {
                                            bundle.putBoolean("recover", true);
                                        }
                                        bundle.putSerializable("update_key", updateInfo);

                                        // Here the OTA bundle is wrapped in an Intent under
                                        // "ota_params" for the dialog, whereas the subject
                                        // pipeline hands the bundle straight to the screen.
                                        Intent intent = new Intent(context, OTAActivity.class);
                                        intent.putExtra("ota_params", bundle);
                                        screen.showFirmwareDialog(intent);
                                    }
                                }, throwable -> {

                                }));
                    }
                }
                // When Bluetooth turns off, the screen is asked to request it and any running sync
                // is cancelled by swapping in a fresh holder. When it turns on, a sync restarts
                // only for old-firmware watches.
                mStoppedDisposable.add(mBluetoothManager.getChangeState(BluetoothAdapter.STATE_ON, BluetoothAdapter.STATE_OFF)
                        .subscribe(integer -> {
                            if (BluetoothAdapter.STATE_OFF == integer) {
                                screen.requestBluetooth();
                                if (!mCompositeSubscription.isUnsubscribed()) {
                                    mCompositeSubscription.unsubscribe();
                                    mCompositeSubscription = new CompositeSubscription();
                                }
                            } else if (BluetoothAdapter.STATE_ON == integer) {
                                if (mRealmUserObject != null && mRealmUserObject.getDefaultDevice() != null
                                        && mRealmUserObject.getDefaultDevice().isOldFirmware()) {
                                    startSync(true);
                                }
                            }
                        }));
            }
        });
    }

    /**
     * Runs at most one sync pass. New-firmware watches need a live connection or the screen gets
     * an error, while old-firmware watches go ahead through getConnection(true). The chain waits
     * for a connection, applies a five-minute guard, syncs, reports to the screen and, for old
     * firmware, schedules the next pass.
     */
    private void startSync(boolean oldFirmware) {
        Log.d(MainPresenter.class.getSimpleName(), "Start sync called, old firmware: " + oldFirmware);
        MainContract.MainScreen screen = mScreen.get();
        if (screen != null) {
            if (!mWatchConnectionState.isConnected()) {
                if (!oldFirmware) {
                    screen.onSyncError("Your PowerWatch is not connected.");
                    return;
                }
            }

            // Callers check that mRealmUserObject is non-null before calling; the copy is detached
            // from Realm so later operators can read it.
            final User user = mRealmUserObject.copy();
            mCompositeSubscription.add(
                    mSyncManager.getConnection(oldFirmware)
                            .filter(device -> {
                                // A connection pair whose second value is true diverts the user to
                                // the firmware download pipeline, and the filter drops it so no
                                // sync runs for it.
                                if (device.second) {
                                    mDownloadInfoSubject.onNext(user);
                                }

                                return !device.second;
                            })
                            .flatMap(objects -> {
                                // With a last sync at 10:00:00, any attempt before 10:05:00
                                // (300000 ms later) shows the wait message and then fails with
                                // "Sync_guard_error". That failure reaches the error handler,
                                // which also reports onSyncError(null) and, for old firmware,
                                // schedules a retry.
                                if (user.getDefaultDevice().getLastSync() != null &&
                                        (user.getDefaultDevice().getLastSync().getTime() + 300000) > System.currentTimeMillis()) {
                                    screen.onSyncError("The time between the two sync must be greater than 5 minutes, please try later...");
                                    return Observable.error(new Throwable("Sync_guard_error"));
                                } else {
                                    // Only pairs whose second value is false pass the filter, so
                                    // onSyncDetected fires for every item that reaches this point.
                                    return Observable.just(objects).doOnNext(device -> {
                                        if (!device.second) {
                                            screen.onSyncDetected();
                                        }
                                    });
                                }
                            })
                            .flatMap(objects -> mSyncManager.performSync(user, true))
                            .doOnNext(watchSyncLog -> mHandler.post(() -> {
                                // Old firmware watches are polled again after each sync
                                if (oldFirmware) {
                                    // Each completed old-firmware sync schedules another startSync
                                    // 24000 ms later, a polling loop that ends when
                                    // onScreenStopped clears the handler.
                                    mHandler.postDelayed(() -> startSync(true), 24000);
                                }
                                screen.onSyncDone(watchSyncLog);
                            }))
                            .first()
                            .subscribe(watchSyncLog -> {
                                        Device device = user.getDefaultDevice();
                                        WatchInitInfo watchInitInfo = watchSyncLog.getWatchInitInfo();

                                        // The device serial is cached only when both the default
                                        // device and the watch init info are present.
                                        if (device != null && watchInitInfo != null)
                                            mAppDataCache.updateDeviceSerial(watchInitInfo.getSerial());
                                    },
                                    error -> {
                                        // Old-firmware failures retry after the same 24000 ms
                                        // delay, so polling continues even after errors.
                                        if (oldFirmware) {
                                            mHandler.postDelayed(() -> startSync(true), 24000);
                                        }
                                        error.printStackTrace();
                                        screen.onSyncError(null);
                                    },
                                    () -> Log.d(MainPresenter.class.getSimpleName(), "SyncCompleted event called!!!"))
            );
        }
    }

    @Override
    public void onScreenStopped(Context context) {
        // Cancels the sync and destroys the SyncManager only while a sync subscription is active,
        // then installs a fresh holder for the next start.
        if (!mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
            mSyncManager.destroy();
            mCompositeSubscription = new CompositeSubscription();
        }

        // Drops the start-time Bluetooth and update-check subscriptions and all pending handler
        // work, then sends the screen the same onSyncError(null) call the sync error path uses.
        mStoppedDisposable.dispose();
        mStoppedDisposable = new CompositeDisposable();
        mHandler.removeCallbacksAndMessages(null);
        MainContract.MainScreen mainScreen = mScreen.get();
        if (mainScreen != null) {
            mainScreen.onSyncError(null);
        }
    }

    @Override
    public void onScreenLaunched(Context context) {
        MainContract.MainScreen screen = mScreen.get();
        if (screen != null) {
            // The app version is sent only when the preferences report an update and a user
            // exists; the version code is saved locally only after the server call completes.
            if (AppSharedPreferences.isUpdate(context) && mRealmUserObject != null) {
                mCompositeDisposable.add(mUserProfileService.updateUser(
                        mRealmUserObject.getUserId(),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        Utils.getAppVersion(),
                        mRealmUserObject.getAccessToken())
                        .subscribe(() -> AppSharedPreferences.saveAppVersion(Utils.getVersionCode(), context),
                                throwable -> Log.e(MainPresenter.class.getSimpleName(), "Sending app version failed...".concat(String.valueOf(throwable.getMessage()))))
                );
            }
            // Applies the chosen locale to both the resources configuration and the JVM default
            // locale; errors from the language lookup are ignored.
            mCompositeDisposable.add(mLanguageController.getLocale(context)
                    .subscribe(locale -> {
                                Configuration configuration = new Configuration(context.getResources().getConfiguration());
                                configuration.locale = locale;
                                Locale.setDefault(locale);
                                context.getResources().updateConfiguration(configuration,
                                        context.getResources().getDisplayMetrics());
                            }
                            , throwable -> {
                            }));
        }
    }

    @Override
    public void onScreenDestroyed(Context context) {
        // After close, mRealmUserObject belongs to a closed Realm and can no longer be read, so no
        // callback should run after this.
        mRealm.close();
        mCompositeDisposable.dispose();
    }

    @Override
    public void reloadDashboardAndFriendsData() {
        // Posts a ReloadDataEvent on the shared bus for whatever subscribers listen to it.
        mRxBus.send(new ReloadDataEvent());
    }

    @Override
    public void onUpdateUnpairedWatchClicked() {
        // Pushes a detached copy of the user into the firmware pipeline, which ends in the OTA
        // screen when info is found.
        mDownloadInfoSubject.onNext(mRealmUserObject.copy());
    }

    @Override
    public void startSyncSearchDelayed(Context context) {
        mHandler.postDelayed(() -> {
        }, 40000);
    }

    @Override
    public void onSwipeDown(Context context) {
        // Manual sync starts only for new-firmware devices; old-firmware watches sync through the
        // Bluetooth-on path and the retry loop instead.
        if (mRealmUserObject != null && mRealmUserObject.getDefaultDevice() != null ? !mRealmUserObject.getDefaultDevice().isOldFirmware() : false) {
            startSync(false);
        }
    }

}
