/*
 * Supplies the repeat-alarms presenter, binding it to the screen given at construction and to two
 * shared alert services taken from the parent component.
 */
package com.gallarel.powerwatch.alarms.days.di;

import android.support.annotation.NonNull;

import com.gallarel.powerwatch.alarms.days.RepeatAlarmsContract;
import com.gallarel.powerwatch.alarms.days.presenter.RepeatAlarmsPresenter;
import com.gallarel.powerwatch.shared.alerts.AlarmsManager;
import com.gallarel.powerwatch.shared.alerts.AlertsCommunicator;

import dagger.Module;
import dagger.Provides;

@RepeatAlarmsScope
@Module
public class RepeatAlarmsModule {

    @NonNull
    private RepeatAlarmsContract.RepeatAlarmsScreen screen;

    public RepeatAlarmsModule(@NonNull RepeatAlarmsContract.RepeatAlarmsScreen screen) {
        this.screen = screen;
    }

    @Provides
    public RepeatAlarmsContract.RepeatAlarmsUserActions provideAlarmsPresenter(
            @NonNull AlarmsManager alarmsManager,
            @NonNull AlertsCommunicator alertsCommunicator) {
        // A new presenter is built on each call, and all of them share the same screen instance
        // held by this module.
        return new RepeatAlarmsPresenter(screen, alarmsManager, alertsCommunicator);
    }
}
