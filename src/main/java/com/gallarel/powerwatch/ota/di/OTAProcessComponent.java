/*
 * Declares the OTA-scoped component: it depends on AppComponent, uses OTAProcessModule, exposes
 * the OTACommunicator and injects OTAFragment.
 */
package com.gallarel.powerwatch.ota.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.ota.service.OTACommunicator;
import com.gallarel.powerwatch.ota.view.OTAFragment;

import dagger.Component;

@OTAProcessScope
@Component(
    dependencies = AppComponent.class,
    modules = {OTAProcessModule.class}
)
public interface OTAProcessComponent {
    OTACommunicator getOTACommunicator();

    void inject(OTAFragment fragment);
}
