/*
 * Week graph adapter for running data that picks a value formatter from the current metric type
 * and hides the daily target on every item it creates.
 */
package com.gallarel.powerwatch.main.running.graph.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gallarel.powerwatch.main.dashboard.graph.model.WeekGraphAdapter;
import com.gallarel.powerwatch.main.running.graph.view.RunningGraphFragment;
import com.gallarel.powerwatch.shared.DistanceFormatter;
import com.gallarel.powerwatch.shared.PaceFormatter;
import com.gallarel.powerwatch.shared.StepsFormatter;
import com.gallarel.powerwatch.shared.TimeFormatter;

public class WeekRunningGraphAdapter extends WeekGraphAdapter {

    public WeekRunningGraphAdapter(Context context) {
        super(context);
    }

    @Override
    public WeekGraphItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WeekGraphItemHolder itemHolder = super.onCreateViewHolder(parent, viewType);
        // mType is matched against MODEL_TYPE ordinals: steps and calories both use
        // StepsFormatter, duration uses TimeFormatter, distance uses DistanceFormatter and pace
        // uses PaceFormatter, while any other value gets a null formatter. For example, when mType
        // equals PACE.ordinal() the holder formats values with PaceFormatter.
        itemHolder.setFormatter(mType == RunningGraphFragment.MODEL_TYPE.STEPS.ordinal() ? new StepsFormatter() : mType == RunningGraphFragment.MODEL_TYPE.DURATION.ordinal() ? new TimeFormatter() : mType == RunningGraphFragment.MODEL_TYPE.DISTANCE.ordinal() ? new DistanceFormatter() : mType == RunningGraphFragment.MODEL_TYPE.CALORIES.ordinal() ? new StepsFormatter() : mType == RunningGraphFragment.MODEL_TYPE.PACE.ordinal() ? new PaceFormatter() : null);
        // INVISIBLE rather than GONE keeps the target view's space in the layout, so item sizes
        // stay the same.
        itemHolder.dailyTarget.setVisibility(View.INVISIBLE);
        return itemHolder;
    }
}
