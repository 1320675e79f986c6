/*
 * Defines both sides of the alerts settings screen. The screen side is implemented by the view: it
 * shows notification switches, progress and errors, and supplies an RxPermissions instance. The
 * user-actions side receives the screen's lifecycle events and each switch change. Every lifecycle
 * and toggle call carries a Context. State flows back to the view only through the screen methods.
 */
package com.gallarel.powerwatch.main.profile.alertscontroller;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tbruyelle.rxpermissions2.RxPermissions;

public interface AlertsControllerContract {

    interface AlertsControllerScreen {
        /**
         * Each category flag is a nullable Boolean, so implementations must handle null as well as
         * true and false.
         */
        void setNotificationsState(@Nullable Boolean isCallsEnabled,
                                   @Nullable Boolean isMessagesEnabled,
                                   @Nullable Boolean isActivityGoalsEnabled,
                                   @Nullable Boolean isAlarmsEnabled,
                                   @Nullable Boolean isHeartRateNotificationsEnabled);

        /**
         * Per-app flags use primitive booleans, so unlike setNotificationsState every app always
         * has a definite value.
         */
        void setAppNotifications(boolean isFacebookEnabled,
                                 boolean isViberEnabled,
                                 boolean isTelegramEnabled,
                                 boolean isInstagramEnabled,
                                 boolean isLinkedInEnabled,
                                 boolean isSnapchatEnabled,
                                 boolean isHangoutEnabled,
                                 boolean isMessengerEnabled,
                                 boolean isKikEnabled,
                                 boolean isPinterestEnabled,
                                 boolean isSkypeEnabled,
                                 boolean isWhatsupEnabled,
                                 boolean isTinderEnabled,
                                 boolean isMailEnabled);

        void showProgress();

        void hideProgress();

        /**
         * The screen hands out its RxPermissions instance, so the other side can request runtime
         * permissions through it.
         */
        RxPermissions getRxPermissions();

        void showErrorMessage(@NonNull String message);
    }

    interface AlertsControllerUserActions {

        /**
         * The four lifecycle hooks let the view forward launch, start, stop and destroy events in
         * that order.
         */
        void onScreenLaunched(Context context);

        void onScreenStarted(Context context);

        void onScreenStopped(Context context);

        void onScreenDestroyed(Context context);

        void onCallsToggled(boolean isUsed, Context context);

        void onMessagesToggled(boolean isUsed, Context context);

        void onActivityGoalsToggled(boolean isUsed, Context context);

        void onAlarmsToggled(boolean isUsed, Context context);

        /**
         * Switches one app by its package name, rather than through a separate method for each
         * app.
         */
        void onAppEnabledClicked(String appPackageName, boolean isUsed, Context context);

        /**
         * The SMS package lookup takes a Context, while the phone package lookup below does not.
         */
        String getSMSAppPackageName(Context context);

        String getPhoneAppPackageName();
    }
}
