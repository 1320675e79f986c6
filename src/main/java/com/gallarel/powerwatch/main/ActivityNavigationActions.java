/*
 * Declares the two callbacks for back-button and next-button presses.
 */
package com.gallarel.powerwatch.main;

public interface ActivityNavigationActions {

    void onBackButtonPressed();

    void onNextButtonPressed();
}
