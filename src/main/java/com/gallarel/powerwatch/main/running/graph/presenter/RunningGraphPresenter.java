/*
 * Presents a week of running graphs for one metric by mapping the screen's numeric metric type to
 * a lowercase query name, asking the data provider for that week's log, converting it to graph
 * models and handing them back to the screen on the main thread. The constructor opens a Realm
 * instance, reads the stored user's id and initialises the provider with both, so loadData relies
 * on that setup having run. onScreenDestroyed releases the subscriptions and the Realm, and the
 * screen is expected to call it last.
 */
package com.gallarel.powerwatch.main.running.graph.presenter;

import android.util.SparseArray;

import com.gallarel.powerwatch.main.dashboard.graph.model.WeekGraphConverter;
import com.gallarel.powerwatch.main.dashboard.main.model.ActivityAllDataProvider;
import com.gallarel.powerwatch.main.running.graph.RunningGraphContract;
import com.gallarel.powerwatch.main.running.graph.view.RunningGraphFragment;
import com.gallarel.powerwatch.models.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import java.lang.ref.WeakReference;

public class RunningGraphPresenter implements RunningGraphContract.RunningGraphActions {

    /**
     * Held weakly so the presenter does not keep the screen alive; loadData does nothing once the
     * reference has been cleared.
     */
    private WeakReference<RunningGraphContract.RunningGraphScreen> mScreen;
    private ActivityAllDataProvider dataProvider;
    private final Realm mRealm;
    /**
     * Maps each MODEL_TYPE ordinal to its lowercased enum name, for example PACE with ordinal 3
     * becomes "pace"; loadData looks up the type it receives here to build the log query.
     */
    private final SparseArray<String> mGraphTypes = new SparseArray<>();
    private final Long id;
    private CompositeDisposable mCompositeDisposable;

    public RunningGraphPresenter(RunningGraphContract.RunningGraphScreen screen,
                                 ActivityAllDataProvider dataProvider) {
        mScreen = new WeakReference<>(screen);
        this.dataProvider = dataProvider;
        mGraphTypes.put(RunningGraphFragment.MODEL_TYPE.STEPS.ordinal(), RunningGraphFragment
                .MODEL_TYPE.STEPS.name().toLowerCase());
        mGraphTypes.put(RunningGraphFragment.MODEL_TYPE.DISTANCE.ordinal(), RunningGraphFragment
                .MODEL_TYPE.DISTANCE.name().toLowerCase());
        mGraphTypes.put(RunningGraphFragment.MODEL_TYPE.CALORIES.ordinal(), RunningGraphFragment
                .MODEL_TYPE.CALORIES.name().toLowerCase());
        mGraphTypes.put(RunningGraphFragment.MODEL_TYPE.DURATION.ordinal(), RunningGraphFragment
                .MODEL_TYPE.DURATION.name().toLowerCase());
        mGraphTypes.put(RunningGraphFragment.MODEL_TYPE.PACE.ordinal(), RunningGraphFragment
                .MODEL_TYPE.PACE.name().toLowerCase());
        // This Realm stays open for the presenter's lifetime and is closed only in
        // onScreenDestroyed.
        mRealm = Realm.getDefaultInstance();
        // The first stored User supplies the id used both for provider initialisation and for
        // every log query.
        id = mRealm.where(User.class).findFirst().getUserId();
        dataProvider.init(mRealm, id);
        mCompositeDisposable = new CompositeDisposable();
    }


    @Override
    public void loadData(int type) {
        RunningGraphContract.RunningGraphScreen screen = mScreen.get();
        if (screen != null) {
            screen.showProgressDialog();
            // Conversion to graph models happens inside map, before the switch to the main thread,
            // so it runs on whatever thread the provider's stream emits on; only the screen
            // callbacks run on the main thread.
            mCompositeDisposable.add(dataProvider.getWeekRunningLog(id, 0, 10, mGraphTypes
                    .get(type))
                    .map(log -> new WeekGraphConverter().getWeekGraphs(log, screen.getContext()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        screen.dismissProgressDialog();
                        screen.onGraphDataLoaded(list);
                    }, e -> {
                        screen.dismissProgressDialog();
                        screen.onLoadError();
                        e.printStackTrace();
                    }));

        }
    }

    @Override
    public void onScreenDestroyed() {
        // Disposing first cancels any load still in flight so its callbacks stop reaching the
        // screen; after this the composite disposes anything added to it immediately.
        mCompositeDisposable.dispose();
        mRealm.close();
    }
}
