/*
 * Declares the device-scoped component that depends on AppComponent, uses DeviceModule and injects
 * DeviceFragment; DaggerDeviceComponent implements it.
 */
package com.gallarel.powerwatch.main.device.di.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.main.device.view.DeviceFragment;

import dagger.Component;

@DeviceScope
@Component(dependencies = AppComponent.class, modules = {DeviceModule.class})
public interface DeviceComponent {
    void inject(DeviceFragment fragment);
}
