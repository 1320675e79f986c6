/*
 * Drives the notification settings screen: it reads stored per-app alert flags and the default
 * device's alert settings, pushes them to the screen, and writes toggles back through
 * AlertsStorage. The screen calls onScreenLaunched once after its views exist, then
 * onScreenStarted on each start, and the toggle methods as switches are clicked. Every Rx
 * subscription is collected in one CompositeDisposable, which onScreenDestroyed disposes. The four
 * watch toggles share one pattern: when the watch is disconnected they revert the switch and warn;
 * otherwise they show progress, write, hide progress, and revert the switch if the write fails.
 */
package com.gallarel.powerwatch.main.profile.alertscontroller.presenter;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;

import com.gallarel.powerwatch.main.profile.alertscontroller.AlertsControllerContract;
import com.gallarel.powerwatch.shared.alerts.AlertsManagerImpl;
import com.gallarel.powerwatch.shared.alerts.AlertsStorage;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;

public class AlertsControllerPresenter implements AlertsControllerContract.AlertsControllerUserActions {

    /**
     * Holds every subscription this presenter starts. Once it is disposed, RxJava disposes
     * anything added later right away, so the presenter cannot be reused after onScreenDestroyed.
     */
    @NonNull
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    @NonNull
    private AlertsStorage mAlertsStorage;
    /**
     * Weak so the presenter does not keep the screen alive. get() can return null once the screen
     * is collected, which is why each entry point checks it first.
     */
    @NonNull
    private WeakReference<AlertsControllerContract.AlertsControllerScreen> mScreen;
    /**
     * Checked synchronously before each watch write; only the four watch toggles consult it.
     */
    @NonNull
    private WatchConnectionState mWatchConnectionState;

    public AlertsControllerPresenter(@NonNull AlertsStorage mAlertsStorage,
                               @NonNull AlertsControllerContract.AlertsControllerScreen screen,
                               @NonNull WatchConnectionState watchConnectionState) {
        this.mAlertsStorage = mAlertsStorage;
        mScreen = new WeakReference<>(screen);
        mWatchConnectionState = watchConnectionState;
    }

    @Override
    public void onScreenLaunched(Context context) {

        // Read once into a local so the null check and the later callbacks, which capture it, all
        // use the same screen instance.
        AlertsControllerContract.AlertsControllerScreen screen = mScreen.get();

        if (screen != null){
            // The fourteen arguments are positional and must follow setAppNotifications' parameter
            // order. The phone and SMS entries get their package names through storage rather than
            // from fixed strings.
            screen.setAppNotifications(
                    mAlertsStorage.isAppNotificationEnabled(context, "com.whatsapp"),
                    mAlertsStorage.isAppNotificationEnabled(context, "com.facebook.orca"),
                    mAlertsStorage.isAppNotificationEnabled(context, "jp.naver.line.android"),
                    mAlertsStorage.isAppNotificationEnabled(context, "com.viber.voip"),
                    mAlertsStorage.isAppNotificationEnabled(context, "com.skype.raider"),
                    mAlertsStorage.isAppNotificationEnabled(context, mAlertsStorage.getPhoneAppPackageName()),
                    mAlertsStorage.isAppNotificationEnabled(context, mAlertsStorage.getSMSAppPackageName(context)),
                    mAlertsStorage.isAppNotificationEnabled(context, "com.instagram.android"),
                    mAlertsStorage.isAppNotificationEnabled(context, "com.google.android.gm"),
                    mAlertsStorage.isAppNotificationEnabled(context, "com.microsoft.office.outlook"),
                    mAlertsStorage.isAppNotificationEnabled(context, "org.telegram.messenger"),
                    mAlertsStorage.isAppNotificationEnabled(context, "com.tencent.mm"),
                    mAlertsStorage.isAppNotificationEnabled(context, "com.linecorp.linelite"),
                    mAlertsStorage.isAppNotificationEnabled(context, "com.facebook.mlite")
            );

            // Requests phone state and contacts permissions through the screen's RxPermissions;
            // the subscription joins the composite, so disposing the presenter cancels a pending
            // request.
            mCompositeDisposable.add(mScreen.get().getRxPermissions()
                    .request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS)
                    .subscribe(permissionGranted -> {
                    }, throwable -> {

                    })
            );

            // When notification access is missing, a dialog is shown and the device's settings are
            // pushed with enable false. The screen then clears and disables its call and message
            // switches and returns before applying any device value.
            if (!AlertsManagerImpl.isNotificationServiceEnabled(context)){
                AlertsManagerImpl.buildNotificationServiceAlertDialog(context).show();

                // Moves delivery to the main thread because the callback touches views.
                mCompositeDisposable.add(mAlertsStorage.getDefaultDevice()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(device -> {
                            screen.setNotificationsState(
                                    device.getCallNotificationCheck(),
                                    device.getAlarmNotificationCheck(),
                                    device.getMessageNotificationCheck(),
                                    device.getActivityGoalsNotificationCheck(),
                                    false
                            );
                        }));
            }
        }
    }

    @Override
    public void onScreenStarted(Context context) {

        AlertsControllerContract.AlertsControllerScreen screen = mScreen.get();

        // Runs on every start, so the switches refresh each time the screen becomes visible with
        // notification access granted. enable true re-enables the call and message switches before
        // the device values are applied.
        if (screen != null && AlertsManagerImpl.isNotificationServiceEnabled(context)){
            mCompositeDisposable.add(mAlertsStorage.getDefaultDevice()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(device -> {
                        screen.setNotificationsState(
                                device.getCallNotificationCheck(),
                                device.getAlarmNotificationCheck(),
                                device.getMessageNotificationCheck(),
                                device.getActivityGoalsNotificationCheck(),
                                true
                        );
                    }));
        }
    }

    @Override
    public void onScreenDestroyed(Context context) {
        // Cancels any pending permission request, device load or watch write.
        mCompositeDisposable.dispose();
    }

    @Override
    public void onScreenStopped(Context context) {
    }

    @Override
    public void onCallsToggled(boolean callsSwitchNewState, Context context) {

        AlertsControllerContract.AlertsControllerScreen alertsControllerScreen = mScreen.get();

        if (alertsControllerScreen != null) {

            // Reverts the switch the user just flipped: the click already changed it, so the
            // negated new state is the old one. Example: turning calls on while disconnected sends
            // (false, null, null, null, null). The nulls leave the other switches untouched, and
            // the null enable keeps the call and message switches enabled.
            if (!mWatchConnectionState.isConnected()) {
                alertsControllerScreen.setNotificationsState(
                        !callsSwitchNewState, null, null, null,
                        null
                );
                alertsControllerScreen.showErrorMessage("Your PowerWatch is not connected");
                return;
            }
            // Progress is shown before the write and hidden in doOnEvent, which fires on both
            // completion and error, so it is hidden whichever way the write ends.
            alertsControllerScreen.showProgress();

            // doOnEvent sits after observeOn, so hideProgress runs on the main thread. The error
            // handler restores the previous call state; success needs no action because the switch
            // already shows the new value.
            mCompositeDisposable.add(
                    mAlertsStorage.setCallsNotificationEnabled(callsSwitchNewState, context)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnEvent(throwable -> alertsControllerScreen.hideProgress())
                            .subscribe(() -> {
                            }, error -> alertsControllerScreen.setNotificationsState(
                                    !callsSwitchNewState, null, null, null,
                                    null
                            ))
            );

        }
    }

    @Override
    public void onMessagesToggled(boolean messagesSwitchNewState, Context context) {

        AlertsControllerContract.AlertsControllerScreen alertsControllerScreen = mScreen.get();

        if (alertsControllerScreen != null) {
            // Same revert-and-warn path as calls, with the negated value in the messages slot,
            // which is the third argument.
            if (!mWatchConnectionState.isConnected()) {
                alertsControllerScreen.setNotificationsState(
                        null, null, !messagesSwitchNewState, null,
                        null
                );
                alertsControllerScreen.showErrorMessage("Your PowerWatch is not connected");
                return;
            }

            alertsControllerScreen.showProgress();

            // Same write pattern as calls; a failure puts the messages switch back to its state
            // before the click.
            mCompositeDisposable.add(
                    mAlertsStorage.setMessagesNotificationEnabled(
                            messagesSwitchNewState, context
                    )
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnEvent(throwable -> alertsControllerScreen.hideProgress())
                            .subscribe(() -> {
                            }, error -> alertsControllerScreen.setNotificationsState(
                                    null, null, !messagesSwitchNewState, null,
                                    null
                            ))
            );

        }
    }

    @Override
    public void onAlarmsToggled(boolean alarmSwitchNewState, Context context) {

        AlertsControllerContract.AlertsControllerScreen alertsControllerScreen = mScreen.get();

        if (alertsControllerScreen != null) {
            // Alarms take the second argument of setNotificationsState, so the negated value goes
            // there and the other arguments stay null.
            if (!mWatchConnectionState.isConnected()) {
                alertsControllerScreen.setNotificationsState(
                        null, !alarmSwitchNewState, null, null,
                        null
                );
                alertsControllerScreen.showErrorMessage("Your PowerWatch is not connected");
                return;
            }

            alertsControllerScreen.showProgress();

            // Writes the alarm flag. On error the alarm switch is reverted, and progress is hidden
            // in either outcome.
            mCompositeDisposable.add(
                    mAlertsStorage.setAlarmsNotificationEnabled(alarmSwitchNewState, context)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnEvent(throwable -> alertsControllerScreen.hideProgress())
                            .subscribe(() -> {
                            }, error -> alertsControllerScreen.setNotificationsState(
                                    null, !alarmSwitchNewState, null, null,
                                    null
                            ))
            );

        }
    }

    @Override
    public void onActivityGoalsToggled(boolean activityGoalSwitchNewState, Context context) {
        AlertsControllerContract.AlertsControllerScreen alertsControllerScreen = mScreen.get();

        if (alertsControllerScreen != null) {
            // Activity goals take the fourth argument; the disconnected path reverts only that
            // switch and shows the error.
            if (!mWatchConnectionState.isConnected()) {
                alertsControllerScreen.setNotificationsState(
                        null, null, null, !activityGoalSwitchNewState,
                        null
                );
                alertsControllerScreen.showErrorMessage("Your PowerWatch is not connected");
                return;
            }

            alertsControllerScreen.showProgress();

            // Same write-and-revert pattern, applied to the activity-goals switch.
            mCompositeDisposable.add(
                    mAlertsStorage.setActivityGoalsNotificationEnabled(activityGoalSwitchNewState, context)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnEvent(throwable -> alertsControllerScreen.hideProgress())
                            .subscribe(() -> {
                            }, error -> alertsControllerScreen.setNotificationsState(
                                    null, null, null, !activityGoalSwitchNewState,
                                    null
                            ))
            );

        }
    }


    @Override
    public void onAppEnabledClicked(String app, boolean checked, Context context) {
        // Stores the per-app flag directly, without the connection check or progress handling used
        // for the watch toggles.
        mAlertsStorage.setThirdPartAppEnabled(app, checked, context);
    }

    @Override
    public String getPhoneAppPackageName() {
        // Lets the view resolve the phone app's package at click time from the same source used
        // when the switches were first filled.
        return mAlertsStorage.getPhoneAppPackageName();
    }

    @Override
    public String getSMSAppPackageName(Context context) {
        // Same delegation as above; the Context is passed through to storage.
        return mAlertsStorage.getSMSAppPackageName(context);
    }


}
