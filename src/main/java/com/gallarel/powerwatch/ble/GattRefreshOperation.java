package com.gallarel.powerwatch.ble;

import android.bluetooth.BluetoothGatt;
import android.util.Log;

import com.polidea.rxandroidble.RxBleCustomOperation;
import com.polidea.rxandroidble.internal.connection.RxBleGattCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;

/**
 * Clears the phone's GATT cache of the connected watch, so the next service discovery reads the
 * table the watch has now (it exposes other services after a firmware-mode switch). Emits once,
 * whether the refresh was accepted, and completes; the connection queue is held meanwhile.
 */
public class GattRefreshOperation implements RxBleCustomOperation<Boolean> {
    private static final String TAG = GattRefreshOperation.class.getSimpleName();
    /**
     * Time the stack gets to drop its cache before the following discovery.
     */
    private static final long REFRESH_DELAY_MS = 300L;

    @Override
    public Observable<Boolean> asObservable(BluetoothGatt bluetoothGatt, RxBleGattCallback rxBleGattCallback, Scheduler scheduler) {
        return Observable.fromCallable(() -> refresh(bluetoothGatt))
                .delay(REFRESH_DELAY_MS, TimeUnit.MILLISECONDS, scheduler);
    }

    private static boolean refresh(BluetoothGatt bluetoothGatt) {
        try {
            // refresh is a hidden API, so it is called via reflection
            Method method = bluetoothGatt.getClass().getMethod("refresh", (Class[]) null);
            return (Boolean) method.invoke(bluetoothGatt, (Object[]) null);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Log.w(TAG, "GATT refresh failed", e);
            return false;
        }
    }
}
