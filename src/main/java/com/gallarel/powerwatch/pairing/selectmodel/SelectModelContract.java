/*
 * Declares the two sides of the watch-model selection screen: the actions the screen forwards to
 * its presenter, and the callbacks a screen offers for moving on, reporting a missing network and
 * asking to enable Bluetooth.
 */
package com.gallarel.powerwatch.pairing.selectmodel;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

public interface SelectModelContract {

    interface SelectModelUserActions {
        void onScreenLaunched();

        void checkInternetAccessAndBluetooth(Context ctx);

        void onWatchSelected(Context ctx, int position);

        int getSelectedWatchPosition(Context ctx);

        void onDestroy();
    }

    interface SelectModelScreen {

        void goToNextScreen();

        void onNetworkNotAvailable(@NonNull String message);

        void requestBluetoothPermission(Intent enableBtIntent);
    }
}
