/*
 * Drives the device screen: it loads the user's default device from Realm once, shows the device,
 * its alarm and unpair state, then gets firmware update info from the local cache or, if that
 * fails, the API, and tells the screen whether an update is available. Later actions (unpair,
 * update, watch face, alarm off) reuse the same replayed user stream and the firmware info saved
 * by the launch chain. The screen is held weakly, and each handler does nothing once it is gone.
 * Every subscription goes into one composite that, with the Realm instance, lives until
 * onScreenDestroyed.
 */
package com.gallarel.powerwatch.main.device.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Pair;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.Validator;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.db.AppDataCache;
import com.gallarel.powerwatch.main.device.DeviceContract;
import com.gallarel.powerwatch.models.Alarm;
import com.gallarel.powerwatch.models.Device;
import com.gallarel.powerwatch.models.FirmwareUpdateInfo;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.shared.AppSharedPreferences;
import com.gallarel.powerwatch.shared.alerts.AlertsCommunicator;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;
import com.gallarel.powerwatch.shared.model.WatchModel;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import java.lang.ref.WeakReference;

public class DevicePresenter implements DeviceContract.DeviceUserActions {

    // Compares only the first eight characters of both version strings.
    public static boolean isUpdateAvailable(String deviceFirmwareVersion, String currentFirmwareVersion) {

        // A latest version that is null or shorter than eight characters, or a device version
        // shorter than eight, counts as no update.
        if (deviceFirmwareVersion.length() < 8 || currentFirmwareVersion == null || currentFirmwareVersion.length() < 8) {
            return false;
        }

        // Despite the names, the first prefix comes from the device version and the second from
        // the latest version.
        String currentFirmwareVersionCheck = deviceFirmwareVersion.substring(0, 8);
        String latestFirmwareVersionCheck = currentFirmwareVersion.substring(0, 8);

        // True only when the device prefix sorts strictly before the latest one by
        // String.compareTo, character by character: "01.02.09" against "01.02.10" first differs at
        // index 6, where '0' comes before '1', so the result is true; equal prefixes give false.
        return (currentFirmwareVersionCheck.compareTo(latestFirmwareVersionCheck) < 0);
    }

    /**
     * Held weakly so the presenter does not keep a destroyed screen alive; each handler reads it
     * once and skips all work when it has been cleared.
     */
    private WeakReference<DeviceContract.DeviceScreen> mScreen;
    private UserProfileService mUserProfileService;
    private ApiService mApiService;

    /**
     * Opened in the constructor and closed in onScreenDestroyed; both the user query and the
     * firmware cache read use it.
     */
    private Realm mRealm;
    /**
     * Collects every subscription the handlers make, so onScreenDestroyed can cancel them
     * together.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * The user is loaded at most once: replay(1).autoConnect() starts the query on the first
     * subscription and hands the cached user to every later one, including the nested subscription
     * inside onScreenLaunched.
     */
    private Observable<User> mUserObservable;

    private WatchConnectionState mWatchConnectionState;
    /**
     * Written by the onScreenLaunched chain and read by onUpdateClicked, so an update click only
     * sees server data after that chain has succeeded.
     */
    private FirmwareUpdateInfo firmwareUpdateInfo;
    private AppDataCache mAppDataCache;

    private AlertsCommunicator mAlertsCommunicator;

    public DevicePresenter(@NonNull DeviceContract.DeviceScreen screen, UserProfileService userProfileService, @NonNull ApiService apiService,
                           AppDataCache appDataCache, AlertsCommunicator alertsCommunicator, @NonNull WatchConnectionState watchConnectionState) {
        mUserProfileService = userProfileService;
        mAlertsCommunicator = alertsCommunicator;
        mAppDataCache = appDataCache;
        mScreen = new WeakReference<>(screen);
        mApiService = apiService;
        mWatchConnectionState = watchConnectionState;

        mRealm = Realm.getDefaultInstance();
        mCompositeDisposable = new CompositeDisposable();

        mUserObservable = mUserProfileService.getUser(mRealm).toObservable().replay(1).autoConnect();
        firmwareUpdateInfo = new FirmwareUpdateInfo();
    }

    /**
     * Runs on each resume of the fragment; every run adds a new chain to the composite and
     * re-reads the replayed user rather than querying again.
     */
    @Override
    public void onScreenLaunched(@NonNull Context context) {

        DeviceContract.DeviceScreen screen = mScreen.get();

        if (screen != null) {

            // First step per user: for the MATRIX_POWERWATCH_X model only, the alarm row is filled
            // from the device's alarm, and for any model the unpair button is hidden when the
            // device is bricked.
            mCompositeDisposable.add(mUserObservable.doOnNext(user -> {

                Device device = user.getDefaultDevice();

                // A non-numeric model id throws here; the error consumer below only logs it, so
                // nothing more is shown.
                WatchModel watchModel = WatchModel.getWatchByID(Integer.parseInt(device.getModelId()));

                if (watchModel != null) {

                    if (watchModel.getWatchID() == WatchModel.ModelType.MATRIX_POWERWATCH_X.ordinal()) {

                        Alarm alarm = device.getAlarm();
                        if (alarm == null) {

                            screen.setAlarm(false, "");
                        } else {

                            screen.setAlarm(true, alarm.getTime());
                        }
                    }
                }

                screen.disableUnpairingButton(device.isBricked());

            }).map(user -> {

                Device device = user.getDefaultDevice();
                // Looks up the WatchModel for the model id so showDevice receives the device and
                // its model as one pair.
                return new Pair<>(device, WatchModel.watchModels.get(WatchModel.ModelType.getWatch(Integer.parseInt(user.getDefaultDevice().getModelId()))));
            }).doOnNext(deviceWatchModelPair -> screen.showDevice(deviceWatchModelPair.first, deviceWatchModelPair.second))
                    .flatMap(device -> mUserObservable.flatMapSingle(user -> mAppDataCache.getFirmwareUpdateInformation(mRealm).subscribeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(throwable -> mApiService.getFirmwareUpdateInfo(user.getUserId(), user.getDefaultDevice() != null ? Long.valueOf(user.getDefaultDevice().getId()) : null, user.getDefaultDevice().getVersionNo(), user.getLanguage(), user.getDefaultDevice().getModelId())).map(firmwareUpdate -> new Pair<>(user, firmwareUpdate))))
                    .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(userFirmwareUpdatePair -> {

                        // The pair comes from a second subscription to the replayed user: the
                        // cached firmware info from AppDataCache, or, when that read errors, the
                        // API's answer for this user and device. Its URL and version are kept for
                        // onUpdateClicked.
                        firmwareUpdateInfo.setUpdateUrl(userFirmwareUpdatePair.second.getDeviceFileUrl());
                        firmwareUpdateInfo.setUpdateVersion(userFirmwareUpdatePair.second.getDeviceVersionNum());

                        // Only a device version whose first eight characters sort before the
                        // server's shows the update button; any other result, including a server
                        // version under eight characters, shows up to date.
                        if (isUpdateAvailable(userFirmwareUpdatePair.first.getDefaultDevice().getVersionNo(), userFirmwareUpdatePair.second.getDeviceVersionNum())) {

                            screen.showUpdateAvailable();
                        } else {

                            screen.showDeviceUpToDate(true);
                        }
                    }, throwable -> {
                        // Every failure is logged, but only the network-unavailable message
                        // changes the screen: the button is left clickable as up to date and a
                        // no-connection message appears.
                        Log.e(DevicePresenter.class.getSimpleName(), String.valueOf(throwable.getMessage()));
                        if ("NETWORK_UNAVAILABLE_ERROR".equalsIgnoreCase(throwable.getMessage())) {
                            screen.showDeviceUpToDate(true);
                            screen.showMessage(context.getString(R.string.no_internet_connection));
                        }
                    }));
        }
    }

    @Override
    public void onScreenDestroyed() {
        // Disposing cancels every chain still running, so no result reaches the screen after this.
        mRealm.close();
        mCompositeDisposable.dispose();
    }

    @Override
    public void onUnPairClicked(Context context) {

        DeviceContract.DeviceScreen screen = mScreen.get();
        if (screen != null) {

            // Unpairs on the server with the cached user's id and default device id; the stored
            // update-shown time is reset to -1 as soon as that succeeds, before the switch to the
            // main thread.
            mCompositeDisposable.add(mUserObservable.flatMapCompletable(user -> mApiService.unPairDevice(user.getUserId(), user.getDefaultDevice().getId())).doOnComplete(() -> {
                AppSharedPreferences.storeUpdateShownTime(-1, context);
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {

                        // Local teardown runs only after the server call has completed: the
                        // connection state forgets the device and is destroyed before the screen
                        // is told.
                        mWatchConnectionState.unPairDevice();
                        mWatchConnectionState.destroy(context);
                        screen.onDeviceUnPaired();

                    }, throwable -> {
                        // Failures are logged; only the network-unavailable message is shown to
                        // the user.
                        Log.d(DevicePresenter.class.getSimpleName(), String.valueOf(throwable.getMessage()));
                        if ("NETWORK_UNAVAILABLE_ERROR".equalsIgnoreCase(throwable.getMessage())) {
                            screen.showMessage(context.getString(R.string.no_internet_connection));
                        }
                    }
            ));
        }
    }

    @Override
    public void onUpdateClicked(Context context) {

        DeviceContract.DeviceScreen screen = mScreen.get();
        if (screen != null) {

            // Checked up front so no stream starts while offline; the early return leaves
            // firmwareUpdateInfo untouched.
            if (!Validator.isNetworkAvailable(context)) {

                screen.showMessage(context.getString(R.string.no_internet_connection));
                return;
            }

            mCompositeDisposable.add(mUserObservable.map(User::getDefaultDevice).observeOn(AndroidSchedulers.mainThread()).subscribe(device -> {

                // Uses the version saved by the launch chain: if it is newer, the OTA screen opens
                // directly; otherwise a dialog still offers to flash the firmware.
                if (isUpdateAvailable(device.getVersionNo(), firmwareUpdateInfo.getUpdateVersion())) {

                    screen.goToOTAScreen(device, firmwareUpdateInfo);
                } else {

                    screen.showDeviceUpToDateDialog(device, firmwareUpdateInfo);
                }
            }, throwable -> Log.d(DevicePresenter.class.getSimpleName(), String.valueOf(throwable.getMessage()))));
        }
    }

    @Override
    public void onAddNewAlarmClicked() {

        DeviceContract.DeviceScreen screen = mScreen.get();
        if (screen != null) {

            screen.showSetAlarmScreen();
        }
    }

    @Override
    public void onWatchFaceClicked() {

        DeviceContract.DeviceScreen screen = mScreen.get();
        if (screen != null) {

            // Without a live watch connection the watch face screen is not opened; errors from the
            // user stream are dropped silently.
            if (!mWatchConnectionState.isConnected()) {

                screen.showMessage("Your PowerWatch is not connected.");
            } else {

                mCompositeDisposable.add(mUserObservable.map(User::getDefaultDevice).subscribe(screen::showWatchFaceScreen, throwable -> {
                }));
            }
        }
    }

    @Override
    public void onAlarmDisabled() {

        DeviceContract.DeviceScreen screen = mScreen.get();
        if (screen != null) {

            // Turns the existing alarm off on the server, passing null for the other alarm fields.
            // On success the local alarm is disabled through the communicator, and on failure the
            // toggle is set back on with the old time.
            mCompositeDisposable.add(mUserObservable.flatMapCompletable(user -> {
                Alarm alarm = user.getDefaultDevice().getAlarm();
                if (alarm != null) {

                    String alarmTime = alarm.getTime();
                    return mApiService.updateDeviceAlarm(user.getUserId(), alarm.getId(), null, null, false).doOnComplete(() -> mAlertsCommunicator.disableAlarm())
                            .observeOn(AndroidSchedulers.mainThread()).doOnError(throwable -> screen.setAlarm(true, alarmTime));
                }
                // With no alarm this Completable never ends, so neither callback runs and the
                // toggle stays as the user left it until the composite is disposed.
                return Completable.never();
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
                // Reached only after the server update succeeded; errors are ignored here because
                // the restore has already run in doOnError.
                screen.setAlarm(false, "");
            }, throwable -> {
            }));
        }
    }
}
