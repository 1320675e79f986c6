package com.gallarel.powerwatch.registration;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Callbacks a registration fragment uses to drive its host screen: fragment navigation, toolbar
 * title, back and next buttons, and background. A host may ignore calls for parts it lacks.
 */
public interface FragmentActions {
    /**
     * Called when it's time to move to a next fragment
     * @param nextFragment
     */
    void onGoToNextFragment(Fragment nextFragment);

    /**
     * Called to return to the previous fragment
     */
    void onBackToPreviousFragment();

    /**
     * Called to set screen title toolbar if available
     * @param resource
     */
    void setScreenTitle(@Nullable Integer resource);

    /**
     * Called to display back button navigation bar if available
     */
    void showBackButton();

    /**
     * Called to hide back button navigation bar if available
     */
    void hideBackButton();

    /**
     * Called to display next button navigation bar if available
     */
    void showNextButton();

    /**
     * Called to hide next button navigation bar if available
     */
    void hideNextButton();

    /**
     * Called to set activity's background
     * @param resource
     */
    void setBackground(int resource);
}
