/*
 * Declares the dashboard-scoped component that injects a DashboardFragment, using DashboardModule
 * together with the objects AppComponent exposes.
 */
package com.gallarel.powerwatch.main.dashboard.main.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.main.dashboard.main.view.DashboardFragment;

import dagger.Component;

@DashboardScope
@Component(modules = DashboardModule.class, dependencies = AppComponent.class)
public interface DashboardComponent {

    void inject(DashboardFragment fragment);

}
