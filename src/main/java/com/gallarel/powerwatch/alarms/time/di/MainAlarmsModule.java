/*
 * Supplies the alarm-time presenter, bound to the screen captured at construction. Every presenter
 * made from one module instance therefore reports to that same screen.
 */
package com.gallarel.powerwatch.alarms.time.di;

import android.support.annotation.NonNull;

import com.gallarel.powerwatch.alarms.time.MainAlarmsContract;
import com.gallarel.powerwatch.alarms.time.presenter.MainAlarmsPresenter;
import com.gallarel.powerwatch.shared.alerts.AlarmsManager;
import com.gallarel.powerwatch.shared.alerts.AlertsCommunicator;

import dagger.Module;
import dagger.Provides;

@Module
@MainAlarmsScope
public class MainAlarmsModule {
    @NonNull
    private MainAlarmsContract.MainAlarmsScreen screen;

    public MainAlarmsModule(@NonNull MainAlarmsContract.MainAlarmsScreen screen) {
        this.screen = screen;
    }

    @Provides
    public MainAlarmsContract.MainAlarmsUserActions provideAlarmsPresenter(@NonNull AlarmsManager alarmsManager, @NonNull AlertsCommunicator communicator) {
        return new MainAlarmsPresenter(screen, alarmsManager, communicator);
    }
}
