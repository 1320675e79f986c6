/*
 * Drives the alarm screens through the device host by tapping, then checks what the watch received
 * and what the server stored. The watch keeps an array of hour, minute and day bits in UTC, while
 * the server keeps the local time and a comma list of day numbers. Because the tests change the
 * default time zone, it is saved at construction and restored after each test.
 */
package com.gallarel.powerwatch.alarms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.alarms.days.view.RepeatAlarmsFragment;
import com.gallarel.powerwatch.alarms.time.view.MainAlarmsFragment;
import com.gallarel.powerwatch.main.device.DeviceHost;
import com.gallarel.powerwatch.main.device.view.DeviceFragment;
import com.gallarel.powerwatch.models.Alarm;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.util.TimeZone;

import io.reactivex.observers.TestObserver;

public class AlarmsTest extends DeviceHost {

    /**
     * Read when the test instance is made, before any test sets its own zone.
     */
    private final TimeZone mZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(mZone);
    }

    private String shown(int id) {
        return ((TextView) mHolder.getView().findViewById(id)).getText().toString();
    }

    private JSONObject serverAlarm() throws Exception {
        // optJSONObject gives null for an empty array, so this returns null once the alarm has
        // been removed.
        return serverDevice().getJSONArray("alarm").optJSONObject(0);
    }

    /**
     * Waits until the alarm screen is up and shows the expected hour and minute, so the taps that
     * follow act on that screen.
     */
    private void openAlarm(int button, String time) throws InterruptedException {
        tap(button);
        idleUntil(() -> shownChild() instanceof MainAlarmsFragment
                && time.equals(shown(R.id.hour_value) + ":" + shown(R.id.minute_value)));
    }

    /** Taps "+" once, as a user does to see the alarm list. */
    private void showAlarms() throws InterruptedException {
        tap(R.id.set_alarm_button);
        assertEquals(View.VISIBLE, mHolder.getView().findViewById(R.id.alarms_list).getVisibility());
    }

    private void save() throws InterruptedException {
        // The watch's array is compared by reference, so the wait ends when a new array arrives
        // and the device screen is back.
        int[] before = mWatch.getAlarm();
        tap(R.id.navigation_forward_button);
        idleUntil(() -> shownChild() instanceof DeviceFragment && mWatch.getAlarm() != before);
    }

    @Test
    public void alarmRepeatingOnMondayAndWednesdayIsSetEditedAndTurnedOff() throws Exception {
        // UTC makes local and watch times equal, so no shift is involved.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        openDeviceScreen("alarm@example.com");
        showAlarms();
        openAlarm(R.id.add_new_alarm_section, "00:00");
        // Seven taps move the hour from 0 to 7.
        for (int i = 0; i < 7; i++) {
            tap(R.id.plus_button);
        }
        tap(R.id.main_toggle_layout);
        idleUntil(() -> shownChild() instanceof RepeatAlarmsFragment);
        tap(R.id.monday_button);
        tap(R.id.wednesday_button);
        tap(R.id.navigation_back_button);
        idleUntil(() -> shownChild() instanceof MainAlarmsFragment);
        save();
        // Monday and Wednesday set bits 0x01 and 0x04, 5 in all; the server lists them as days 1
        // and 3.
        assertArrayEquals(new int[]{7, 0, 0x01 | 0x04}, mWatch.getAlarm());
        assertEquals("07:00 1,3", serverAlarm().getString("time") + " " + serverAlarm().getString("repeat"));

        showAlarms();
        openAlarm(R.id.show_alarm_button, "07:00");
        tap(R.id.minute_value);
        // One minus on the minute wraps 00 to 59 without taking an hour off, so 07:00 becomes
        // 07:59.
        tap(R.id.minus_button);
        save();
        assertArrayEquals(new int[]{7, 59, 0x01 | 0x04}, mWatch.getAlarm());
        assertEquals("07:59 1,3", serverAlarm().getString("time") + " " + serverAlarm().getString("repeat"));
        assertEquals("07:59", shown(R.id.alarm_time));

        tap(R.id.alarm_set_toggle);
        // Switching the alarm off clears it on the watch and removes it from the server's list.
        idleUntil(() -> mWatch.getAlarm() == null);
        assertNull(serverAlarm());
    }

    /** With no stored user to look up, an alarm call fails instead of waiting for ever. */
    @Test
    public void alarmCallsFailWhenTheUserLookupFails() throws Exception {
        // No device screen is opened, so no user is stored.
        TestObserver<Alarm> alarm = mApp.appComponent.getAlarmsManager().getAlarm().test();
        idleUntil(() -> alarm.errorCount() == 1);
    }

    /** The screen's hour and minute wrap, the repeat switch picks every day, and the watch gets UTC. */
    @Test
    public void alarmTimeWrapsAndReachesTheWatchInUtc() throws Exception {
        // In GMT-05:00 the hour wraps 0 to 23 and the minute goes 00, 59, 00, so 23:00 local is
        // stored on the server and reaches the watch as 04:00 UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"));
        openDeviceScreen("wrap@example.com");
        openAlarm(R.id.add_new_alarm_section, "00:00");
        tap(R.id.minus_button);
        tap(R.id.minute_value);
        tap(R.id.minus_button);
        tap(R.id.plus_button);
        tap(R.id.main_toggle_layout);
        idleUntil(() -> shownChild() instanceof RepeatAlarmsFragment);
        // The repeat switch selects all seven days, 0x7F on the watch and 0 to 6 on the server.
        tap(R.id.repeat_toggle);
        tap(R.id.navigation_back_button);
        idleUntil(() -> shownChild() instanceof MainAlarmsFragment);
        save();
        assertEquals("23:00 0,1,2,3,4,5,6", serverAlarm().getString("time") + " " + serverAlarm().getString("repeat"));
        assertArrayEquals(new int[]{4, 0, 0x7F}, mWatch.getAlarm());

        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
        Alarm alarm = new Alarm();
        // 01:15 in GMT+02:00 is 23:15 UTC, and an empty repeat gives 0x80 in the day byte.
        alarm.setTime("01:15");
        alarm.setRepeat("");
        mApp.appComponent.getAlertsCommunicator().sendAlarm(alarm);
        idleUntil(() -> mWatch.getAlarm()[0] == 23);
        assertArrayEquals(new int[]{23, 15, 0x80}, mWatch.getAlarm());

        // A half-hour zone shifts the minute too.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
        alarm.setTime("07:15");
        mApp.appComponent.getAlertsCommunicator().sendAlarm(alarm);
        idleUntil(() -> mWatch.getAlarm()[0] != 23);
        // 07:15 minus 5:30 gives 01:45.
        assertArrayEquals(new int[]{1, 45, 0x80}, mWatch.getAlarm());
    }
}
