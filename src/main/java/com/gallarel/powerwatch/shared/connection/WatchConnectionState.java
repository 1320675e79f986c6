/*
 * Holds the connection state shared between PowerWatchConnectorService and the rest of the app:
 * connected and running flags, the current Bluetooth device and stored Device, a post-OTA unbond
 * flag, and the current connection pipeline. The service writes these as it connects, retries and
 * tears down, while init and destroy start or stop the service. Devices with old firmware stay
 * connected only while the app is resumed, and pause and resume checks are applied after a 1000 ms
 * delay.
 */
package com.gallarel.powerwatch.shared.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.models.Device;
import com.polidea.rxandroidble.RxBleConnection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.subjects.ReplaySubject;

public class WatchConnectionState {
    /**
     * Size-one replay subject, so a subscriber arriving after the service published its pipeline
     * still receives it; onDestroy replaces it with a new one.
     */
    private ReplaySubject<Observable<RxBleConnection>> mConnectionObservable;

    @Nullable
    private BluetoothDevice mBluetoothDevice;
    @Nullable private Device mDevice;

    private AtomicBoolean mIsConnected = new AtomicBoolean(false);
    private AtomicBoolean mIsServiceRunning = new AtomicBoolean();
    /**
     * Plain field that the service's retry handler reads and clears after unbonding.
     */
    private boolean shouldRemoveBondAfterOTACommand;
    private AtomicBoolean isAppResumed = new AtomicBoolean(false);

    public WatchConnectionState() {
        mConnectionObservable = ReplaySubject.createWithSize(1);
    }

    public void setConnected(boolean isConnected) {
        Log.d("connection_state", "Setting to " + isConnected);
        mIsConnected.set(isConnected);
    }

    void setIsServiceRunning(boolean isServiceRunning) {
        mIsServiceRunning.set(isServiceRunning);
    }

    public boolean isConnected() {
        boolean result = mIsConnected.get();
        Log.d("connection_state", "Checking state, result: " + result);
        return result;
    }

    public boolean isServiceRunning() {
        return mIsServiceRunning.get();
    }

    /**
     * Does nothing while Bluetooth is off. Otherwise the service starts when there is no device,
     * when the firmware is new, or for old firmware only while the app is resumed. getInstance
     * builds the service on the first such call, and later calls change nothing while it exists.
     */
    public void init(Context context, @Nullable Device defaultDevice) {
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter.isEnabled()) {
            mDevice = defaultDevice;
            if (defaultDevice == null || !defaultDevice.isOldFirmware() || (defaultDevice.isOldFirmware() && isAppResumed.get())) {
                App.getApp(context).appComponent.getAlertsManager();
                PowerWatchConnectorService.getInstance(context).executeCommand(null);
            }
        }
    }

    public void destroy(Context context) {
        PowerWatchConnectorService.getInstance(context).executeCommand(new Intent(PowerWatchConnectorService.DISCONNECT_ACTION));
    }

    void setConnectionObservable(Observable<RxBleConnection> connectionObservable) {
        mConnectionObservable.onNext(connectionObservable);
    }

    /**
     * Flattens the published pipelines, so subscribers get connections from the latest pipeline
     * and from any published after it on this subject.
     */
    public Observable<RxBleConnection> getConnectionObservable() {
        return mConnectionObservable.flatMap(observable -> observable);
    }

    void setBluetoothDevice(@Nullable BluetoothDevice bluetoothDevice) {
        this.mBluetoothDevice = bluetoothDevice;
    }

    @Nullable
    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    public void onDestroy() {
        mConnectionObservable.onCompleted();
        mConnectionObservable = ReplaySubject.createWithSize(1);
    }

    /**
     * Reflection errors are only printed; the stored Device is cleared whether or not removeBond
     * ran.
     */
    public void unPairDevice() {
        try {
            if (mBluetoothDevice != null) {
                // removeBond is a hidden API, so it is called via reflection
                Method m = mBluetoothDevice.getClass()
                        .getMethod("removeBond", (Class[]) null);
                m.invoke(mBluetoothDevice, (Object[]) null);
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        mDevice = null;
    }

    public boolean isShouldRemoveBondAfterOTACommand() {
        Log.d("unpair_flag", "Get value: " + shouldRemoveBondAfterOTACommand);
        return shouldRemoveBondAfterOTACommand;
    }

    public void setShouldRemoveBondAfterOTACommand(boolean shouldRemoveBondAfterOTACommand) {
        Log.d("unpair_flag", "Setting this value to: " + shouldRemoveBondAfterOTACommand);
        this.shouldRemoveBondAfterOTACommand = shouldRemoveBondAfterOTACommand;
    }

    public void onAppResumed(Context context) {
        isAppResumed.set(true);
        // Checked after 1000 ms, so a pause within that time stops the start; the Handler posts to
        // the calling thread's looper.
        new Handler().postDelayed(() -> {
            if (mDevice != null && mDevice.isOldFirmware() && isAppResumed.get() && !isServiceRunning()) {
                init(context, mDevice);
            }
        }, 1000);
    }

    public void onAppPaused(Context context) {
        isAppResumed.set(false);
        // Mirror of onAppResumed: an old-firmware connection is torn down only if the app is still
        // paused a second later and the service is running.
        new Handler().postDelayed(() -> {
            if (mDevice != null && mDevice.isOldFirmware() && !isAppResumed.get() && isServiceRunning()) {
                destroy(context);
            }
        }, 1000);
    }
}
