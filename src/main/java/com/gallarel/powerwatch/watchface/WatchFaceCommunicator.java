/*
 * Sends a watch face choice to the watch over BLE. The command bytes for a face index are split
 * into chunks, each chunk is written to the watch's RX characteristic, and one result is emitted
 * once all writes finish. The void overload waits for a connected connection and starts the send
 * itself, while the Observable overload lets a caller that already holds a connection compose the
 * write.
 */
package com.gallarel.powerwatch.watchface;

import android.support.annotation.NonNull;
import android.util.Log;

import com.gallarel.powerwatch.ble.Utilities;
import com.gallarel.powerwatch.ble.pairing.Initializer;
import com.gallarel.powerwatch.ble.pairing.PowerWatchCapabilities;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;
import com.polidea.rxandroidble.RxBleConnection;

import java.util.UUID;

import rx.Observable;

public class WatchFaceCommunicator {

    private WatchConnectionState mWatchConnectionState;

    /**
     * Constant order matters because ordinal() is the index sent: DEFAULT is 0, STRIPPED 1 and
     * SPLIT 2.
     */
    public enum WATCH_FACES{
        DEFAULT,
        STRIPPED,
        SPLIT
    }

    public WatchFaceCommunicator(final WatchConnectionState watchConnectionState){
        mWatchConnectionState = watchConnectionState;
    }

    /**
     * Sends the given watch face to the watch once it is connected.
     * @param index the watch face to send
     */
    public void sendWatchFace(@NonNull final WATCH_FACES index){
        // Only the first connection emitted while connected is used; success is ignored and errors
        // are just printed.
        mWatchConnectionState.getConnectionObservable()
                .filter(rxBleConnection -> mWatchConnectionState.isConnected())
                .first()
                .flatMap(rxBleConnection -> sendWatchFace(rxBleConnection, index.ordinal()))
                .subscribe(rxBleConnection -> {
                    //Do nothing
                }, Throwable::printStackTrace);
    }

    public Observable<RxBleConnection> sendWatchFace(final RxBleConnection rxBleConnection, final int watchFaceIndex){
        return chunkObservable(rxBleConnection, Initializer.getFontCommand(watchFaceIndex))
                .map(aVoid -> rxBleConnection);
    }

    private Observable<byte[]> chunkObservable(final RxBleConnection rxBleConnection, final byte[] writeBuffer){
        // toList waits for every chunk write to complete, then a single empty array is emitted; a
        // failed write errors the whole stream.
        return Observable.from(Utilities.createChunk(writeBuffer))
                .flatMap(chunk -> writeToCharacteristic(rxBleConnection, chunk))
                .toList()
                .map(writtenChunks -> new byte[0]);
    }

    private Observable<byte[]> writeToCharacteristic(final RxBleConnection rxBleConnection, final byte[] writeBuffer){
        Log.d(WatchFaceCommunicator.class.getSimpleName(), "Writing to characteristic...");
        Utilities.log(WatchFaceCommunicator.class.getSimpleName(), writeBuffer);
        return rxBleConnection.writeCharacteristic(
                UUID.fromString(PowerWatchCapabilities.CharacteristicType.BASIC_DTP_SERVICE_PWX_RX.uuidString),
                writeBuffer);
    }



}
