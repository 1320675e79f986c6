/*
 * Weekly graph source for one user; call init with the Realm and user id before getWeekGraph.
 */
package com.gallarel.powerwatch.main.dashboard.graph.model;

import android.content.Context;

import io.reactivex.Single;
import io.realm.Realm;

import java.util.List;

public interface ActivityTypeDataProvider {
    Single<List<GraphModel>> getWeekGraph(int position, Context context);

    void init(Realm realm, Long id);
}
