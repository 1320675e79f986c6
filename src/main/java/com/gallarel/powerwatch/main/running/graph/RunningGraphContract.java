/*
 * Defines the running graph screen's two sides: the view gets progress, data, error and context
 * callbacks, while the actions side loads data by screen type and is told when the screen is
 * destroyed.
 */
package com.gallarel.powerwatch.main.running.graph;

import android.content.Context;

import com.gallarel.powerwatch.main.dashboard.graph.model.GraphModel;

import java.util.List;

public interface RunningGraphContract {

    interface RunningGraphScreen{
        void showProgressDialog();

        void onGraphDataLoaded(List<GraphModel> graphModelsList);

        void onLoadError();

        void dismissProgressDialog();

        Context getContext();
    }

    interface RunningGraphActions{
        void loadData(int screenType);

        void onScreenDestroyed();
    }
}
