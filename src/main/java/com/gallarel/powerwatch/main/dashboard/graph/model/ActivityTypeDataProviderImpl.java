/*
 * Loads the weekly graphs for one activity type, first from the local log cache and otherwise from
 * the remote API. The caller picks the type by its DashedFragment.Type ordinal, which is mapped to
 * a lowercase name. That name keys both sources. init must run before getWeekGraph, because the
 * cache query needs the Realm and the remote call needs the user id. Each log that comes back
 * passes through WeekGraphConverter.
 */
package com.gallarel.powerwatch.main.dashboard.graph.model;

import android.content.Context;

import com.gallarel.powerwatch.appcore.DashedItemModel;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.db.LogCache;
import com.gallarel.powerwatch.main.dashboard.main.model.DashboardDayModel;
import com.gallarel.powerwatch.main.dashboard.main.view.DashedFragment;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.realm.Realm;

import java.util.HashMap;
import java.util.List;

public class ActivityTypeDataProviderImpl implements ActivityTypeDataProvider {
    private LogCache mLogCache;
    private ApiService mApiService;

    private Realm mRealm;
    /**
     * Maps each Type ordinal to its lowercase enum name. The position passed to getWeekGraph is
     * looked up here, and an ordinal missing from the map gives a null type.
     */
    private HashMap<Integer, String> mDataTypes = new HashMap<>();

    /**
     * Stays -1 until init supplies the real id.
     */
    private Long mUserID = -1L;

    public ActivityTypeDataProviderImpl(LogCache logCache, ApiService apiService) {
        mDataTypes.put(DashedFragment.Type.STEPS.ordinal(), DashedFragment.Type.STEPS.name().toLowerCase());
        mDataTypes.put(DashedFragment.Type.CALORIES.ordinal(), DashedFragment.Type.CALORIES.name().toLowerCase());
        mDataTypes.put(DashedFragment.Type.DISTANCE.ordinal(), DashedFragment.Type.DISTANCE.name().toLowerCase());
        mDataTypes.put(DashedFragment.Type.SLEEP.ordinal(), DashedFragment.Type.SLEEP.name().toLowerCase());

        mLogCache = logCache;
        mApiService = apiService;
    }

    /**
     * firstOrError takes the first converted list and then disposes the concat, so the API is only
     * queried when the cache completes without emitting. If neither source emits, the Single fails
     * with NoSuchElementException. Before init, the cache query receives a null Realm.
     */
    @Override
    public Single<List<GraphModel>> getWeekGraph(int position, Context context) {
        // Cached log first, then the remote one; the first emitted log wins
        return Observable.concat(mLogCache.getWeeklyActivityLog(mRealm, mDataTypes.get(position)),
                mApiService.getWeekActivityLog(mUserID, 0, 10,
                        mDataTypes.get(position)).toObservable())
                .map(weekActivityLog -> new WeekGraphConverter().getWeekGraphs(weekActivityLog, context))
                .firstOrError();
    }

    @Override
    public void init(Realm realm, Long userID) {
        mUserID = userID;
        mRealm = realm;
    }

    /**
     * Puts the week's target and total into the DashboardDayModel slot for this type: steps first,
     * distance second, calories fourth. Any other position, including sleep, goes to the third
     * slot.
     */
    private DashboardDayModel mapWeeklyGraphToDashboardModel(GraphModel graphModel, int position) {
        DashedItemModel dashedItemModel = new DashedItemModel(0, graphModel.getTarget(), graphModel.getTotal());

        if (position == DashedFragment.Type.STEPS.ordinal())
            return new DashboardDayModel(dashedItemModel, null, null, null);
        else if (position == DashedFragment.Type.DISTANCE.ordinal())
            return new DashboardDayModel(null, dashedItemModel, null, null);
        else if (position == DashedFragment.Type.CALORIES.ordinal())
            return new DashboardDayModel(null, null, null, dashedItemModel);
        else
            return new DashboardDayModel(null, null, dashedItemModel, null);
    }

    /**
     * Sums totals and targets across all graphs into one item, for example targets 100 and 200
     * giving 300, and copies the first graph's description. An empty list fails at item.get(0).
     */
    private DashedItemModel mapMonthlyGraphToDashboardModel(List<GraphModel> item, int position) {
        int target = 0;
        int total = 0;

        for (GraphModel graphModel : item) {
            total += graphModel.getTotal();
            target += graphModel.getTarget();
        }

        DashedItemModel dataItem = new DashedItemModel(0, target, total);
        dataItem.setDescription(item.get(0).getDescription());

        return dataItem;
    }
}
