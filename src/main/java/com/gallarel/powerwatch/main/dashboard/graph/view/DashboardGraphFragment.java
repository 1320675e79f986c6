/*
 * Shows a week graph for one activity type, with a header showing that type's value from a day
 * model, and lets left and right arrows cycle through the types. The day model and starting type
 * come from the fragment arguments. The parent fragment must implement ChildFragmentActions, which
 * this fragment uses to show a back button and hide the tabs, the next button and swiping. After
 * Dagger injects the presenter and adapter, the fragment asks the presenter to load data. The
 * presenter then calls back showProgressDialog, dismissProgressDialog and onGraphDataLoaded. When
 * the view is destroyed, the fragment stores the model back into its arguments, restores the
 * parent's tabs and back button, and releases the presenter.
 */
package com.gallarel.powerwatch.main.dashboard.graph.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.appcore.DashedItem;
import com.gallarel.powerwatch.appcore.DashedItemModel;
import com.gallarel.powerwatch.appcore.graph.MyClickListener;
import com.gallarel.powerwatch.main.ActivityNavigationActions;
import com.gallarel.powerwatch.main.dashboard.graph.DashboardGraphContract;
import com.gallarel.powerwatch.main.dashboard.graph.di.DaggerDashboardGraphComponent;
import com.gallarel.powerwatch.main.dashboard.graph.di.DashboardGraphModule;
import com.gallarel.powerwatch.main.dashboard.graph.model.GraphModel;
import com.gallarel.powerwatch.main.dashboard.graph.model.WeekGraphAdapter;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.main.dashboard.main.model.DashboardDayModel;
import com.gallarel.powerwatch.main.dashboard.main.view.DashboardFragment;
import com.gallarel.powerwatch.main.dashboard.main.view.DashedFragment;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class DashboardGraphFragment extends Fragment implements DashboardGraphContract.DashboardGraphScreen, ActivityNavigationActions{

    @Inject
    DashboardGraphContract.DashboardGraphActions mDashboardGraphPresenter;
    @Inject WeekGraphAdapter mWeekGraphAdapter;
    List<String> days = Arrays.asList("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun");

    /**
     * Argument keys; newInstance writes both and onCreateView reads both back.
     */
    private static final String MODEL_KEY = "dashedModel";
    public static final String TYPE = "type";
    private ChildFragmentActions mListener;
    private View mainView;
    private TextView measureView;
    private TextView mainValueView;
    View leftNavView;
    View rightNavView;

    private DashedItem mainDashedItem;

    private ProgressBar mProgressBar;
    private RecyclerView mWeekGraphRecyclerView;
    private DashboardDayModel mModel;
    /**
     * Ordinal into DashedFragment.Type; the arrow handlers change it before the matching load
     * finishes.
     */
    private int mCurrentType;

    MyClickListener myClickListener;


    /**
     * Values go into the arguments Bundle so they are still there when the framework re-creates
     * the fragment; putSerializable requires the model to be Serializable.
     */
    public static DashboardGraphFragment newInstance(DashboardDayModel model, int type){
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putSerializable(MODEL_KEY, model);
        DashboardGraphFragment fragment = new DashboardGraphFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(getArguments() != null){
            // Writing the model back means the next onCreateView on this instance reads the same
            // model.
            getArguments().putSerializable(MODEL_KEY, mModel);
        }
        // mListener is set in onCreateView and used here without a null check, so onCreateView
        // must have completed first.
        mListener.showTabs();
        // This disposes in-flight loads and closes the presenter's Realm; the presenter cannot
        // load again after this.
        mDashboardGraphPresenter.onScreenDestroyed();
        mListener.hideBackButton();
        mListener = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_dashboard_graph, container, false);
        mWeekGraphRecyclerView = (RecyclerView) mainView.findViewById(R.id.week_graph_list);
        mWeekGraphRecyclerView.setHasFixedSize(true);
        mWeekGraphRecyclerView.setItemViewCacheSize(10);

        // Without arguments, mModel stays null and the type stays 0, so the header is left
        // unfilled.
        if(getArguments() != null) {
            mModel = (DashboardDayModel) getArguments().getSerializable(MODEL_KEY);
            mCurrentType = getArguments().getInt(TYPE);
        }

        if (getParentFragment() instanceof ChildFragmentActions) {
            mListener = (ChildFragmentActions)getParentFragment();
        }
        else{
            throw new RuntimeException(getParentFragment().toString()
                    + " must implement OnFragmentInteractionListener");
        }
        mListener.showBackButton();
        mListener.hideNextButton();
        mListener.hideTabs();
        // Swiping is turned off, presumably so the parent's paging does not compete with the arrow
        // navigation here.
        mListener.enableSwipe(false);

        App app = App.getApp(getContext());
        // Injection must come before the adapter and presenter are used below; the module receives
        // this fragment as the screen.
        DaggerDashboardGraphComponent.builder()
                .appComponent(app.appComponent)
                .dashboardGraphModule(new DashboardGraphModule(this, getContext()))
                .build()
                .inject(this);

        mProgressBar = (ProgressBar) mainView.findViewById(R.id.dash_progress_bar);

        mWeekGraphAdapter.setType(mCurrentType);
        mWeekGraphRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mWeekGraphRecyclerView.setAdapter(mWeekGraphAdapter);

        inflateMainView();
        // This runs after inflateMainView and after mProgressBar is found, because
        // showProgressDialog's posted task touches the arrows and the progress bar.
        mDashboardGraphPresenter.loadData(mCurrentType);

        return mainView;
    }

    private void inflateMainView() {
        View topLayoutView = mainView.findViewById(R.id.top_layout);
        mainDashedItem = (DashedItem) topLayoutView.findViewById(R.id.main_dashed_item);
        mainDashedItem.setDashedItemModel(getDashedItemModel());
        mainDashedItem.setEditable(false);

        mainValueView = (TextView) topLayoutView.findViewById(R.id.main_value);
        mainValueView.setTextColor(Color.BLACK);
        mainValueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DashboardFragment.mainTextSize);

        measureView = (TextView) topLayoutView.findViewById(R.id.main_measure);
        measureView.setTextColor(Color.BLACK);


        measureView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DashboardFragment.mainMeasureSize);

        leftNavView = mainView.findViewById(R.id.left_nav);
        rightNavView = mainView.findViewById(R.id.right_nav);
        // The arrows move mCurrentType at once, but the header and graph only change when
        // onGraphDataLoaded arrives.
        leftNavView.setOnClickListener(view -> mDashboardGraphPresenter.loadData(getPreviousType()));
        rightNavView.setOnClickListener(view -> mDashboardGraphPresenter.loadData(getNextType()));

        DashedItemModel itemModel = getDashedItemModel();
        if(itemModel != null){
            measureView.setText(itemModel.getDescription());
            mainValueView.setText(itemModel.getValueToRepresent());
        }

    }

    private int getNextType(){

       // The index wraps around. For example, with four Type values, next from 3 gives 0 and
       // previous from 0 gives 3.
       if(mCurrentType == DashedFragment.Type.values().length - 1){
           mCurrentType = 0;
       } else{
           mCurrentType = mCurrentType + 1;
       }

        return mCurrentType;
    }

    private int getPreviousType(){

        if(mCurrentType == 0){
            mCurrentType = DashedFragment.Type.values().length - 1;
        } else{
            mCurrentType = mCurrentType - 1;
        }

        return mCurrentType;
    }

    /**
     * Maps the current ordinal to the matching part of the day model; a null model or an unmatched
     * ordinal returns null, and callers then skip the header update.
     */
    private DashedItemModel getDashedItemModel() {
        if(mModel == null){
            return null;
        }

        if(mCurrentType == DashedFragment.Type.SLEEP.ordinal()){
            return mModel.getSleepModel();
        } else if(mCurrentType == DashedFragment.Type.STEPS.ordinal()){
            return mModel.getStepsModel();
        } else if(mCurrentType == DashedFragment.Type.CALORIES.ordinal()){
            return mModel.getCaloriesModel();
        } else if(mCurrentType == DashedFragment.Type.DISTANCE.ordinal()){
            return mModel.getDistanceModel();
        }

        return null;
    }


    @Override
    public void onGraphDataLoaded(List<GraphModel> dashedItemModels) {
       // A fresh adapter is built on every load with the type that is current now, replacing the
       // injected one.
       mWeekGraphAdapter = new WeekGraphAdapter(getContext());
       mWeekGraphAdapter.setType(mCurrentType);

       mWeekGraphRecyclerView.setAdapter(mWeekGraphAdapter);
        DashedItemModel itemModel = getDashedItemModel();
        if(itemModel != null){
            mainDashedItem.setDashedItemModel(itemModel);
            measureView.setText(itemModel.getDescription());
            mainValueView.setText(itemModel.getValueToRepresent());
        }

        // Items are set after the adapter is attached, so the list shows them through that
        // adapter.
        mWeekGraphAdapter.setItems(dashedItemModels);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Stays null when the host activity does not implement MyClickListener.
        if (context instanceof MyClickListener) {
            myClickListener = (MyClickListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // onDestroyView has already cleared mListener; this clears it again on detach.
        mListener = null;
    }

    @Override
    public void showProgressDialog() {
        // Posting to the main looper lets the presenter call this from any thread; disabling the
        // arrows blocks a second load from being started while one is running.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                leftNavView.setClickable(false);
                rightNavView.setClickable(false);
                mProgressBar.bringToFront();
                mProgressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void dismissProgressDialog() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
               leftNavView.setClickable(true);
               rightNavView.setClickable(true);
               mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * This screen ignores back and next presses from the activity.
     */
    @Override
    public void onBackButtonPressed() {

    }

    @Override
    public void onNextButtonPressed() {

    }
}
