package com.gallarel.powerwatch.userprofile.update;

import com.gallarel.powerwatch.models.User;

/**
 * This specifies the contract between the view and the presenter.
 */
public class UserBiometricsContract {
    /**
     * Provides the actions the view can request in the presenter.
     */
    public interface BiometricsActions {
        /**
         * The view has finished preparation
         */
        void onScreenLaunched();

        /**
         * An user has successfully entered information
         * @param weight The user's weight
         * @param height The user's height
         * @param age The user's age
         * @param isMale The user's gender
         */
        void onProfileSetFinished(float weight, float height, float age, boolean isMale);

        /**
         * Called when the view goes away, so the presenter can let go of it.
         */
        void onDestroy();
    }

    /**
     * This provides the different actions from the presenter to the view
     */
    public interface BiometricsScreen {

        /**
         * Called by the presenter with the user whose biometrics are shown.
         */
        void onUserAvailable(User user);

        /**
         * Called by the presenter once the profile step is done.
         */
        void goToPairingScreen();

        /**
         * Called by the presenter when saving the profile failed.
         */
        void onSaveError();
    }
}
