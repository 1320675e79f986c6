/*
 * Bridges Android Bluetooth broadcasts into reactive streams. The constructor registers one
 * receiver that pushes adapter state changes into a replayed RxJava 2 stream and found devices
 * into an RxJava 1 subject. getChangeState filters the first stream, while startScan drives
 * discovery and reads the second. releaseResources unregisters that receiver, so it must be called
 * once the manager is no longer needed and before its context goes away.
 */
package com.gallarel.powerwatch.shared;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.gallarel.powerwatch.ble.Utilities;
import com.gallarel.powerwatch.shared.connection.PowerWatchConnectorService;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;
import io.reactivex.observables.ConnectableObservable;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class BluetoothManagerImpl implements BluetoothManager {

    /**
     * Has no replay, so devices found while nobody is subscribed are lost.
     */
    private PublishSubject<BluetoothDevice> mFoundDevices = PublishSubject.create();
    private BluetoothAdapter mBluetoothAdapter;
    private WeakReference<Context> mContext;
    private ConnectableObservable<Integer> mBluetoothStateChangeObservable;
    private BroadcastReceiver mBluetoothReceiver;

    public BluetoothManagerImpl(final Context context) {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mContext = new WeakReference<>(context);
        io.reactivex.subjects.PublishSubject<Integer> bluetoothStateChangeSubject = io.reactivex.subjects.PublishSubject.create();

        mBluetoothReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    // A missing extra arrives as BluetoothAdapter.ERROR and is forwarded like any
                    // other state.
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    bluetoothStateChangeSubject.onNext(state);
                } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null) {
                        mFoundDevices.onNext(device);
                    }
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                    Log.d(PowerWatchConnectorService.class.getSimpleName(), "Bluetooth Classic discovering finished!");
                } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                    Log.d(PowerWatchConnectorService.class.getSimpleName(), "Bluetooth discovering started!");
                }
            }
        };

        // connect() must run before the initial onNext: the subject drops values while it has no
        // subscriber, so connecting first lets replay(1) hold the current state for later
        // subscribers.
        mBluetoothStateChangeObservable = bluetoothStateChangeSubject.replay(1);
        mBluetoothStateChangeObservable.connect();
        bluetoothStateChangeSubject.onNext(mBluetoothAdapter.isEnabled() ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        // Registered in the constructor, so every instance holds a live receiver until
        // releaseResources is called.
        context.registerReceiver(mBluetoothReceiver, filter);
    }

    @Override
    public Observable<Integer> getChangeState(final Integer... desiredStates) {
        // A subscriber first gets the replayed latest state if it matches, then each later match;
        // getChangeState(STATE_ON) on an enabled adapter emits STATE_ON at once. With no arguments
        // nothing passes, and a null argument throws when compared.
        return mBluetoothStateChangeObservable.filter(new Predicate<Integer>() {
            @Override
            public boolean test(Integer newState) {
                for (Integer desiredState : desiredStates) {
                    if (desiredState.equals(newState)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void releaseResources() {
        // Only a weak reference to the context is kept, so the context must still be reachable
        // here or get() returns null.
        mContext.get().unregisterReceiver(mBluetoothReceiver);
    }

    @Override
    public rx.Observable<BluetoothDevice> startScan() {
        // Emits the first found device whose name Utilities.isDevicePowerwatchType accepts, then
        // completes; if none arrives within 11,500 ms the timeout triggers a resubscription.
        return rx.Observable.defer(
                () -> {
                    Log.d(PowerWatchConnectorService.class.getSimpleName(), "Starting bluetooth classic scanning...");
                    // Runs on each subscription, including every retry, so any running discovery
                    // is cancelled before startDiscovery begins a fresh pass.
                    mBluetoothAdapter.cancelDiscovery();
                    boolean discoveryStarted = mBluetoothAdapter.startDiscovery();
                    Log.d(PowerWatchConnectorService.class.getSimpleName(), "Bluetooth classic scanning started: " + discoveryStarted);
                    return mFoundDevices;
                }
        ).filter(bluetoothDevice -> bluetoothDevice != null)
         .filter(bluetoothDevice -> Utilities.isDevicePowerwatchType(bluetoothDevice.getName()))
         .doOnNext(bluetoothDevice -> Log.d(PowerWatchConnectorService.class.getSimpleName(), "Found PowerWatch device, Address is: " + bluetoothDevice.getAddress()))
         .first()
         .timeout(11500L, TimeUnit.MILLISECONDS)
         .map(devices -> {
                    Log.d(PowerWatchConnectorService.class.getSimpleName(), "Stopping bluetooth classic scanning...");
                    // Discovery is stopped as soon as a device is delivered, so it does not keep
                    // running after a match.
                    mBluetoothAdapter.cancelDiscovery();
                    return devices;
                }
         ).retryWhen(attempts -> attempts.flatMap((Func1<Throwable, rx.Observable<?>>) throwable -> {
            // A timeout resubscribes and restarts discovery with no retry limit; any other error
            // ends the stream.
            if (throwable instanceof TimeoutException) {
                // Restart scanning
                return rx.Observable.just(null);
            }
            return rx.Observable.error(throwable);
        }))
         .doOnUnsubscribe(() -> {
                     // Also reached after first() completes, so the isDiscovering check avoids
                     // cancelling discovery that the map step already stopped.
                     if (mBluetoothAdapter.isDiscovering()) {
                         Log.d(PowerWatchConnectorService.class.getSimpleName(), "Unsubscribe called, canceling discovery...");
                         mBluetoothAdapter.cancelDiscovery();
                     }
                 }
         );
    }
}
