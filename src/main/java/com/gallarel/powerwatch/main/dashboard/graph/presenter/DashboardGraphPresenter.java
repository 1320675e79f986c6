/*
 * Loads one week of graph data for a chosen activity type and passes it to the screen, with a
 * progress indicator shown while it runs. Each load fetches the user from a Realm, initialises the
 * data provider with that user's id, and then asks the provider for the week graph. The result is
 * delivered on the Android main thread. The presenter opens its own Realm in the constructor and
 * collects every load's subscription in one CompositeDisposable. onScreenDestroyed disposes those
 * subscriptions and closes the Realm, so the presenter is not reusable afterwards.
 */
package com.gallarel.powerwatch.main.dashboard.graph.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.main.dashboard.graph.DashboardGraphContract;
import com.gallarel.powerwatch.main.dashboard.graph.model.ActivityTypeDataProvider;
import com.gallarel.powerwatch.main.dashboard.graph.model.GraphModel;
import com.gallarel.powerwatch.models.User;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.List;

public class DashboardGraphPresenter implements DashboardGraphContract.DashboardGraphActions {

    /**
     * A weak reference does not stop the screen from being garbage-collected, so every use must
     * check get() for null.
     */
    @NonNull
    private WeakReference<DashboardGraphContract.DashboardGraphScreen>  mDashboardGraphScreen;
    @NonNull private UserProfileService mUserProfileService;
    /**
     * Opened by this presenter and closed only in onScreenDestroyed; each load passes it to both
     * the user lookup and the data provider.
     */
    @NonNull private Realm mRealm;
    private CompositeDisposable mCompositeDisposable;

    /**
     * Re-initialised on each load with the current user's id before any graph is requested from
     * it.
     */
    private ActivityTypeDataProvider mGraphDataProvider;

    public DashboardGraphPresenter(@NonNull DashboardGraphContract.DashboardGraphScreen dashboardGraphScreen,
                                   @NonNull UserProfileService userProfileService, @NonNull ActivityTypeDataProvider repository){
        mGraphDataProvider = repository;
        mDashboardGraphScreen = new WeakReference<>(dashboardGraphScreen);
        mUserProfileService = userProfileService;
        mRealm = Realm.getDefaultInstance();
        mCompositeDisposable = new CompositeDisposable();
    }


    @Override
    public void loadData(int type) {
        // If the screen has already been collected, the call does nothing: there is no progress
        // indicator and no request.
        final DashboardGraphContract.DashboardGraphScreen screen = mDashboardGraphScreen.get();
        if( screen != null ){
            // The indicator is shown before subscribing, and both the success and the error
            // consumer dismiss it, so a failed load never leaves it visible.
            screen.showProgressDialog();
            mCompositeDisposable.add(
                    mUserProfileService.getUser(mRealm)
                            .doOnSuccess(new Consumer<User>() {
                                @Override
                                public void accept(User user) throws Exception {
                                    // doOnSuccess runs before flatMap for the same user, so init
                                    // always happens before getWeekGraph reads from the provider.
                                    mGraphDataProvider.init(mRealm, user.getUserId());
                                }
                            })
                            .flatMap(new Function<User, SingleSource<List<GraphModel>>>() {
                            @Override
                            public SingleSource<List<GraphModel>> apply(User user) throws Exception {
                                // The type and screen are the ones captured when loadData was
                                // called, not the values at the time this runs.
                                return mGraphDataProvider.getWeekGraph(type, screen.getContext());
                            }
                         })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<List<GraphModel>>() {
                                @Override
                                public void accept(List<GraphModel> dashedItemModels) throws Exception {
                                    screen.dismissProgressDialog();
                                    screen.onGraphDataLoaded(dashedItemModels);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable error) throws Exception {
                                    screen.dismissProgressDialog();
                                    // String.valueOf turns a null message into the text "null", so
                                    // the log call always gets a string.
                                    Log.e(DashboardGraphPresenter.class.getSimpleName(), String.valueOf(error.getMessage()), error);
                                }
                            })
            );
        }
    }

    @Override
    public void onScreenDestroyed() {
        // Disposing first stops pending chains before the Realm they use is closed; any later add
        // to this disposed CompositeDisposable is disposed at once.
        mCompositeDisposable.dispose();
        mRealm.close();
    }
}
