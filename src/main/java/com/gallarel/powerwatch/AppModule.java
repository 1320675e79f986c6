/*
 * Dagger module that supplies the application `Context` and the default `BluetoothAdapter`, both
 * derived from the `App` passed to its constructor.
 */
package com.gallarel.powerwatch;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.gallarel.powerwatch.shared.PWLocationManager;

import dagger.Provides;

@AppScope
@dagger.Module
class AppModule {

    private App mApp;
    private PWLocationManager mPWLocationManager;

    public AppModule(App app) {
        mApp = app;
    }

    @Provides
    Context provideContext() {
        return mApp.getApplicationContext();
    }

    @Provides
    BluetoothAdapter provideBluetoothAdapter() {
        // On a device without Bluetooth this returns null, and the generated factory then throws.
        return BluetoothAdapter.getDefaultAdapter();
    }


}
