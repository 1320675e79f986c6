/*
 * Shows the running records list inside a parent fragment that must implement
 * ChildFragmentActions, and acts as both the presenter's screen and the adapter's listener.
 * onCreateView sets the parent's back button, tabs and title, injects the presenter through a
 * Dagger component built with this fragment, wires up the RecyclerView and adapter, and then asks
 * the presenter to load. A graph tap opens RunningGraphFragment through the parent, and a delete
 * tap goes back to the presenter with the record's id. onDestroyView undoes the parent changes and
 * dismisses any open Snackbar.
 */
package com.gallarel.powerwatch.main.running.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.main.dashboard.main.model.ActivityRunningLogConverter;
import com.gallarel.powerwatch.main.running.RunningContract;
import com.gallarel.powerwatch.main.running.di.DaggerRunningComponent;
import com.gallarel.powerwatch.main.running.di.RunningModule;
import com.gallarel.powerwatch.main.running.graph.view.RunningGraphFragment;
import com.gallarel.powerwatch.main.running.model.RunningRecordAdapter;
import com.gallarel.powerwatch.models.HourClockInfo;
import com.gallarel.powerwatch.models.UnitInfo;
import com.gallarel.powerwatch.models.log.RunningLogData;
import com.gallarel.powerwatch.models.log.RunningLogItem;

import javax.inject.Inject;

public class RunningFragment extends Fragment implements RunningContract.RunningScreen, RunningRecordAdapter.AdapterInteraction {
    private static final String TAG = "RunningFragment";
    @Inject
    RunningContract.RunningUserAction mPresenter;
    private RecyclerView mRecyclerView;
    private RunningRecordAdapter runningRecordAdapter;
    private ProgressBar progressBar;
    private View view;
    private ChildFragmentActions mListener;
    private Snackbar snackbar;

    public static RunningFragment newInstance() {
        return new RunningFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_running_records, container, false);
        // Fails fast when the parent cannot host this screen, since every toolbar and navigation
        // call below goes through it.
        if (!(getParentFragment() instanceof ChildFragmentActions)) {
            throw new RuntimeException(getParentFragment().toString() + " must implement" + ChildFragmentActions.class.getSimpleName());
        }
        mListener = (ChildFragmentActions) getParentFragment();
        mListener.showBackButton();
        mListener.hideTabs();
        mListener.setTitleColor(android.R.color.white);
        mListener.setBackButtonBackground(R.mipmap.nav_btn_back);
        mListener.setScreenTitle(R.string.title_records);
        // Injection must happen before mPresenter.loadData below. RunningModule receives this
        // fragment as its screen argument.
        DaggerRunningComponent.builder().appComponent(App.getApp(getContext()).appComponent)
                .runningModule(new RunningModule(this)).build().inject(this);

        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter and its listener are set up before loading, so onDataLoaded and row taps
        // find them ready.
        runningRecordAdapter = new RunningRecordAdapter(getContext());
        runningRecordAdapter.setListener(this);
        mRecyclerView.setAdapter(runningRecordAdapter);

        mPresenter.loadData();
        return view;
    }

    @Override
    public void showProgressDialog() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgressDialog() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDataLoaded(RunningLogData runningLogData, UnitInfo unitInfo, HourClockInfo hourClockInfo) {
        Log.d(TAG, "data loaded: " + runningLogData.getList().size());
        runningRecordAdapter.setRunningLogData(runningLogData, unitInfo, hourClockInfo);
        // The adapter does not notify itself when its data is set, so a full refresh is requested
        // here.
        runningRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDisplayGraph(RunningLogItem runningLogItem) {
        ActivityRunningLogConverter converter = new ActivityRunningLogConverter();
        // The parent handles navigation. The record is first turned into a graph model using this
        // fragment's context, and 0 is passed as newInstance's second argument.
        mListener.onGoToNextFragment(RunningGraphFragment.newInstance(converter.getRunningGraphModel(runningLogItem, getContext()), 0));
    }

    @Override
    public void onDeleteItem(RunningLogItem runningLogItem) {
        mPresenter.onDeleteRunningItem(runningLogItem.getId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reverses the parent changes made in onCreateView and then clears the parent reference.
        mListener.hideBackButton();
        mListener.showTabs();
        mListener.setScreenTitle(null);
        mListener = null;
        // Set only once an error message has been shown.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public void showErrorMessage(final String message) {
        // Posted to the main looper so it can be called from any thread. By the time it runs the
        // view may be gone, hence the getView check.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    return;
                }
                // Kept in a field so onDestroyView can dismiss it. An indefinite Snackbar stays up
                // until OK is tapped or it is dismissed.
                snackbar = getSnackBar(message);
                snackbar.setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        snackbar.dismiss();
                    }
                });
                snackbar.show();
            }
        });
    }

    private Snackbar getSnackBar(String message) {
        return Snackbar.make(getView(), message, Snackbar.LENGTH_INDEFINITE);
    }
}
