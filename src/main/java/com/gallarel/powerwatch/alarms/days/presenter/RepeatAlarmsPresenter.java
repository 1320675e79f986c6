/*
 * Keeps the set of weekday indices chosen for a repeating alarm and reports changes to a screen it
 * holds weakly. onScreenLaunched seeds the set from the stored alarm's repeat days, onDaySelected
 * toggles single days, and onRepeatToggled fills or empties the set; exportSelectedDays hands the
 * result out. The alarm subscription sits in a CompositeDisposable so onDestroy can cancel it.
 */
package com.gallarel.powerwatch.alarms.days.presenter;

import com.gallarel.powerwatch.alarms.days.RepeatAlarmsContract;
import com.gallarel.powerwatch.shared.alerts.AlarmsManager;
import com.gallarel.powerwatch.shared.alerts.AlertsCommunicator;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class RepeatAlarmsPresenter implements RepeatAlarmsContract.RepeatAlarmsUserActions {

    public static final String TAG = RepeatAlarmsPresenter.class.getSimpleName();

    private AlarmsManager mAlarmsManager;
    private AlertsCommunicator mAlertsCommunicator;

    private CompositeDisposable mCompositeDisposable;

    /**
     * Held weakly so the presenter does not keep the screen alive; get() returns null once the
     * screen is collected.
     */
    private WeakReference<RepeatAlarmsContract.RepeatAlarmsScreen> mScreen;
    HashSet<Integer> selectedDays = new HashSet<>();

    public RepeatAlarmsPresenter(RepeatAlarmsContract.RepeatAlarmsScreen screen,
                                 AlarmsManager alarmsManager,
                                 AlertsCommunicator alertsCommunicator) {

        mScreen = new WeakReference<>(screen);
        this.mAlarmsManager = alarmsManager;
        this.mAlertsCommunicator = alertsCommunicator;

        mCompositeDisposable = new CompositeDisposable();

    }

    @Override
    public boolean onDaySelected(int day) {
        // Toggles the day and reports the new state: true when it was just added, false when it
        // was just removed. Calling with 3 twice adds it and then removes it.
        if (selectedDays.contains(day)) {
            selectedDays.remove(day);
            return false;
        } else {
            selectedDays.add(day);
            return true;
        }
    }

    @Override
    public void onRepeatToggled(boolean on) {

        if (on) {
            selectAllDays();
        } else {
            deselectAllDays();
        }

        Integer[] selDays = new Integer[selectedDays.size()];
        selectedDays.toArray(selDays);
        mScreen.get().onDaysActivated(on, selDays);

    }

    @Override
    public List<Integer> exportSelectedDays() {
        Integer[] days = new Integer[selectedDays.size()];
        return Arrays.asList(selectedDays.toArray(days));
    }

    @Override
    public void onScreenLaunched() {
        RepeatAlarmsContract.RepeatAlarmsScreen screen = mScreen.get();
        if (screen != null) {
            mCompositeDisposable.add(mAlarmsManager.getAlarm()
                    .doOnSuccess(alarm -> {
                        // Replaces the selection only when the alarm has repeat days; otherwise
                        // the current set is kept.
                        if (alarm != null && !alarm.getRepeat().isEmpty()) {
                            selectedDays.clear();
                            selectedDays.addAll(alarm.getRepeat());
                        }
                    })
                    .doOnError(throwable -> screen.onAlarmAvailable(null))
                    .subscribe(screen::onAlarmAvailable, Throwable::printStackTrace)
            );
        }
    }

    public void selectAllDays() {
        for (int i = 0; i < 7; i++) {
            selectedDays.add(i);
        }
    }

    public void deselectAllDays() {
        selectedDays.clear();
    }

    @Override
    public void onDestroy() {
        mCompositeDisposable.dispose();
    }
}
