package com.gallarel.powerwatch.alarms.days.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.alarms.days.view.RepeatAlarmsFragment;

import dagger.Component;

/**
 * Declares the one injection entry point for the repeat-alarms fragment, fed by AppComponent
 * exports and the module.
 */
@RepeatAlarmsScope
@Component(dependencies = AppComponent.class, modules = RepeatAlarmsModule.class)
public interface RepeatAlarmsComponent {
    void inject(RepeatAlarmsFragment fragment);
}
