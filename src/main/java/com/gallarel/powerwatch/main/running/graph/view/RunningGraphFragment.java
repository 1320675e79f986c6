/*
 * Shows one running metric as a header dashed item plus a vertical list of weekly graphs, and lets
 * the user cycle through the five MODEL_TYPE metrics with left and right arrows. The metric model
 * and the starting type arrive as fragment arguments; onCreateView reads them, takes over the
 * parent's navigation controls, injects the presenter and asks it to load data. The presenter
 * calls back through the screen methods: progress show and hide, loaded graphs, or an error.
 * mCurrentType is the single piece of state that decides both the query the presenter runs and
 * which sub-model fills the header.
 */
package com.gallarel.powerwatch.main.running.graph.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.gallarel.powerwatch.main.ActivityNavigationActions;
import com.gallarel.powerwatch.main.dashboard.graph.model.GraphModel;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.main.dashboard.main.view.DashboardFragment;
import com.gallarel.powerwatch.main.running.graph.RunningGraphContract;
import com.gallarel.powerwatch.main.running.graph.di.DaggerRunningGraphComponent;
import com.gallarel.powerwatch.main.running.graph.di.RunningGraphModule;
import com.gallarel.powerwatch.main.running.graph.model.RunningGraphSingleModel;
import com.gallarel.powerwatch.main.running.graph.model.WeekRunningGraphAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RunningGraphFragment extends Fragment implements RunningGraphContract.RunningGraphScreen, ActivityNavigationActions {
    /**
     * Argument key for the starting metric, stored as a MODEL_TYPE ordinal.
     */
    public static final String TYPE = "type";


    View leftNavView;
    View rightNavView;
    @Inject
    RunningGraphContract.RunningGraphActions mRunningGraphPresenter;
    private ChildFragmentActions mListener;

    private TextView mainValueView;
    private TextView measureView;
    private DashedItem mainDashedItem;
    private View mainView;
    private RecyclerView mWeekGraphRecyclerView;
    private ProgressBar mProgressBar;
    private RunningGraphSingleModel mModel;
    private int mCurrentType;
    private WeekRunningGraphAdapter mWeekGraphAdapter;

    /**
     * The type must be a MODEL_TYPE ordinal; the model is stored as Serializable, so it is rebuilt
     * from the arguments in onCreateView.
     */
    public static RunningGraphFragment newInstance(RunningGraphSingleModel model, int type) {
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        args.putSerializable("dashedModel", model);
        RunningGraphFragment fragment = new RunningGraphFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stops presenter work and closes its Realm, then gives the parent back its tabs and hides its
     * back button, undoing what onCreateView changed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRunningGraphPresenter.onScreenDestroyed();
        mListener.hideBackButton();
        mListener.showTabs();
        mListener = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_running_graph, container, false);
        mWeekGraphRecyclerView = (RecyclerView) mainView.findViewById(R.id.week_graph_list);
        mWeekGraphRecyclerView.setHasFixedSize(true);
        mWeekGraphRecyclerView.setItemViewCacheSize(10);
        // The model and the type must be read before inflateMainView, because getDashedItemModel
        // depends on both.
        mModel = (RunningGraphSingleModel) getArguments().getSerializable("dashedModel");
        mCurrentType = getArguments().getInt(TYPE);
        // The parent fragment must implement ChildFragmentActions; any other parent fails fast
        // with a RuntimeException here.
        if (getParentFragment() instanceof ChildFragmentActions) {
            mListener = ((ChildFragmentActions) getParentFragment());

        } else {
            throw new RuntimeException(getParentFragment().toString()
                    + " must implement OnFragmentInteractionListener");
        }
        mListener.showBackButton();
        mListener.hideNextButton();
        mListener.enableSwipe(false);
        mListener.hideTabs();
        App app = App.getApp(getContext());
        // Injection has to finish before inflateMainView installs click handlers and before
        // loadData is called, because both use mRunningGraphPresenter.
        DaggerRunningGraphComponent.builder()
                .appComponent(app.appComponent)
                .runningGraphModule(new RunningGraphModule(this, getContext()))
                .build()
                .inject(this);
        mProgressBar = (ProgressBar) mainView.findViewById(R.id.dash_progress_bar);
        mWeekGraphAdapter = new WeekRunningGraphAdapter(getContext());
        mWeekGraphAdapter.setType(mCurrentType);
        mWeekGraphRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        inflateMainView();
        mRunningGraphPresenter.loadData(mCurrentType);
        return mainView;
    }

    private void inflateMainView() {
        View includedLayout = mainView.findViewById(R.id.top_layout);
        mainDashedItem = (DashedItem) includedLayout.findViewById(R.id.main_dashed_item);
        mainDashedItem.setDashedItemModel(getDashedItemModel());
        mainDashedItem.setEditable(false);
        mainValueView = (TextView) includedLayout.findViewById(R.id.main_value);
        mainValueView.setTextColor(Color.BLACK);
        mainValueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DashboardFragment.mainTextSize);

        measureView = (TextView) includedLayout.findViewById(R.id.main_measure);
        measureView.setTextColor(Color.BLACK);
        measureView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DashboardFragment.mainMeasureSize);

        leftNavView = mainView.findViewById(R.id.left_nav);
        rightNavView = mainView.findViewById(R.id.right_nav);
        // Each arrow click first moves mCurrentType and then loads data for the new type, so by
        // the time onGraphDataLoaded runs, the header already reflects that type.
        leftNavView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRunningGraphPresenter.loadData(getPreviousType());
            }
        });
        rightNavView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRunningGraphPresenter.loadData(getNextType());
            }
        });

        // Fills the header text immediately from the argument model, before any graph data
        // arrives; the maximum value is set later in loadMainModel.
        DashedItemModel dashedItemModel = getDashedItemModel();
        if (dashedItemModel != null) {
            measureView.setText(dashedItemModel.getDescription());
            mainValueView.setText(dashedItemModel.getValueToRepresent());
        }
    }

    /**
     * Wraps around at the last ordinal: with five types, 4 becomes 0, and 2 becomes 3.
     */
    private int getNextType() {
        if (mCurrentType == MODEL_TYPE.values().length - 1) {
            mCurrentType = 0;
        } else {
            ++mCurrentType;
        }
        return mCurrentType;
    }

    /**
     * Mirror of getNextType: 0 wraps to 4, and 3 becomes 2.
     */
    private int getPreviousType() {
        if (mCurrentType == 0) {
            mCurrentType = MODEL_TYPE.values().length - 1;
        } else {
            --mCurrentType;
        }
        return mCurrentType;
    }

    /**
     * Chooses the sub-model for the current ordinal; DURATION uses the time model. Returns null
     * only if mCurrentType falls outside 0 to 4, and callers then skip the header update.
     */
    private DashedItemModel getDashedItemModel() {
        if (mCurrentType == MODEL_TYPE.PACE.ordinal()) {
            return mModel.getPaceModel();
        } else if (mCurrentType == MODEL_TYPE.STEPS.ordinal()) {
            return mModel.getStepsModel();
        } else if (mCurrentType == MODEL_TYPE.CALORIES.ordinal()) {
            return mModel.getCaloriesModel();
        } else if (mCurrentType == MODEL_TYPE.DISTANCE.ordinal()) {
            return mModel.getDistanceModel();
        } else if (mCurrentType == MODEL_TYPE.DURATION.ordinal()) {
            return mModel.getTimeModel();
        }
        return null;
    }


    @Override
    public void onGraphDataLoaded(List<GraphModel> models) {
        // A fresh adapter is built on each load so that it carries the type that is current at
        // that moment.
        mWeekGraphAdapter = new WeekRunningGraphAdapter(getContext());
        mWeekGraphAdapter.setType(mCurrentType);
        mWeekGraphRecyclerView.setAdapter(mWeekGraphAdapter);
        mWeekGraphAdapter.setItems(models);
        loadMainModel(models);
    }

    private void loadMainModel(List<GraphModel> models) {
        DashedItemModel dashedItemModel = getDashedItemModel();
        if (dashedItemModel != null) {
            measureView.setText(dashedItemModel.getDescription());
            mainValueView.setText(dashedItemModel.getValueToRepresent());
            // The first graph's target becomes the header's maximum; with no graphs, as on error,
            // it is 0.
            float maxValue = models.isEmpty() ? 0 : models.get(0).getTarget();
            dashedItemModel.setMaxValue(maxValue);
            mainDashedItem.setDashedItemModel(dashedItemModel);
        }
    }


    @Override
    public void onBackButtonPressed() {

    }

    @Override
    public void onNextButtonPressed() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void showProgressDialog() {
        // Posted to the main looper so it can be called from any thread; the arrows are disabled
        // while a load runs so the type cannot be changed again mid-load.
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
        // Re-enables the arrows and hides the bar, also posted to the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                leftNavView.setClickable(true);
                rightNavView.setClickable(true);
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onLoadError() {
        // Reuses the normal header path with an empty list, so the header text still switches to
        // the current type and its maximum drops to 0.
        loadMainModel(new ArrayList<GraphModel>());
    }

    /**
     * The declaration order sets the ordinals 0 to 4, which are used as argument values, as
     * presenter lookup keys and as the bounds for wrap-around.
     */
    public enum MODEL_TYPE {
        DURATION, STEPS, CALORIES, PACE, DISTANCE
    }
}
