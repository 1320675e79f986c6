/*
 * Pairs the presenter side, MainUserActions, which receives lifecycle, swipe, update and reload
 * events from the screen, with the view side, MainScreen, which the presenter calls to show
 * firmware dialogs, report sync progress, open OTA, request Bluetooth, log out and toggle swipe
 * refresh.
 */
package com.gallarel.powerwatch.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gallarel.powerwatch.ble.syncing.model.FullWatchLog;

public interface MainContract {

    interface MainUserActions {

        void onScreenLaunched(Context context);
        void onScreenStarted(Context context);
        void onScreenStopped(Context context);
        void onScreenDestroyed(Context context);
        void onUpdateUnpairedWatchClicked();
        void startSyncSearchDelayed(Context context);
        void onSwipeDown(Context context);
        void reloadDashboardAndFriendsData();
    }

    interface MainScreen {

        void showFirmwareUpdateForUnpairedWatch();
        void showFirmwareDialog(Intent intent);
        void onGoToOTAActivity(Bundle params);
        void requestBluetooth();
        /**
         * MainActivity's versions of these three sync callbacks post to the main looper, so they
         * may be invoked from any thread.
         */
        void onSyncDetected();
        void onSyncDone(FullWatchLog log);
        void onSyncError(String message);
        void logout();
        void enableSwipe(boolean enable);
    }

}
