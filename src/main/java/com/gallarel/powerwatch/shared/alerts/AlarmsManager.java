/*
 * Contract for setting a device alarm from weekdays and a time string as a Completable, and for
 * reading the current alarm as a Single.
 */
package com.gallarel.powerwatch.shared.alerts;

import android.support.annotation.NonNull;

import com.gallarel.powerwatch.models.Alarm;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface AlarmsManager {

    Completable addDeviceAlarm(@NonNull List<Integer> daysOfWeek,
                               @NonNull String timeOfDay);

    Single<Alarm> getAlarm();
}
