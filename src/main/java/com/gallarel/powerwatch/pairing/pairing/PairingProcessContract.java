package com.gallarel.powerwatch.pairing.pairing;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gallarel.powerwatch.shared.model.WatchModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Splits the pairing screen into the presenter side (user actions) and the view side (screen).
 */
public interface PairingProcessContract {

    interface PairingProcessUserActions {
        /**
         * Called when the screen is launched
         * @param context the context
         * @param userId the user id
         * @param watchModel the used watch model
         */
        void onScreenLaunched(Context context, Long userId, WatchModel watchModel);

        /**
         * Called when the screen is resumed
         * @param context the context
         */
        void onScreenResumed(Context context);

        /**
         * Called when the next button is clicked
         */
        void onNextClicked(@Nullable Context context);

        /**
         * Starts pairing the given watch model
         * @param context the context
         * @param watchModel the watch model that the user wants to pair
         */
        void startPairing(@NonNull Context context,
                          WatchModel watchModel);


        /**
         * Called when the screen is destroyed.
         */
        void onDestroy(Context context);
    }

    /**
     * View side. It is passed into PairingProcessModule and handed to the presenter.
     */
    interface PairingProcessScreen {

        /**
         * Called when scanning has started
         */
        void onScanningStarted();

        /**
         * Called when the pairing is finished (success or not)
         * @param success True when successful pairing was done
         */
        void onPairingFinished(boolean success);

        /**
         * Asks the user to enable Bluetooth with the given intent
         */
        void requestBluetoothPermission(Intent enableBtIntent);

        /**
         * Returns to the main screen
         */
        void returnToMainScreen();

        /**
         * Reports whether the screen is currently in the resumed state.
         */
        boolean isResumed();

        /**
         * Gives the presenter a permission requester bound to this screen.
         */
        RxPermissions getRxPermissions();
    }

}
