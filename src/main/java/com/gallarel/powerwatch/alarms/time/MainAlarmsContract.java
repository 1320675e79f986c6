/*
 * Pairs the actions the alarm-time screen sends to its presenter (save, load on launch, teardown)
 * with the callbacks the presenter sends back: progress, loaded alarm and completed save.
 */
package com.gallarel.powerwatch.alarms.time;

import android.content.Context;

import com.gallarel.powerwatch.models.Alarm;

public interface MainAlarmsContract {

    interface MainAlarmsUserActions {
        void onSaveAlarm(Alarm alarm);

        void onScreenLaunched(Context context);

        void onDestroy();
    }

    interface MainAlarmsScreen {
        void showProgress();

        void hideProgress();

        void onAlarmAvailable(Alarm alarm);

        void onAlarmSent(Alarm alarm);
    }
}
