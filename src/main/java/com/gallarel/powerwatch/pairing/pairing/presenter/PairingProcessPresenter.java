/*
 * Drives the pairing screen: it makes sure the watch connection service is running, asks the
 * pairing manager to pair the stored user with a watch, then registers the paired watch with the
 * cloud API and reports success or failure back to the screen. The screen is held through a weak
 * reference, and a null screen means no work is done. RxJava 1 subscriptions and RxJava 2
 * disposables are collected separately so that onDestroy can release both, together with the Realm
 * instance opened in the constructor. mPermissionsShown is shared between the pairing success path
 * and onScreenResumed; once it is set, onScreenResumed no longer requests contact and phone-state
 * permissions. The expected order is construction, then onScreenLaunched or startPairing, then
 * resumes, then onNextClicked after a success, and finally onDestroy.
 */
package com.gallarel.powerwatch.pairing.pairing.presenter;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.gallarel.powerwatch.Utils;
import com.gallarel.powerwatch.ble.pairing.PairingManager;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.models.Device;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.pairing.pairing.PairingProcessContract.PairingProcessScreen;
import com.gallarel.powerwatch.pairing.pairing.PairingProcessContract.PairingProcessUserActions;
import com.gallarel.powerwatch.shared.alerts.AlertsManager;
import com.gallarel.powerwatch.shared.alerts.AlertsManagerImpl;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;
import com.gallarel.powerwatch.shared.model.WatchModel;
import com.polidea.rxandroidble.exceptions.BleDisconnectedException;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.TimeZone;

import rx.subscriptions.CompositeSubscription;

/**
 * Presenter class for the 'Pairing process' screen
 */
public class PairingProcessPresenter implements PairingProcessUserActions {
    private static final String TAG = PairingProcessPresenter.class.getSimpleName();

    //WeakReference of active Screen
    private WeakReference<PairingProcessScreen> mScreen;
    //Manages notifications/alerts
    private AlertsManager mAlertsManager;
    /**
     * Opened in the constructor and closed in onDestroy, so any Realm query here must happen
     * before onDestroy.
     */
    private final Realm mRealm;
    /**
     * First stored User, read once at construction; null when nobody is stored, which makes
     * startPairing report failure at once.
     */
    private User mUser;
    //Manages watch's connection
    private WatchConnectionState mWatchConnectionState;
    //Cloud service to connect to the remote API
    private ApiService mApiService;
    //Manages the pair requests
    private PairingManager mPairingManager;
    /**
     * Holds the RxJava 1 pairing subscription so that onDestroy can unsubscribe it.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Holds the RxJava 2 API and permission requests, disposed in onDestroy.
     */
    private CompositeDisposable mCompositeDisposable;

    //Flags that signals whether the user has already seen the permission requests
    private boolean mPermissionsShown = false;

    /**
     * Default constructor
     * */
    public PairingProcessPresenter(PairingProcessScreen pairingProcessScreen, ApiService apiService, UserProfileService userProfileService, Context context, AlertsManager alertsManager, PairingManager pairingManager, WatchConnectionState watchConnectionState, BluetoothAdapter bluetoothAdapter) {
        this.mWatchConnectionState = watchConnectionState;
        this.mAlertsManager = alertsManager;
        this.mScreen = new WeakReference<>(pairingProcessScreen);
        this.mPairingManager = pairingManager;
        this.mApiService = apiService;
        this.mCompositeSubscription = new CompositeSubscription();
        // Paired with mRealm.close() in onDestroy.
        mRealm = Realm.getDefaultInstance();
        mUser = mRealm.where(User.class).findFirst();
        this.mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onScreenLaunched(final Context context, final Long userID, final WatchModel model) {
        // Pairing begins as soon as the screen is created, with no separate start step.
        startPairing(context, model);
    }

    @Override
    public void onNextClicked(@Nullable Context context) {
        if (context != null) {
            //Start the connection service with the user's default device
            Device device = null;
            // The device stays null when there is no user or no default device, and init then
            // receives null.
            if (mUser != null && mUser.getDefaultDevice() != null) {
                device = mUser.getDefaultDevice().copy();
            }
            // Starting the service is skipped when no context is given, but navigation below still
            // happens.
            mWatchConnectionState.init(context, device);
        }

        //The next screen is the main screen
        mScreen.get().returnToMainScreen();
    }

    @Override
    public void startPairing(@NonNull final Context context, final WatchModel model) {
        // The service is started with no device only when it is not already running; a running
        // service is left as it is.
        if (!mWatchConnectionState.isServiceRunning()) {
            mWatchConnectionState.init(context, null);
        }

        // If the screen has already been collected, nothing is started and no result is reported.
        final PairingProcessScreen screen = mScreen.get();
        if (screen != null) {
            //Kill the process if there's no user logged
            if (mUser == null) {
                screen.onPairingFinished(false);
                return;
            }
            // The pairing manager gets a copy of the user, while mUser itself only supplies the
            // id.
            final User user = mUser.copy();
            //Get the user ID
            final Long userId = mUser.getUserId();
            // first() ends the stream after the first watch info, so the success branch runs once
            // per pairing attempt.
            mCompositeSubscription.add(mPairingManager.performPairing(context.getApplicationContext(), user)
                    .first()
                    .subscribe(watchInitInfo -> {
                                Log.d(TAG, "Pairing success!");
                                // The UUID combines the phone with the connected watch's Bluetooth
                                // address, or with an empty string when no device is known.
                                final String uuid = Utils.getPhoneWatchUUID(context, mWatchConnectionState.getBluetoothDevice() != null? mWatchConnectionState.getBluetoothDevice().getAddress() : "");
                                //Register the watch info (serial number, UUID) in the cloud
                                mCompositeDisposable.add(mApiService.addDevice(userId, watchInitInfo.getSerial(), uuid, TimeZone.getDefault(), model.getWatchID(), model.getName(), watchInitInfo.getVersion(), watchInitInfo.getBattery())
                                .subscribe(device -> {
                                    //Show a success result
                                    new Handler(Looper.getMainLooper()).post(() -> screen.onPairingFinished(true));

                                    // Both posts target the main looper and run in order, so the
                                    // success tick appears before any permission request.
                                    new Handler(Looper.getMainLooper()).post(() -> {
                                        if (device.isNotificationsSupported()) {
                                            //If the current watch supports Notification Monitor, ask for permissions and notify the user
                                            if (screen.isResumed()) {
                                                // Setting the flag here stops onScreenResumed from
                                                // asking again; this path itself does not check the
                                                // flag, so each successful pairing asks.
                                                mPermissionsShown = true;
                                                // The results for each permission are ignored and
                                                // errors are swallowed; only the termination step
                                                // matters.
                                                mCompositeDisposable.add(screen.getRxPermissions()
                                                        .requestEach(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE)
                                                        .doOnTerminate(() -> {
                                                            // This runs once the permission stream completes or
                                                            // fails, and the dialog is shown only when
                                                            // notification access is still off.
                                                            if (!AlertsManagerImpl.isNotificationServiceEnabled(context)) {
                                                                AlertsManagerImpl.buildNotificationServiceAlertDialog(context).show();
                                                            }
                                                        })
                                                        .subscribe(permissionResult -> {
                                                            }, throwable -> {
                                                            })
                                                );
                                            }
                                        }
                                    });
                                        }, throwable -> {
                                            //Show a failed message
                                            screen.onPairingFinished(false);
                                        }
                                ));
                                //Stop the connection service
                                mWatchConnectionState.destroy(context);

                                // After stopping the service, this blocks the thread that
                                // delivered the pairing result for 2000 ms; an interrupt is only
                                // printed.
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            },
                            throwable -> {
                                if (throwable != null) {
                                    // A BLE disconnect is not reported as a failure, so the screen
                                    // keeps showing the searching state; every error is still
                                    // logged.
                                    if (!(throwable instanceof BleDisconnectedException)) {
                                        //Pairing failed, show a failed message
                                        screen.onPairingFinished(false);
                                    }
                                    // Concatenating with an empty string logs "null" rather than
                                    // throwing when the message is null.
                                    Log.d(TAG, "" + throwable.getMessage());
                                }
                            }
                    )
            );
        }
    }

    @Override
    public void onScreenResumed(Context context) {
        // onScreenResumed and the success path share the same permission logic, but here it
        // depends on the stored default device rather than the API result.
        final PairingProcessScreen screen = mScreen.get();
        if (screen != null) {
            // All three checks must pass: a user exists, the user has a default device, and that
            // device supports notifications.
            if (mUser != null && (mUser.getDefaultDevice() != null) && mUser.getDefaultDevice().isNotificationsSupported()) {
                //If the current watch supports Notification Monitor, ask for permissions and notify the user
                if (!mPermissionsShown && screen.isResumed()) {
                    // The flag is set before the request, so another resume while the system
                    // dialog is showing does not ask a second time.
                    mPermissionsShown = true;
                    mCompositeDisposable.add(screen.getRxPermissions()
                            .requestEach(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE)
                            .doOnTerminate(() -> {
                                if (!AlertsManagerImpl.isNotificationServiceEnabled(context)) {
                                    AlertsManagerImpl.buildNotificationServiceAlertDialog(context).show();
                                }
                            })
                            .subscribe(permissionResult -> {
                                    }, throwable -> {
                                    })
                    );
                }
            }
        }
    }

    @Override
    public void onDestroy(Context context) {
        //Only stop the service if no watch has been paired
        if (((mUser == null) || (mUser.getDefaultDevice() == null)) && mWatchConnectionState.isServiceRunning()) {
            mWatchConnectionState.destroy(context);
        }
        //Close Realm instance
        mRealm.close();
        //Cleanup remaining Rx disposables
        mCompositeDisposable.dispose();
        // After this call the presenter cannot be reused, because Realm is closed and both
        // containers are disposed.
        mCompositeSubscription.unsubscribe();

        // The pairing manager is released last, after its subscription has been cancelled.
        mPairingManager.destroy();
    }
}
