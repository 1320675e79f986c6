/*
 * Supplies the running graph presenter and its data source. The data provider combines the log
 * cache, the API service and a running-log converter, and every presenter is bound to the screen
 * given to the constructor.
 */
package com.gallarel.powerwatch.main.running.graph.di;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.db.LogCache;
import com.gallarel.powerwatch.main.dashboard.main.model.ActivityAllDataProvider;
import com.gallarel.powerwatch.main.dashboard.main.model.ActivityAllDataProviderImpl;
import com.gallarel.powerwatch.main.dashboard.main.model.ActivityRunningLogConverter;
import com.gallarel.powerwatch.main.running.graph.RunningGraphContract;
import com.gallarel.powerwatch.main.running.graph.presenter.RunningGraphPresenter;

import dagger.Provides;

@dagger.Module
@RunningGraphScope
public class RunningGraphModule {

	@NonNull
	private RunningGraphContract.RunningGraphScreen mScreen;
	private Context mContext;

	/**
	 * The screen passed here becomes the view of each presenter this module creates, so the module
	 * must be built per screen instance.
	 */
	public RunningGraphModule(@NonNull RunningGraphContract.RunningGraphScreen mScreen, Context context) {
		this.mScreen = mScreen;
		mContext = context;
	}

	@Provides
	public RunningGraphContract.RunningGraphActions provideRunningGraphPresenter(ActivityAllDataProvider activityDataProvider) {

		return new RunningGraphPresenter(mScreen, activityDataProvider);
	}


	/**
	 * Builds a new ActivityAllDataProviderImpl on each call, always with its own
	 * ActivityRunningLogConverter; the implementation takes the cache first and the API service
	 * second, the reverse of this method's parameters.
	 */
	@Provides
	public ActivityAllDataProvider provideRunningGraphDataProvider(ApiService apiService, LogCache logCache) {

		return new ActivityAllDataProviderImpl(logCache, apiService,new ActivityRunningLogConverter());
	}

}
