/*
 * Component that combines the services AppComponent exposes with DashboardGraphModule, under
 * DashboardGraphScope, to inject the dashboard graph fragment.
 */
package com.gallarel.powerwatch.main.dashboard.graph.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.main.dashboard.graph.view.DashboardGraphFragment;

import dagger.Component;

@Component(
        dependencies = AppComponent.class,
        modules = {DashboardGraphModule.class}
)
@DashboardGraphScope
public interface DashboardGraphComponent {
    void inject(DashboardGraphFragment fragment);
}
