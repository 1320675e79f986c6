package com.gallarel.powerwatch.ota;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gallarel.powerwatch.models.FirmwareUpdateInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * This specifies the contract between the view  and the presenter.
 */
public interface OTAProcessContract {

    /**
     * Implemented by the view. The presenter calls these to report sync, download and OTA
     * progress, completion and failure.
     */
    interface OTAProcessScreen {

        void onSyncFinished();

        /**
         * On file download finished
         */
        void onFileDownloaded();

        /**
         * Call on start of the OTA
         */
        void onOTAStarted();

        /**
         * Called after the OTA finished
         */
        void onOTAFinished();

        /**
         * call to update OTA progress view
         * @param progress OTA progress
         */
        void onOtaProgress(int progress);

        void goToMainScreen();

        /**
         * Lets the presenter request runtime permissions through the view that owns them.
         */
        RxPermissions getRxPermissions();

        /**
         * Call this method when the OTA process is started
         */
        void onOTAProcessStarted();

        /**
         * When OTA failed
         * @param error - reason of OTA process failure
         */
        void onOTAFailed(OTA_ERRORS error);

        /**
         * Reasons passed to onOTAFailed: the Bluetooth link to the watch dropped, or the network
         * was lost.
         */
        enum OTA_ERRORS {
           BLUETOOTH_LOST, NETWORK_LOST

        }

    }

    /**
     * Implemented by the presenter. The view forwards its lifecycle and button events, and every
     * call needs a non-null Context.
     */
    interface OTAProcessUserActions {

        void onScreenStarted(@NonNull Context context, @NonNull FirmwareUpdateInfo updInfo);

        void onNextButtonPressed(@NonNull Context context);

        void onScreenDestroyed(@NonNull Context context);

        void onTryAgainClicked(@NonNull Context context);
    }

}
