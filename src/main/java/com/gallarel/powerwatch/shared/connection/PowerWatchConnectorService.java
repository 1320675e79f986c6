/*
 * Keeps one connection to the watch alive and tears it down when it receives a disconnect intent.
 * On creation it loads the stored user and picks either a bonded device matching the user's
 * default device or the first device a scan finds. It then builds a replayed connection pipeline
 * that refreshes GATT, discovers services, sends an auto-disconnect command when the RX
 * characteristic exists, and retries after disconnects or GATT timeouts. The pipeline, the chosen
 * Bluetooth device and the connected and running flags are all written to the shared
 * WatchConnectionState. Teardown runs on the main thread and clears the singleton, so a later
 * getInstance builds a fresh instance.
 */
package com.gallarel.powerwatch.shared.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.Utils;
import com.gallarel.powerwatch.ble.GattRefreshOperation;
import com.gallarel.powerwatch.ble.Utilities;
import com.gallarel.powerwatch.ble.pairing.Initializer;
import com.gallarel.powerwatch.ble.pairing.PowerWatchCapabilities;
import com.gallarel.powerwatch.ble.pairing.SyncManager;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.shared.PowerWatchScanner;
import com.gallarel.powerwatch.shared.alerts.AlertsCommunicator;
import com.gallarel.powerwatch.shared.alerts.AlertsManager;
import com.gallarel.powerwatch.shared.alerts.NotificationManager;
import com.polidea.rxandroidble.RxBleClient;
import com.polidea.rxandroidble.RxBleConnection;
import com.polidea.rxandroidble.RxBleDevice;
import com.polidea.rxandroidble.exceptions.BleDisconnectedException;
import com.polidea.rxandroidble.exceptions.BleGattCallbackTimeoutException;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.observables.ConnectableObservable;
import rx.subscriptions.CompositeSubscription;

public class PowerWatchConnectorService {

    private static final String TAG = PowerWatchConnectorService.class.getSimpleName();
    /**
     * Intent action that executeCommand treats as a request to tear the connection down; any other
     * action, or a null intent, is ignored.
     */
    public static final String DISCONNECT_ACTION = "com.gallarel.powerwatch.DISCONNECT_WATCH";

    private AlertsCommunicator mAlertsCommunicator;

    private PowerWatchScanner mPowerWatchScanner = new PowerWatchScanner();

    /**
     * Holds the subscription returned by connecting the replayed pipeline, so unsubscribing it in
     * onDestroy stops the connection.
     */
    private CompositeSubscription mCompositeSubscription;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Replays the last emitted connection. It stays null when no user is stored, because onCreate
     * then builds nothing, and teardown resets it to null.
     */
    private ConnectableObservable<RxBleConnection> mBleConnectionObservable;

    /**
     * Singleton slot, cleared by onDestroy so the next getInstance call builds and connects a new
     * instance.
     */
    private static PowerWatchConnectorService sInstance;

    private NotificationManager mNotificationManager;

    private SyncManager mSyncManager;

    private ExecutorService mExecutorService = Executors.newSingleThreadExecutor();

    private AlertsManager mAlertsManager;
    private Realm mRealm;

    private Context mAppContext;
    private WatchConnectionState mWatchConnectionState;


    /**
     * Construction runs onCreate straight away, so an instance exists only after its connection
     * pipeline has been built and connected (when a user is stored).
     */
    private PowerWatchConnectorService(Context appContext) {
        mAppContext = appContext;
        onCreate();
    }

    /**
     * Lazily creates the single instance; while one exists, the context passed to later calls is
     * ignored.
     */
    public static PowerWatchConnectorService getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PowerWatchConnectorService(context);
        }
        return sInstance;
    }

    private void onCreate() {
        Log.d(PowerWatchConnectorService.class.getSimpleName(), "Creating PowerWatchConnectorService");


        // The Realm instance stays open for the object's lifetime and is closed in onDestroy.
        mRealm = Realm.getDefaultInstance();

        final AppComponent appComponent = App.getApp(mAppContext).appComponent;
        mWatchConnectionState = appComponent.getWatchConnectionState();

        mCompositeDisposable = new CompositeDisposable();
        mCompositeSubscription = new CompositeSubscription();

        mAlertsCommunicator = appComponent.getAlertsCommunicator();
        mNotificationManager = appComponent.getNotificationManager();
        mSyncManager = appComponent.getSyncManager();
        mAlertsManager = appComponent.getAlertsManager();
        // With no stored user nothing else happens: no pipeline is built and the service is not
        // marked running.
        final User user = mRealm.where(User.class).findFirst();
        if (user != null) {

            // The default device's stored UUID. When the default device has none, this is null and
            // any bonded device whose name passes the PowerWatch type check qualifies.
            final String macAddress = user.getDefaultDevice() != null ? user.getDefaultDevice().getUUID() : null;
            RxBleDevice rxBleDevice = null;
            if (user.getDefaultDevice() != null) {
                final Set<BluetoothDevice> pairedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
                // Every bonded device is checked and the loop does not stop on a match, so the
                // last matching device wins. A device matches when its name is a PowerWatch type
                // and no UUID is stored, or when Utils.getPhoneWatchUUID maps its address to the
                // stored UUID.
                for (BluetoothDevice currentBluetoothDevice : pairedDevices) {
                    if (((Utilities.isDevicePowerwatchType(currentBluetoothDevice.getName()) && macAddress == null)
                            || Utils.getPhoneWatchUUID(mAppContext, currentBluetoothDevice.getAddress()).equals(macAddress))){
                        rxBleDevice = RxBleClient.create(mAppContext).getBleDevice(currentBluetoothDevice.getAddress());
                    }
                }
            }

            // Direct path: reconnect to the bonded device. Old-firmware devices, or the case with
            // no bonded match, fall through to the scanning path.
            if (rxBleDevice != null && !user.getDefaultDevice().isOldFirmware()) {
                mWatchConnectionState.setBluetoothDevice(rxBleDevice.getBluetoothDevice());
                Log.d(PowerWatchConnectorService.class.getSimpleName(), "Bonded and paired with watch device found, will connect to it");

                // autoConnect is true. Each connection first queues a GATT refresh, then discovers
                // services, and only then is the connection emitted, so subscribers never see a
                // connection before setup finishes. replay(1) makes the result connectable and
                // caches the latest connection.
                mBleConnectionObservable = rxBleDevice.establishConnection(true)
                        .flatMap(rxBleConnection -> rxBleConnection.queue(new GattRefreshOperation()).map(o -> rxBleConnection))
                        .flatMap(rxBleConnection -> rxBleConnection.discoverServices()
                        .map(rxBleDeviceServices -> {
                            // Set when any service exposes the RX characteristic, the same UUID
                            // that writeToCharacteristic writes to.
                            boolean hasRxCharacteristic = false;
                            for (BluetoothGattService bluetoothGattService : rxBleDeviceServices.getBluetoothGattServices()) {
                                Log.e(TAG, "=======SERVICE: " + bluetoothGattService.getUuid());
                                for (BluetoothGattCharacteristic bluetoothGattCharacteristic : bluetoothGattService.getCharacteristics()) {
                                    Log.e(TAG, "==============CHARACTERISTIC: " + bluetoothGattCharacteristic.getUuid());
                                    if (bluetoothGattCharacteristic.getUuid().equals(UUID.fromString(PowerWatchCapabilities.CharacteristicType.BASIC_DTP_SERVICE_PWX_RX.uuidString)))
                                    {
                                        hasRxCharacteristic = true;
                                    }
                                }
                            }
                            return hasRxCharacteristic;
                        })
                        .flatMap(hasRxCharacteristic -> {
                            // Watches with the RX characteristic get the auto-disconnect command,
                            // written in chunks, before the connection is passed on; others are
                            // passed on unchanged.
                            if (hasRxCharacteristic) {
                                return chunkObservable(rxBleConnection, Initializer.getSimpleCommand(Initializer.PWX_AUTO_DISCONNECT_COMMAND)).map(x -> rxBleConnection);
                            }
                            return Observable.just(rxBleConnection);
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                ).doOnError(throwable -> {
                    // doOnError sits before retryWhen, so every failed attempt, including ones
                    // that will be retried, marks the state disconnected and dismisses
                    // notification 654.
                    mWatchConnectionState.setConnected(false);
                    mNotificationManager.dismissNotification(mAppContext, 654);
                }).doOnNext(rxBleConnection -> {
                    // Reached only after setup has finished, so connected means the
                    // auto-disconnect command, if needed, was already written.
                    mWatchConnectionState.setConnected(true);
                    showNotification();
                })
                        // Reconnect after a disconnect or GATT timeout while Bluetooth is still on
                        .retryWhen(obs -> obs.flatMap(o -> {
                            // For example, a BleDisconnectedException with Bluetooth on waits 2000
                            // ms and then resubscribes, running refresh and discovery again. Any
                            // other error, or either of these two with the adapter off, ends the
                            // pipeline with that error.
                            if ((o instanceof BleDisconnectedException || o instanceof BleGattCallbackTimeoutException) && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                                Log.d(PowerWatchConnectorService.class.getSimpleName(), "BleDisconnected, retry");
                                // A bond removal requested for after an OTA command is done once
                                // here and the flag is cleared, so later retries do not unbond
                                // again.
                                if (mWatchConnectionState.isShouldRemoveBondAfterOTACommand()) {
                                    mWatchConnectionState.unPairDevice();
                                    mWatchConnectionState.setShouldRemoveBondAfterOTACommand(false);
                                }
                                return Observable.just(null).delay(2000, TimeUnit.MILLISECONDS);
                            }
                            return Observable.error(o);
                        }))
                        .replay(1);
            } else {
                // Scanning path: takes the first device the scan emits, stores it as the current
                // device, and connects to it with the same setup steps.
                final RxBleClient rxBleClient = RxBleClient.create(mAppContext);
                mBleConnectionObservable = appComponent.getBluetoothManager()
                        .startScan()
                        .first()
                        .doOnNext(bluetoothDevice -> mWatchConnectionState.setBluetoothDevice(bluetoothDevice))
                        .flatMap(bluetoothDevice -> {
                            mWatchConnectionState.setBluetoothDevice(bluetoothDevice);
                            // The retry is attached inside this flatMap, so a reconnect goes back
                            // to the same scanned address instead of scanning again.
                            return rxBleClient.getBleDevice(bluetoothDevice.getAddress()).establishConnection(true)
                                    .flatMap(rxBleConnection -> rxBleConnection.queue(new GattRefreshOperation()).map(o -> rxBleConnection))
                                    .flatMap(rxBleConnection -> rxBleConnection.discoverServices()
                                    .map(rxBleDeviceServices -> {
                                        boolean hasRxCharacteristic = false;
                                        for (BluetoothGattService bluetoothGattService : rxBleDeviceServices.getBluetoothGattServices()) {
                                            Log.e(TAG, "=======SERVICE: " + bluetoothGattService.getUuid());
                                            for (BluetoothGattCharacteristic bluetoothGattCharacteristic : bluetoothGattService.getCharacteristics()) {
                                                Log.e(TAG, "==============CHARACTERISTIC: " + bluetoothGattCharacteristic.getUuid());
                                                if (bluetoothGattCharacteristic.getUuid().equals(UUID.fromString(PowerWatchCapabilities.CharacteristicType.BASIC_DTP_SERVICE_PWX_RX.uuidString))) {
                                                    hasRxCharacteristic = true;
                                                }
                                            }
                                        }
                                        return hasRxCharacteristic;
                                    })
                                    .doOnNext(hasRxCharacteristic -> {
                                        // Bonding is requested only for a device that has the RX
                                        // characteristic; bonded devices are what the direct path
                                        // looks for on a later start.
                                        if (hasRxCharacteristic && mWatchConnectionState.getBluetoothDevice() != null) {
                                            mWatchConnectionState.getBluetoothDevice().createBond();
                                        }
                                    })
                                    .flatMap(hasRxCharacteristic -> {
                                        if (hasRxCharacteristic) {
                                            return chunkObservable(rxBleConnection, Initializer.getSimpleCommand(Initializer.PWX_AUTO_DISCONNECT_COMMAND))
                                                    .map(x -> rxBleConnection);
                                        }
                                        return Observable.just(rxBleConnection);
                                    })
                                    .subscribeOn(AndroidSchedulers.mainThread())
                            ).doOnError(throwable -> {
                                mWatchConnectionState.setConnected(false);
                                mNotificationManager.dismissNotification(mAppContext, 654);
                            }).doOnNext(rxBleConnection -> {
                                mWatchConnectionState.setConnected(true);
                                showNotification();
                            })
                            .retryWhen(obs -> obs.flatMap(o -> {
                                if ((o instanceof BleDisconnectedException || o instanceof BleGattCallbackTimeoutException) && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                                    Log.d(PowerWatchConnectorService.class.getSimpleName(), "BleDisconnected, retry");
                                    if (mWatchConnectionState.isShouldRemoveBondAfterOTACommand()) {
                                        mWatchConnectionState.unPairDevice();
                                        mWatchConnectionState.setShouldRemoveBondAfterOTACommand(false);
                                    }
                                    return Observable.just(null).delay(2000, TimeUnit.MILLISECONDS);
                                }
                                return Observable.error(o);
                            }));
                        }
                ).replay(1);
            }


            // Nothing connects until connect() runs here; onDestroy unsubscribes the returned
            // subscription to stop the connection and its retries.
            mCompositeSubscription.add(mBleConnectionObservable.connect());
            mAlertsManager.reInitUserInfo(user);

            // Alerts are set up only when a default device exists and is not old firmware,
            // whichever connection path was chosen.
            if (user.getDefaultDevice() != null && !user.getDefaultDevice().isOldFirmware()) {
                mAlertsManager.setInitialNotificationsStates(user.getDefaultDevice(), mAppContext);
                mAlertsCommunicator.init(mAppContext);
            }


            // Publishing the pipeline lets subscribers of
            // WatchConnectionState.getConnectionObservable share this one replayed connection.
            mWatchConnectionState.setConnectionObservable(mBleConnectionObservable);

            // Marked running only here, so a missing user leaves the running flag untouched.
            mWatchConnectionState.setIsServiceRunning(true);
        }
    }

    /**
     * Only the disconnect action does anything. A null intent or any other action is a no-op, so
     * getInstance(...).executeCommand(null) only creates the instance.
     */
    public void executeCommand(Intent intent) {
        if (intent != null && DISCONNECT_ACTION.equals(intent.getAction())) {
            onDestroy();
        }
    }

    private void showNotification() {
        mNotificationManager.showConnectionNotification(mAppContext);
    }

    /**
     * Teardown is posted to the main looper, so it runs later and on the main thread whoever calls
     * it. The singleton is cleared last, after the subscription is dropped and the shared state is
     * reset, so a new getInstance gets a fresh instance.
     */
    private void onDestroy() {
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.d("DebugThread", Thread.currentThread().getName());
            mRealm.close();
            Log.d(PowerWatchConnectorService.class.getSimpleName(), "Killing PowerWatchConnectorService");
            mCompositeDisposable.dispose();
            // Unsubscribing from the connected replay stops the connection and any pending retry.
            mCompositeSubscription.unsubscribe();
            mBleConnectionObservable = null;
            mAlertsCommunicator.destroy(mAppContext);
            mNotificationManager.dismissNotification(mAppContext, 654);
            mSyncManager.destroy();

            mWatchConnectionState.setConnected(false);
            mWatchConnectionState.setIsServiceRunning(false);
            // Completes and replaces the shared subject, so the old subject publishes no further
            // pipelines.
            mWatchConnectionState.onDestroy();
            sInstance = null;
        });
    }

    /**
     * Splits the value with Utilities.createChunk, writes every chunk to the RX characteristic,
     * and waits for all writes through toList before emitting a single empty array. If any write
     * fails, the whole observable fails, and that error reaches doOnError and retryWhen in the
     * connection pipeline.
     */
    private Observable<byte[]> chunkObservable(RxBleConnection rxBleConnection, byte[] value) {
        return Observable.from(Utilities.createChunk(value))
                .flatMap(bytes -> writeToCharacteristic(rxBleConnection, bytes))
                .toList()
                .map(ignore -> new byte[0]);
    }

    /**
     * Logs the bytes, then returns the write to the RX characteristic; the write happens when the
     * returned observable is subscribed.
     */
    private Observable<byte[]> writeToCharacteristic(RxBleConnection rxBleConnection, byte[] value) {
        Log.d(PowerWatchConnectorService.class.getSimpleName(), "Writing to characteristic...");
        Utilities.log(PowerWatchConnectorService.class.getSimpleName(), value);
        return rxBleConnection.writeCharacteristic(UUID.fromString(PowerWatchCapabilities.CharacteristicType.BASIC_DTP_SERVICE_PWX_RX.uuidString), value);
    }
}
