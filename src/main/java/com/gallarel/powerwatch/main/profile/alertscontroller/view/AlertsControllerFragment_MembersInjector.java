/*
 * Assigns the presenter field of AlertsControllerFragment from a Provider. Both injectMembers and
 * the static injectMAlertsControllerPresenter call get() at assignment time, so the provider's
 * scoping decides whether the fragment receives a shared or a fresh presenter.
 */
package com.gallarel.powerwatch.main.profile.alertscontroller.view;

import com.gallarel.powerwatch.main.profile.alertscontroller.AlertsControllerContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlertsControllerFragment_MembersInjector
        implements MembersInjector<AlertsControllerFragment> {
    private final Provider<AlertsControllerContract.AlertsControllerUserActions>
            mAlertsControllerPresenterProvider;

    public AlertsControllerFragment_MembersInjector(
            Provider<AlertsControllerContract.AlertsControllerUserActions>
                    mAlertsControllerPresenterProvider) {

        this.mAlertsControllerPresenterProvider = mAlertsControllerPresenterProvider;
    }

    public static MembersInjector<AlertsControllerFragment> create(
            Provider<AlertsControllerContract.AlertsControllerUserActions>
                    mAlertsControllerPresenterProvider) {

        return new AlertsControllerFragment_MembersInjector(mAlertsControllerPresenterProvider);
    }

    @Override
    public void injectMembers(AlertsControllerFragment instance) {
        // A null fragment is rejected with a NullPointerException before the provider is
        // consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mAlertsControllerPresenter = mAlertsControllerPresenterProvider.get();
    }

    /**
     * Sets the field without the null check above, for callers that hold their own Provider.
     */
    public static void injectMAlertsControllerPresenter(
            AlertsControllerFragment instance,
            Provider<AlertsControllerContract.AlertsControllerUserActions>
                    mAlertsControllerPresenterProvider) {

        instance.mAlertsControllerPresenter = mAlertsControllerPresenterProvider.get();
    }
}
