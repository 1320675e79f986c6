/*
 * Sits between the alarm-time screen and the alarms manager. On launch it loads the stored alarm
 * into the screen. On save it records the alarm on the device, sends it through the alerts
 * communicator, and only then tells the screen. The screen is held weakly, so calls made after it
 * has been collected do nothing. All subscriptions share one composite disposable, which onDestroy
 * disposes; any subscription added after that is disposed at once.
 */
package com.gallarel.powerwatch.alarms.time.presenter;

import android.content.Context;
import android.util.Log;

import com.gallarel.powerwatch.alarms.time.MainAlarmsContract;
import com.gallarel.powerwatch.models.Alarm;
import com.gallarel.powerwatch.shared.alerts.AlarmsManager;
import com.gallarel.powerwatch.shared.alerts.AlertsCommunicator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class MainAlarmsPresenter implements MainAlarmsContract.MainAlarmsUserActions {
    public static final String TAG = "MainAlarmsPresenter";
    private AlarmsManager mAlarmsManager;
    private AlertsCommunicator mAlertsCommunicator;

    private CompositeDisposable mCompositeDisposable;
    private WeakReference<MainAlarmsContract.MainAlarmsScreen> mScreen;

    public MainAlarmsPresenter(MainAlarmsContract.MainAlarmsScreen screen, AlarmsManager alarmsManager, AlertsCommunicator alertsCommunicator) {
        mScreen = new WeakReference<>(screen);
        mAlarmsManager = alarmsManager;
        mAlertsCommunicator = alertsCommunicator;
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onSaveAlarm(Alarm alarm) {
        // The screen is read once and captured by the callbacks, which keep it reachable until the
        // chain ends or is disposed.
        MainAlarmsContract.MainAlarmsScreen screen = mScreen.get();
        if (null != screen) {
            screen.showProgress();
            Disposable disposable = mAlarmsManager.addDeviceAlarm(alarm.getRepeat(), alarm.getTime())
                    .doOnComplete(() -> {
                        mAlertsCommunicator.sendAlarm(alarm);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                                Log.d(TAG, "Alarm sent to cloud");
                                screen.hideProgress();
                                screen.onAlarmSent(alarm);
                            }, e -> {
                                screen.hideProgress();
                                e.printStackTrace();
                            }
                    );

            mCompositeDisposable.add(disposable);
        }
    }

    @Override
    public void onScreenLaunched(Context context) {
        MainAlarmsContract.MainAlarmsScreen screen = mScreen.get();
        if (null != screen) {
            // There is no observeOn here, so onAlarmAvailable runs on whichever thread getAlarm
            // emits on. On error the screen first gets null, which makes it show its defaults, and
            // then the stack trace is printed.
            Disposable disposable = mAlarmsManager.getAlarm()
                    .doOnError(e -> screen.onAlarmAvailable(null))
                    .subscribe(screen::onAlarmAvailable,
                            Throwable::printStackTrace);
            mCompositeDisposable.add(disposable);
        }
    }

    @Override
    public void onDestroy() {
        // Also stops a save that is still in flight, so its completion callback never reaches the
        // screen.
        mCompositeDisposable.dispose();
    }
}
