/*
 * Shared base for the watch communicators, holding the reply parser, the hot notification stream
 * and the subscription that keeps that stream connected. Subclasses choose the write
 * characteristic, build mNotificationObservable in setUpNotification and run pairing;
 * writeToCharacteristic logs each outgoing payload and writes it to the subclass's characteristic.
 */
package com.gallarel.powerwatch.ble.pairing;

import android.util.Log;

import com.gallarel.powerwatch.ble.syncing.model.FullWatchLog;
import com.gallarel.powerwatch.ble.syncing.model.WatchInitInfo;
import com.gallarel.powerwatch.models.User;
import com.polidea.rxandroidble.RxBleClient;
import com.polidea.rxandroidble.RxBleConnection;
import com.polidea.rxandroidble.internal.RxBleLog;

import java.util.UUID;

import rx.Observable;
import rx.functions.Func1;
import rx.observables.ConnectableObservable;
import rx.subscriptions.CompositeSubscription;

import static com.gallarel.powerwatch.ble.Utilities.log;

public abstract class PowerWatchCommunicator {
    protected static final int MTU = 96;
    /**
     * Pairing deadline in milliseconds: 360000 ms is six minutes.
     */
    protected static final long PAIRING_TIMEOUT = 360000L;

    protected MainCommandParser mainCommandParser;
    /**
     * Null until setUpNotification runs, so pairing steps that read it must run after that call.
     */
    protected ConnectableObservable<byte[]> mNotificationObservable;
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public abstract Func1<RxBleConnection, Observable<WatchInitInfo>> performPairing(User user, boolean sendUTCTime);
    public abstract Observable<FullWatchLog> performSync(RxBleConnection connection, User user, boolean soff);

    public PowerWatchCommunicator() {
        // Sets the client's static log level each time a communicator is built.
        RxBleClient.setLogLevel(RxBleLog.DEBUG);
        mainCommandParser = new MainCommandParser();
    }

    protected abstract String getTAG();
    protected abstract UUID getCharacteristicUUID();
    protected abstract void setUpNotification(RxBleConnection connection);

    public void destroy() {
        mCompositeSubscription.unsubscribe();
    }

    protected Observable<byte[]> writeToCharacteristic(RxBleConnection connection, byte[] bytes) {
        Log.d(getTAG(), "Writing to characteristic...");
        log(getTAG(), bytes);
        return connection.writeCharacteristic(getCharacteristicUUID(), bytes);
    }
}
