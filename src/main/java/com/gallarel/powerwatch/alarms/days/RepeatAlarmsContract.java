/*
 * Splits the repeat-days feature into screen callbacks and the user actions its presenter handles,
 * so the view and presenter each see only an interface.
 */
package com.gallarel.powerwatch.alarms.days;

import com.gallarel.powerwatch.models.Alarm;

import java.util.List;

public interface RepeatAlarmsContract {

    interface RepeatAlarmsScreen {
        void onDaysActivated(boolean repeat, Integer... days);
        void onAlarmAvailable(Alarm alarms);
    }

    interface RepeatAlarmsUserActions {
        boolean onDaySelected(int day);
        void onScreenLaunched();
        void onDestroy();
        void onRepeatToggled(boolean repeat);
        List<Integer> exportSelectedDays();
    }
}
