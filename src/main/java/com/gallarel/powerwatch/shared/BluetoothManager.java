/*
 * Exposes filtered adapter-state changes, receiver cleanup, and a classic scan that emits found
 * devices.
 */
package com.gallarel.powerwatch.shared;

import android.bluetooth.BluetoothDevice;

import io.reactivex.Observable;

public interface BluetoothManager {

    Observable<Integer> getChangeState(Integer... states);

    void releaseResources();

    rx.Observable<BluetoothDevice> startScan();
}
