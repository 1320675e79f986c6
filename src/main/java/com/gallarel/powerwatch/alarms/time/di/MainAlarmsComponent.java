/*
 * Declares the scoped injector that depends on the application component and uses the alarm-time
 * module to fill a fragment's presenter.
 */
package com.gallarel.powerwatch.alarms.time.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.alarms.time.view.MainAlarmsFragment;

import dagger.Component;

@MainAlarmsScope
@Component(modules = MainAlarmsModule.class, dependencies = AppComponent.class)
public interface MainAlarmsComponent {
    void inject (MainAlarmsFragment mainAlarmFragment);
}
