/*
 * Pairs two roles for the language settings screen. LanguageUserActions takes the screen's
 * lifecycle and user events: launch, destroy, language pick, save, and the answer to a firmware
 * update prompt. LanguageScreen is what that handler drives back: it selects a button, shows
 * progress or a message, opens the OTA screen for a Device, or closes.
 */
package com.gallarel.powerwatch.main.profile.language;

import android.content.Context;

import com.gallarel.powerwatch.models.Device;
import com.gallarel.powerwatch.models.FirmwareUpdateInfo;

import java.util.Set;

public interface LanguageContract {

    interface LanguageUserActions {
        void onScreenLaunched(Context context);

        void onScreenDestroyed();

        void onLanguageChangedClicked(Integer langId, Context context);

        void onSaveClicked(Integer checkedButtonId, Context context);

        void onFirmwareUpdateCanceled();

        void onFirmwareUpdateConfirmed(Device device, Context context);
    }

    interface LanguageScreen {

        void setListeners(Set<Integer> list);
        void closeScreen();

        void onUpdateRequired(Device device);

        void goToOTAScreen(Device device, FirmwareUpdateInfo info);

        void selectButton(Integer langId);

        void goToPrevious();

        void showProgress();

        void hideProgress();

        void showMessage(String message);
    }
}
