/*
 * Pairs the two sides of the device screen: DeviceUserActions receives the screen's lifecycle and
 * button events, and DeviceScreen is what that side calls back to show the device, alarm state,
 * messages and firmware update results. DeviceModule joins the two by handing the screen to a
 * DevicePresenter that it returns as DeviceUserActions.
 */
package com.gallarel.powerwatch.main.device;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gallarel.powerwatch.models.Device;
import com.gallarel.powerwatch.models.FirmwareUpdateInfo;
import com.gallarel.powerwatch.shared.model.WatchModel;

public interface DeviceContract {

    interface DeviceUserActions {

        void onScreenLaunched(@NonNull Context context);

        void onAddNewAlarmClicked();

        void onWatchFaceClicked();

        void onUnPairClicked(Context context);

        void onUpdateClicked(Context context);

        void onAlarmDisabled();

        void onScreenDestroyed();
    }

    interface DeviceScreen {

        void showDevice(Device device, WatchModel watchModel);

        void showMessage(String message);

        void onDeviceUnPaired();

        void disableUnpairingButton(boolean addDevice);

        void setAlarm(boolean isSet, String alarm);

        void showSetAlarmScreen();

        void showWatchFaceScreen(Device device);

        void showDeviceUpToDate(boolean upToDate);

        void goToOTAScreen(Device model, FirmwareUpdateInfo fwUpdateInfo);

        void showUpdateAvailable();

        void showDeviceUpToDateDialog(Device model, FirmwareUpdateInfo fwUpdateInfo);
    }
}
