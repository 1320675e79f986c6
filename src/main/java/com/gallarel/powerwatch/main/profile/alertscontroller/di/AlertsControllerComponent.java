/*
 * Dagger component for the alerts controller screen. It depends on AppComponent, uses
 * AlertsControllerModule and injects an AlertsControllerFragment.
 */
package com.gallarel.powerwatch.main.profile.alertscontroller.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.main.profile.alertscontroller.view.AlertsControllerFragment;

import dagger.Component;

@AlertsControllerScope
@Component(dependencies = AppComponent.class,
        modules = AlertsControllerModule.class)
public interface AlertsControllerComponent {
    void inject(AlertsControllerFragment mAlertsControllerFragment);
}
