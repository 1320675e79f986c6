/*
 * Shows one day's distance, sleep and calories in three corner tiles of the bottom dashboard
 * layout. getInstance stores the DashboardDayModel in the arguments bundle and onCreateView reads
 * it back, so the fragment has to be built through getInstance. Each tile's DashedItem gets the
 * matching sub-model, and its value TextView shows that sub-model's value in large white text.
 * Tapping the top-left tile asks the parent fragment or activity to move to a new
 * DashboardFragment.
 */
package com.gallarel.powerwatch.main.dashboard.main.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.appcore.DashedItem;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.main.dashboard.main.model.DashboardDayModel;

public class BottomDashedFragment extends Fragment {

    private DashboardDayModel model;
    public final static String MODEL_KEY = "model_key";

    /**
     * Holds whichever of the parent fragment or the activity implements ChildFragmentActions,
     * checking the parent first. Only the top-left click uses it.
     */
    private ChildFragmentActions mListener;


    public static BottomDashedFragment getInstance(DashboardDayModel model){
        BottomDashedFragment f = new BottomDashedFragment();
        Bundle b = new Bundle();
        // Stored as a serializable argument so the model survives fragment recreation, which
        // passes arguments back but not constructor parameters.
        b.putSerializable(MODEL_KEY, model);
        f.setArguments(b);
        return f;
    }

    /**
     * Text size for the value fields. TextView.setTextSize(float) treats this number as scaled
     * pixels.
     */
    int textSize = 28;
    int measureTextSize = 14;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_dashboard, container, false);
        model = (DashboardDayModel) getArguments().getSerializable(MODEL_KEY);
        if (getParentFragment() instanceof ChildFragmentActions) {
            mListener = (ChildFragmentActions) getParentFragment();
        } else if (getActivity() instanceof ChildFragmentActions) {
            mListener = (ChildFragmentActions) getActivity();
        }

        // Each corner holds the same child ids, so lookups are scoped to the corner view to reach
        // that corner's own main_dashed_item and main_value.
        View topLeft = view.findViewById(R.id.top_left_corner);
        topLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onGoToNextFragment(DashboardFragment.newInstance(0));
            }
        });
        DashedItem distance_dash = (DashedItem)topLeft.findViewById(R.id.main_dashed_item);
        DashedItem sleep_dash = (DashedItem) view.findViewById(R.id.top_right_corner).findViewById(R.id.main_dashed_item);
        DashedItem calories_dash = (DashedItem) view.findViewById(R.id.bottom_left_corner).findViewById(R.id.main_dashed_item);


        TextView distance_val = (TextView)topLeft.findViewById(R.id.main_value);
        distance_val.setTextSize(textSize);
        distance_val.setTextColor(Color.WHITE);
        TextView sleep_val = (TextView) view.findViewById(R.id.top_right_corner).findViewById(R.id.main_value);
        sleep_val.setTextSize(textSize);
        sleep_val.setTextColor(Color.WHITE);
        TextView calories_val = (TextView) view.findViewById(R.id.bottom_left_corner).findViewById(R.id.main_value);
        calories_val.setTextSize(textSize);
        calories_val.setTextColor(Color.WHITE);

        // Tiles map top-left to distance, top-right to sleep and bottom-left to calories. Each
        // value field shows String.valueOf of the matching getValue.
        distance_dash.setDashedItemModel(model.getDistanceModel());
        sleep_dash.setDashedItemModel(model.getSleepModel());
        calories_dash.setDashedItemModel(model.getCaloriesModel());
        distance_val.setText(String.valueOf(model.getDistanceModel().getValue()));
        sleep_val.setText(String.valueOf(model.getSleepModel().getValue()));
        calories_val.setText(String.valueOf(model.getCaloriesModel().getValue()));
        return view;
    }
}
