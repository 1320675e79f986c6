/*
 * Picks and runs the sync routine that matches the connected watch. performSync takes one
 * connection from the shared WatchConnectionState and discovers its GATT services. It then checks
 * every characteristic against the PowerWatch X receive UUID. That flag picks one of the two
 * communicators in a map keyed by model and flag, and the chosen communicator's sync stream is
 * returned. getConnection instead reports whether an OTA or a DTP service is found first. The flag
 * from the last pick is kept for isMinMTU, and destroy tears down the communicators and puts fresh
 * ones in place.
 */
package com.gallarel.powerwatch.ble.pairing;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Pair;

import com.gallarel.powerwatch.ble.syncing.SyncClassicCommunicator;
import com.gallarel.powerwatch.ble.syncing.SyncXCommunicator;
import com.gallarel.powerwatch.ble.syncing.model.FullWatchLog;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;
import com.gallarel.powerwatch.shared.model.WatchModel;
import com.polidea.rxandroidble.RxBleConnection;
import com.polidea.rxandroidble.RxBleDeviceServices;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import rx.Observable;

public class SyncManagerImpl implements SyncManager {
    private static final String TAG = PairingManager.class.getSimpleName();

    @NonNull
    private WatchConnectionState mWatchConnectionState;
    /**
     * Keyed by model and capable-X flag. performSync rebuilds the same keys, so its lookups depend
     * on WatchModel.getWatchByType returning an equal model each time. After initMap the map holds
     * exactly two entries.
     */
    private final Map<Pair<WatchModel, Boolean>, PowerWatchCommunicator> mCommunicators = new HashMap<>();
    /**
     * Set on each performSync pick, true when the X characteristic was found; false until the
     * first sync.
     */
    private boolean mIsMinMTU;

    public SyncManagerImpl(@NonNull WatchConnectionState watchConnectionState) {
        mWatchConnectionState = watchConnectionState;
        initMap();
    }

    /**
     * Clears and refills the map so destroy can start over with new communicator instances.
     */
    private void initMap() {
        mCommunicators.clear();
        mCommunicators.put(new Pair<>(WatchModel.getWatchByType(WatchModel.ModelType.MATRIX_POWERWATCH_X), true), new SyncXCommunicator());
        mCommunicators.put(new Pair<>(WatchModel.getWatchByType(WatchModel.ModelType.MATRIX_POWERWATCH), false), new SyncClassicCommunicator());
    }

    @Override
    public Observable<FullWatchLog> performSync(User user, boolean needSoff) {
        // first() takes a single connection and ends the upstream, so a later reconnection does
        // not start a second sync from this call.
        return mWatchConnectionState.getConnectionObservable()
                .first()
                .flatMap(connection -> connection.discoverServices()
                        .map(rxBleDeviceServices -> {
                                    // Starts false, and a match on any characteristic of any
                                    // service sets it. The loops keep going after a match, so
                                    // every service and characteristic is still logged.
                                    boolean capableX = false;
                                    for (BluetoothGattService service : rxBleDeviceServices.getBluetoothGattServices()) {
                                        Log.e(TAG, "=======SERVICE: " + service.getUuid());
                                        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                                            Log.e(TAG, "==============CHARACTERISTIC: " + characteristic.getUuid());
                                            // The comparison is exact UUID equality against the
                                            // parsed constant.
                                            UUID compareUUID = UUID.fromString(PowerWatchCapabilities.CharacteristicType.BASIC_DTP_SERVICE_PWX_RX.uuidString);
                                            if (characteristic.getUuid().equals(compareUUID)) {
                                                capableX = true;
                                            }
                                        }
                                    }
                                    // Carries the connection along with the flag so the next step
                                    // can choose a communicator.
                                    return new Pair<RxBleConnection, Boolean>(connection, capableX);
                                }
                        ))
                .flatMap(connectionPair -> {
                    Pair<WatchModel, Boolean> key;
                    // The flag sets mIsMinMTU before the sync starts, so isMinMTU already reflects
                    // this watch while the sync runs.
                    if (connectionPair.second) {
                        key = new Pair<>(WatchModel.getWatchByType(WatchModel.ModelType.MATRIX_POWERWATCH_X), true);
                        mIsMinMTU = true;
                    } else {
                        key = new Pair<>(WatchModel.getWatchByType(WatchModel.ModelType.MATRIX_POWERWATCH), false);
                        mIsMinMTU = false;
                    }
                    // Hands back the chosen communicator's stream, and the trailing first() keeps
                    // only its first FullWatchLog.
                    return mCommunicators
                            .get(key)
                            .performSync(connectionPair.first, user, needSoff);
                })
                .first();
    }

    @Override
    public Observable<Pair<RxBleConnection, Boolean>> getConnection(boolean shouldBeConnected) {
        // When shouldBeConnected is true, connection emissions are skipped until the state reports
        // connected; otherwise the first one passes at once.
        return mWatchConnectionState.getConnectionObservable()
                .filter(rxBleConnection -> !shouldBeConnected || mWatchConnectionState.isConnected())
                .first()
                .flatMap(connection -> connection.discoverServices()
                        .map(rxBleDeviceServices -> {
                            for (BluetoothGattService service : rxBleDeviceServices.getBluetoothGattServices()) {
                                Log.e(SyncManager.class.getSimpleName(), "=======SERVICE: " + service.getUuid());
                                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                                    Log.e(SyncManager.class.getSimpleName(), "==============CHARACTERISTIC: " + characteristic.getUuid());
                                }
                            }
                            // The services go along with the connection so the next map can
                            // inspect them.
                            return new Pair<>(connection, rxBleDeviceServices);
                        })
                        .map(connectionWithServices -> {
                                    RxBleDeviceServices services = connectionWithServices.second;
                                    // Services are checked in discovery order, and whichever of
                                    // OTA or DTP comes first decides: true for OTA, false for DTP,
                                    // with case ignored in the UUID text.
                                    for (BluetoothGattService service : services.getBluetoothGattServices()) {
                                        if (service.getUuid().toString().equalsIgnoreCase(PowerWatchCapabilities.ServiceType.OTA_SERVICE.uuidString)) {
                                            return new Pair<RxBleConnection, Boolean>(connectionWithServices.first, true);
                                        } else if (service.getUuid().toString().equalsIgnoreCase(PowerWatchCapabilities.ServiceType.DTP_SERVICE.uuidString)) {
                                            return new Pair<RxBleConnection, Boolean>(connectionWithServices.first, false);
                                        }
                                    }
                                    // With neither service present, null is emitted, the filter
                                    // drops it, and the following first() then signals
                                    // NoSuchElementException.
                                    return null;
                                }
                        ).filter(connectionWithBoolean -> connectionWithBoolean != null)
                        .first()
                );
    }

    @Override
    public boolean isMinMTU() {
        return mIsMinMTU;
    }

    @Override
    public void destroy() {
        // Each communicator is destroyed before initMap replaces it, so later syncs run on new
        // instances.
        for (PowerWatchCommunicator communicator : mCommunicators.values()) {
            communicator.destroy();
        }
        initMap();
    }
}
