/*
 * Two-way contract for the dashboard graph: the screen asks the actions side to load data for a
 * day offset, and gets a GraphModel list back along with progress-dialog calls.
 */
package com.gallarel.powerwatch.main.dashboard.graph;

import android.content.Context;

import com.gallarel.powerwatch.main.dashboard.graph.model.GraphModel;

import java.util.List;

public interface DashboardGraphContract {

    interface DashboardGraphActions {

        void loadData(int daysAgo);

        void onScreenDestroyed();
    }

    interface DashboardGraphScreen {

        void onGraphDataLoaded(List<GraphModel> data);

        void showProgressDialog();

        void dismissProgressDialog();

        Context getContext();
    }
}
