/*
 * Chooses and runs the pairing communicator that fits the connected watch. performPairing takes
 * the first connection from WatchConnectionState, discovers its GATT services and marks the watch
 * as PowerWatch X when any characteristic matches the PWX RX UUID. That flag picks one of two
 * communicators built in the constructor, whose pairing function then runs on the same connection
 * with sendUTCTime set to true. After the first WatchInitInfo every communicator is destroyed,
 * closing their notification streams.
 */
package com.gallarel.powerwatch.ble.pairing;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Pair;

import com.gallarel.powerwatch.ble.pairing.PowerWatchCapabilities.CharacteristicType;
import com.gallarel.powerwatch.ble.syncing.model.WatchInitInfo;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;
import com.gallarel.powerwatch.shared.model.WatchModel;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import rx.Observable;

public class PairingManagerImpl implements PairingManager {
    private static final String TAG = PairingManager.class.getSimpleName();

    private WatchConnectionState mWatchConnectionState;
    /**
     * Keyed by model and capability flag; lookup builds a new Pair, so it finds an entry only if
     * its WatchModel and Boolean compare equal to those stored in the constructor.
     */
    private final Map<Pair<WatchModel, Boolean>, PowerWatchCommunicator> mCommunicators = new HashMap<>();

    public PairingManagerImpl(@NonNull WatchConnectionState watchConnectionState) {
        mWatchConnectionState = watchConnectionState;

        mCommunicators.put(new Pair<>(WatchModel.getWatchByType(WatchModel.ModelType.MATRIX_POWERWATCH_X), true), new PairingXCommunicator());
        mCommunicators.put(new Pair<>(WatchModel.getWatchByType(WatchModel.ModelType.MATRIX_POWERWATCH), false), new PairingClassicCommunicator());
    }

    @Override
    public Observable<WatchInitInfo> performPairing(Context context, User user) {
        return mWatchConnectionState.getConnectionObservable()
                .first()
                .flatMap(conn -> conn.discoverServices()
                        .map(services -> {
                            // Every service and characteristic UUID is logged at error level while
                            // scanning; one match anywhere sets the flag.
                            boolean isNewProprietaryUART = false;
                            for(BluetoothGattService bgs: services.getBluetoothGattServices()) {
                                Log.e(TAG, "=======SERVICE: " + bgs.getUuid());

                                for(BluetoothGattCharacteristic gchar: bgs.getCharacteristics()) {
                                    Log.e(TAG, "==============CHARACTERISTIC: " + gchar.getUuid());

                                    if(gchar.getUuid().equals(
                                            UUID.fromString(CharacteristicType.BASIC_DTP_SERVICE_PWX_RX
                                                    .uuidString))) {
                                        isNewProprietaryUART = true;
                                    }
                                }
                            }

                            return new Pair<>(conn, isNewProprietaryUART);
                        }))
                .flatMap(connAndCapability -> {
                    Pair<WatchModel, Boolean> modelAndCapability;
                    // true selects PairingXCommunicator and false the classic one, matching the
                    // keys put in the constructor.
                    if(connAndCapability.second) {
                        modelAndCapability = new Pair<>(WatchModel.getWatchByType(WatchModel.ModelType.MATRIX_POWERWATCH_X), true);
                    } else {
                        modelAndCapability = new Pair<>(WatchModel.getWatchByType(WatchModel.ModelType.MATRIX_POWERWATCH), false);
                    }
                    return Observable.just(connAndCapability.first)
                            .flatMap(mCommunicators.get(modelAndCapability).performPairing(user, true));
                })
                .first()
                .doOnNext(watchInitInfo ->{
                    // Destroying on success stops both communicators' notification subscriptions;
                    // the emitted WatchInitInfo still passes downstream.
                    destroy();
                });
    }

    @Override
    public void destroy(){
        for (PowerWatchCommunicator communicator : mCommunicators.values()) {
            communicator.destroy();
        }
    }
}
