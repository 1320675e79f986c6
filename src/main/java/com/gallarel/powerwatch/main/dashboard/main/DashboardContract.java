/*
 * Pairs the dashboard presenter with its view. DashboardUserActions carries the calls the view
 * sends in: screen launch and destroy with a Bundle, moving to the previous or next day, reloads,
 * and the three sync outcomes. DashboardScreen carries the calls sent back to the view.
 * DashboardModule builds a DashboardPresenter from a DashboardScreen and hands it out as the
 * DashboardUserActions.
 */
package com.gallarel.powerwatch.main.dashboard.main;

import android.content.Context;
import android.os.Bundle;

import com.gallarel.powerwatch.ble.syncing.model.FullWatchLog;
import com.gallarel.powerwatch.main.dashboard.main.model.DashboardDayModel;
import com.gallarel.powerwatch.models.HourClockInfo;
import com.gallarel.powerwatch.models.UnitInfo;
import com.gallarel.powerwatch.models.log.RunningLogData;

public interface DashboardContract {

    /**
     * Calls the view makes on the presenter; most of them take a Context to load or reload data.
     */
    interface DashboardUserActions {

        void loadRunningData(Context context);

        void onScreenLaunched(Context context, Bundle bundle);

        void onScreenDestroyed(Bundle bundle);

        void getPreviousDay(Context context);

        void getNextDay(Context context);

        void reloadDaysAndWeeks(Context context);

        void onSyncProgressDone();

        void onSyncDone(FullWatchLog fullWatchLog, Context context);

        void onSyncError(String error, Context context);
    }

    /**
     * Calls the presenter makes on the view: delivering loaded data, switching the right arrow on
     * or off, showing and dismissing progress, and showing errors.
     */
    interface DashboardScreen {

        void onRunningDataLoaded(RunningLogData runningLogData, UnitInfo unitInfo, HourClockInfo hourClockInfo);

        void onDataLoaded(DashboardDayModel dashboardDayModel);

        void enableRightArrow();

        void disableRightArrow();

        void showProgressDialog();

        void enableSwipe(boolean enable);

        void removeSyncProgress();

        void showErrorMessage(String error);

        void dismissProgressDialog();
    }
}
