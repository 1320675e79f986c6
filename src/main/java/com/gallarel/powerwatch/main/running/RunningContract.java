/*
 * Pairs the actions a running-log screen sends to its presenter with the presenter's callbacks:
 * progress display, error text, and the loaded log together with unit and hour-clock settings.
 */
package com.gallarel.powerwatch.main.running;

import com.gallarel.powerwatch.models.HourClockInfo;
import com.gallarel.powerwatch.models.UnitInfo;
import com.gallarel.powerwatch.models.log.RunningLogData;

public interface RunningContract {

    interface RunningUserAction {
        void loadData();

        void onScreenDestroyed();

        void onDeleteRunningItem(int itemsDeleted);
    }

    interface RunningScreen {

        void showErrorMessage(String error);

        void showProgressDialog();

        void dismissProgressDialog();

        void onDataLoaded(RunningLogData runningLogData, UnitInfo unitInfo, HourClockInfo hourClockInfo);
    }
}
