package com.gallarel.powerwatch.main.profile.profileinfo;

import android.content.Context;
import android.os.Bundle;

import com.mlsdev.rximagepicker.Sources;

/**
 * Pairs the calls the profile screen makes on its presenter with the callbacks the presenter makes
 * back on the screen.
 */
public interface ProfileInfoContract {

    /**
     * Calls the presenter makes back into the screen.
     */
    interface ProfileScreen {

        void showProfileInfoDetails();

        void showHeightScreen(boolean isMetric);

        void showAgeScreen();

        void showWeightScreen(boolean isMetric);

        void selectHourFormatButton(boolean is12HourFormatSelected);

        void openChangePasswordScreen();

        void showEditProfileScreen(String userName, String age, String gender, String weight, String height,
                                   String weightUnit, String heightUnit);

        void openDeviceScreen();

        void updateProfileImage(String imageUrl);

        void onProfileUpdated(String userName);

        void showProgress();

        void hideProgress();

        void showGenderScreen();

        void selectBiometricsButtons(boolean isMetricSelected);

        void showUserDetails(String username, int rank, String imageUrl, boolean isMetric,
                             boolean is12HourFormatSelected, String deviceName,
                             String steps, String calories, String distance,
                             String distanceUnit, String caloriesUnit);

        void onGoToStartScreen();

        void openLanguageScreen();

        void showMessage(String message);

        void showPhotoSelectError(String message);

        void openPairingScreen();
    }

    /**
     * Calls the screen makes into its presenter.
     */
    interface ProfileUsersActions {

        void onScreenLaunched(Context context);

        void onScreenDestroyed();

        void onLogoutClicked(Context context);

        void onSelectedUnitChanged(boolean isMetrics, Context context);

        void onHourFormatChanged(String hourFormat, Context context);

        void onLanguageButtonClicked();

        void onAddDeviceButtonClicked();

        void onStepsChanged(String steps, Context context);

        void onDistanceChanged(String distance, Context context);

        void onUserInfoChanged(String name, String age, String gender, String weight, String height);

        void onCaloriesChanged(String calories, Context context);

        void onChangePasswordButtonClicked();

        void onEditProfileButtonClicked();

        void onEditProfileCancelButtonClicked();

        void onEditProfileSaveButtonClicked();

        void onShowHeightScreenButtonClicked();

        void onShowWeightScreenButtonClicked();

        void onShowAgeScreen();

        void onDeviceButtonClicked();

        void onValuesChanged(Integer age, String gender, Float weight, Float height, Bundle arguments);

        void onShowGenderScreeButtonClicked();

        void onEditPhotoClicked(Context context, Sources source);
    }
}
