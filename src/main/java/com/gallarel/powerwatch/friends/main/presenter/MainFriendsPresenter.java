/*
 * Drives the friends screen from two PublishSubjects: one holds the selected data type (steps,
 * distance, calories) and the other holds the time span (daily, weekly, monthly). The constructor
 * opens a Realm, initialises both data providers with it and subscribes two pipelines that combine
 * the latest value of each subject. One pipeline loads the user's own totals and passes them to
 * onDataLoaded, and the other loads the friends list. Nothing loads until both subjects have
 * emitted, which happens through onScreenLaunched, changeType and onCalendarClicked. A
 * ReloadDataEvent on the bus rebuilds both pipelines, and onScreenDestroyed releases the Realm and
 * every subscription.
 */
package com.gallarel.powerwatch.friends.main.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.friends.main.MainFriendsContract;
import com.gallarel.powerwatch.friends.model.FriendInfoDataProvider;
import com.gallarel.powerwatch.friends.model.FriendModel;
import com.gallarel.powerwatch.main.dashboard.graph.model.ActivityTypeDataProvider;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.shared.DistanceFormatter;
import com.gallarel.powerwatch.shared.RxBus;
import com.gallarel.powerwatch.shared.StepsFormatter;
import com.gallarel.powerwatch.shared.busevents.ReloadDataEvent;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainFriendsPresenter implements MainFriendsContract.MainFriendsUserActions {

    private RxBus mRxBus;
    private Realm mRealm;
    @NonNull
    private ActivityTypeDataProvider mDashboardGraphDataProvider;

    @NonNull
    private UserProfileService mUserProfileService;
    @NonNull
    private FriendInfoDataProvider mFriendInfoDataProvider;
    /**
     * Held weakly, but the constructor resolves it once and both pipelines capture that strong
     * reference, so only onFriendClicked reads through the weak reference.
     */
    @NonNull
    private WeakReference<MainFriendsContract.MainFriendsScreen> mScreen;

    /**
     * Holds the two load pipelines. It is replaced on each reload, because a disposed
     * CompositeDisposable immediately disposes anything added to it later.
     */
    private CompositeDisposable mUserDataDisposable;
    /**
     * Holds only the bus subscription, which lives until onScreenDestroyed.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * PublishSubject does not replay, so a pipeline that subscribes after an emission misses that
     * value. This is why the reload handler emits both values again after resubscribing.
     */
    private PublishSubject<Integer> mCurrentDataTypeObservable;
    private PublishSubject<Integer> mCurrentTimeTypeObservable;

    public MainFriendsPresenter(@NonNull MainFriendsContract.MainFriendsScreen screen,
                                @NonNull Context context,
                                @NonNull UserProfileService userProfileService,
                                @NonNull FriendInfoDataProvider friendInfoDataProvider,
                                @NonNull ActivityTypeDataProvider dashboardGraphDataProvider,
                                @NonNull RxBus rxBus
    ) {
        mRxBus = rxBus;
        mUserDataDisposable = new CompositeDisposable();
        mDashboardGraphDataProvider = dashboardGraphDataProvider;
        mScreen = new WeakReference<>(screen);
        // The Realm opened here is shared by both providers and is closed in onScreenDestroyed.
        mRealm = Realm.getDefaultInstance();
        // A stored User is a precondition. With none, findFirst returns null and the constructor
        // throws.
        mDashboardGraphDataProvider.init(mRealm, mRealm.where(User.class).findFirst().getUserId());
        mCompositeDisposable = new CompositeDisposable();
        mFriendInfoDataProvider = friendInfoDataProvider;
        mUserProfileService = userProfileService;
        mCurrentDataTypeObservable = PublishSubject.create();
        mCurrentTimeTypeObservable = PublishSubject.create();
        mFriendInfoDataProvider.init(mRealm, mUserProfileService);
        MainFriendsContract.MainFriendsScreen screen1 = mScreen.get();
        // If the screen has already been collected, no bus or load subscription is made and the
        // presenter stays idle.
        if (screen1 != null) {
            Context context1 = screen1.getContext();
            mCompositeDisposable.add(
                    mRxBus.getBus()
                    .filter(rxEvent -> rxEvent instanceof ReloadDataEvent)
                    .subscribe(rxEvent -> {
                        // Order matters: the old pipelines are disposed, a fresh container is
                        // created, the provider is re-initialised, the pipelines are subscribed
                        // again, and only then are values emitted, since the subjects would drop
                        // emissions made before subscription.
                        mUserDataDisposable.dispose();
                        mUserDataDisposable = new CompositeDisposable();
                        mFriendInfoDataProvider.init(mRealm, mUserProfileService);
                        subscribeToUserData(screen1, context1);
                        subscribeToFriends(screen1, context1);
                        // After a reload the selection always resets to steps and daily, whatever
                        // the screen was showing before.
                        mCurrentDataTypeObservable.onNext(DataType.STEPS.ordinal());
                        mCurrentTimeTypeObservable.onNext(TimeType.daily.ordinal());
                    })
            );
            subscribeToUserData(screen1, context1);
            subscribeToFriends(screen1, context1);
        }
    }

    /**
     * Builds nine Singles in advance, one for each data type and time span, keyed by the pair of
     * enum ordinals (data type, time type). Each Single gets the matching target and period
     * labels. Each selection then subscribes to the stored Single for its key.
     */
    private void subscribeToFriends(MainFriendsContract.MainFriendsScreen screen, Context context) {
        // Friend list sources keyed by (data type, time type)
        HashMap<Pair<Integer, Integer>, Single<List<FriendModel>>> map = new HashMap<>();
        map.put(new Pair<>(DataType.STEPS.ordinal(), TimeType.daily.ordinal()),
                mFriendInfoDataProvider.getFriendsStepsType(
                        TimeType.daily.ordinal(),
                        context.getString(R.string.daily_target),
                        context.getString(R.string.today)
                )
        );

        map.put(new Pair<>(DataType.STEPS.ordinal(), TimeType.weekly.ordinal()),
                mFriendInfoDataProvider.getFriendsStepsType(
                        TimeType.weekly.ordinal(),
                        context.getString(R.string.weekly_target),
                        context.getString(R.string.this_week)
                )
        );

        map.put(new Pair<>(DataType.STEPS.ordinal(), TimeType.monthly.ordinal()),
                mFriendInfoDataProvider.getFriendsStepsType(
                        TimeType.monthly.ordinal(),
                        context.getString(R.string.monthly_target),
                        context.getString(R.string.this_month)
                )
        );

        map.put(new Pair<>(DataType.CALORIES.ordinal(), TimeType.daily.ordinal()),
                mFriendInfoDataProvider.getFriendsCaloriesType(
                        TimeType.daily.ordinal(),
                        context.getString(R.string.daily_target),
                        context.getString(R.string.today)
                )
        );

        map.put(new Pair<>(DataType.CALORIES.ordinal(), TimeType.weekly.ordinal()),
                mFriendInfoDataProvider.getFriendsCaloriesType(
                        TimeType.weekly.ordinal(),
                        context.getString(R.string.weekly_target),
                        context.getString(R.string.this_week)
                )
        );

        map.put(new Pair<>(DataType.CALORIES.ordinal(), TimeType.monthly.ordinal()),
                mFriendInfoDataProvider.getFriendsCaloriesType(
                        TimeType.monthly.ordinal(),
                        context.getString(R.string.monthly_target),
                        context.getString(R.string.this_month)
                )
        );

        map.put(new Pair<>(DataType.DISTANCE.ordinal(), TimeType.daily.ordinal()),
                mFriendInfoDataProvider.getFriendsDistanceType(
                        TimeType.daily.ordinal(),
                        context.getString(R.string.daily_target),
                        context.getString(R.string.today)
                )
        );

        map.put(new Pair<>(DataType.DISTANCE.ordinal(), TimeType.weekly.ordinal()),
                mFriendInfoDataProvider.getFriendsDistanceType(
                        TimeType.weekly.ordinal(),
                        context.getString(R.string.weekly_target), context.getString(R.string.this_week))
        );

        map.put(new Pair<>(DataType.DISTANCE.ordinal(), TimeType.monthly.ordinal()),
                mFriendInfoDataProvider.getFriendsDistanceType(
                        TimeType.monthly.ordinal(),
                        context.getString(R.string.monthly_target),
                        context.getString(R.string.this_month)
                )
        );
        // combineLatest emits nothing until both subjects have a value, then emits a new pair on
        // every change to either one. For example, changeType(2) with weekly selected gives the
        // pair (2, 1), which is the calories weekly Single.
        mUserDataDisposable.add(
                Observable.combineLatest(
                        mCurrentDataTypeObservable,
                        mCurrentTimeTypeObservable,
                        Pair::new
                )
                        .flatMapSingle((Pair<Integer, Integer> integerIntegerPair) -> {
                            // A combination outside the nine keys gives null, which throws a
                            // NullPointerException here. That error reaches the handler below and
                            // ends this stream until the next reload; a load error only clears the
                            // list and later selections still load.
                            return map.get(integerIntegerPair)
                                    .doOnError(Throwable::printStackTrace)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnError(throwable -> {
                                        // A network failure is recognised only by this substring
                                        // in the message; any other error shows no message.
                                        if (throwable.getMessage() != null
                                                && throwable.getMessage().contains("NETWORK_UNAVAILABLE_ERROR"))
                                            screen.showMessage(context.getString(R.string.no_internet_connection));
                                    })
                                    .onErrorReturnItem(new ArrayList<>());
                        })
                        .doOnError(Throwable::printStackTrace)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(friendModels -> {
                                    // The progress dialog is dismissed on every delivered list,
                                    // including the empty list that replaces a failed load.
                                    screen.dismissProgressDialog();
                                    screen.showFriendsList(friendModels);
                                }
                                ,
                                throwable -> {
                                    // Reaching here ends the stream: the screen shows an empty
                                    // list, and the friends list no longer follows selections
                                    // until a ReloadDataEvent rebuilds it.
                                    screen.dismissProgressDialog();
                                    if (throwable.getMessage() != null
                                            && throwable.getMessage().contains("NETWORK_UNAVAILABLE_ERROR"))
                                        screen.showMessage(context.getString(R.string.no_internet_connection));
                                    screen.showFriendsList(new ArrayList<>());
                                    screen.dismissProgressDialog();
                                }
                        )
        );
    }

    /**
     * In this pipeline combineLatest takes the time subject first, so pair.first is the time type
     * and pair.second is the data type, the reverse of the friends pipeline. An inner error is
     * printed and replaced by a Single that never emits, so one failed load does not end the
     * stream. If the outer stream still errors, retry resubscribes it, and it then waits until
     * both subjects emit again.
     */
    private void subscribeToUserData(MainFriendsContract.MainFriendsScreen screen, Context context) {


        mUserDataDisposable.add(
                Observable.combineLatest(
                        mCurrentTimeTypeObservable,
                        mCurrentDataTypeObservable,
                        Pair::new
                )
                        .flatMapSingle(pair -> Single.defer(() -> {
                            // Ordinals: daily 0, weekly 1, monthly 2; STEPS 0, DISTANCE 1,
                            // CALORIES 2. Weekly distance arrives as (1, 1), so it calls
                            // getWeeklyData(context, 1) and sets a DistanceFormatter and the
                            // weekly distance description. The data type ordinal is passed
                            // straight through to the provider.
                            if (pair.first == TimeType.daily.ordinal() && pair.second == DataType.STEPS.ordinal())
                                return mFriendInfoDataProvider.getTodayData(context, pair.second)
                                        .doOnSuccess(userModel -> {
                                                    userModel.setFormatter(new StepsFormatter());
                                                    userModel.setDescription(context.getString(R.string.steps_today));
                                                }
                                        );
                            else if (pair.first == TimeType.daily.ordinal() && pair.second == DataType.DISTANCE.ordinal())
                                return mFriendInfoDataProvider.getTodayData(context, pair.second)
                                        .doOnSuccess(userModel -> {
                                                    userModel.setFormatter(new DistanceFormatter());
                                                    userModel.setDescription(context.getString(R.string.distance_today));
                                                }
                                        );
                            else if (pair.first == TimeType.daily.ordinal() && pair.second == DataType.CALORIES.ordinal())
                                return mFriendInfoDataProvider.getTodayData(context, pair.second)
                                        .doOnSuccess(userModel -> {
                                                    // The calories branches set only a description and
                                                    // no formatter.
                                                    userModel.setDescription(context.getString(R.string.calories_today));
                                                }
                                        );
                            else if (pair.first == TimeType.weekly.ordinal() && pair.second == DataType.STEPS.ordinal())
                                return mFriendInfoDataProvider.getWeeklyData(context, pair.second)
                                        .doOnSuccess(userModel -> {
                                                    userModel.setFormatter(new StepsFormatter());
                                                    userModel.setDescription(context.getString(R.string.steps_weekly));
                                                }
                                        );
                            else if (pair.first == TimeType.weekly.ordinal() && pair.second == DataType.DISTANCE.ordinal())
                                return mFriendInfoDataProvider.getWeeklyData(context, pair.second)
                                        .doOnSuccess(userModel -> {
                                                    userModel.setFormatter(new DistanceFormatter());
                                                    userModel.setDescription(context.getString(R.string.distance_weekly));
                                                }
                                        );
                            else if (pair.first == TimeType.weekly.ordinal() && pair.second == DataType.CALORIES.ordinal())
                                return mFriendInfoDataProvider.getWeeklyData(context, pair.second)
                                        .doOnSuccess(userModel -> {
                                                    userModel.setDescription(context.getString(R.string.calories_weekly));
                                                }
                                        );
                            else if (pair.first == TimeType.monthly.ordinal() && pair.second == DataType.STEPS.ordinal())
                                return mFriendInfoDataProvider.getMonthlyData(context, pair.second)
                                        .doOnSuccess(userModel -> {
                                                    userModel.setFormatter(new StepsFormatter());
                                                    userModel.setDescription(context.getString(R.string.steps_monthly));
                                                }
                                        );
                            else if (pair.first == TimeType.monthly.ordinal() && pair.second == DataType.DISTANCE.ordinal())
                                return mFriendInfoDataProvider.getMonthlyData(context, pair.second)
                                        .doOnSuccess(userModel -> {
                                                    userModel.setFormatter(new DistanceFormatter());
                                                    userModel.setDescription(context.getString(R.string.distance_monthly));
                                                }
                                        );
                            else if (pair.first == TimeType.monthly.ordinal() && pair.second == DataType.CALORIES.ordinal())
                                return mFriendInfoDataProvider.getMonthlyData(context, pair.second)
                                        .doOnSuccess(userModel -> {
                                                    userModel.setDescription(context.getString(R.string.calories_monthly));
                                                }
                                        );
                            else {
                                // A pair outside the nine known combinations yields a Single that
                                // never emits, so the screen keeps showing its previous totals.
                                return Single.never();
                            }
                        })
                                .doOnError(Throwable::printStackTrace)
                                .onErrorResumeNext(Single.never()))
                        .doOnError(Throwable::printStackTrace)
                        .retry()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(graphicsDataModel -> {
                            // Results arrive on the main thread, and each completed load replaces
                            // the totals on screen.
                            screen.onDataLoaded(graphicsDataModel);
                        },
                                throwable -> {

                                })
        );
    }

    @Override
    public void onScreenLaunched(Context context, int initialTimeType, int initialDataType, boolean isToday) {
        // Time type is emitted before data type. If both subjects already hold values, each
        // emission gives a pair, so the first emission briefly pairs the new time type with the
        // old data type and starts a load for that pair too.
        if (isToday) {
            mCurrentTimeTypeObservable.onNext(initialTimeType);
            mCurrentDataTypeObservable.onNext(initialDataType);
        } else {
            // When isToday is false, both values are posted to the main looper after a 600 ms
            // delay instead of being emitted at once.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                mCurrentTimeTypeObservable.onNext(initialTimeType);
                mCurrentDataTypeObservable.onNext(initialDataType);
            }, 600);
        }
    }

    @Override
    public void onScreenDestroyed() {
        // Closes the Realm instance opened in the constructor and disposes the bus and load
        // subscriptions.
        mUserDataDisposable.dispose();
        // The pipelines are disposed before the Realm they were initialised with is closed, so no
        // load keeps running against a closed instance from here.
        mRealm.close();
        mCompositeDisposable.dispose();
    }

    @Override
    public void changeType(int dataType) {

        // Combined with the latest time type, this new value starts a load in both pipelines.
        mCurrentDataTypeObservable.onNext(dataType);

    }

    @Override
    public void onCalendarClicked(int timeType) {
        // Combined with the latest data type, this new value starts a load in both pipelines.
        mCurrentTimeTypeObservable.onNext(timeType);
    }

    @Override
    public void onFriendClicked(int adapterPosition) {
        // If the screen has been collected the click is dropped. Otherwise the adapter position is
        // passed on unchanged.
        MainFriendsContract.MainFriendsScreen screen = mScreen.get();
        if (screen != null)
            screen.openFriendDetailsScreen(adapterPosition);
    }

    /**
     * Only the ordinals are used, as map keys and as the ints the screen sends, so reordering
     * these constants changes what every such int means.
     */
    public enum TimeType {
        daily,
        weekly,
        monthly

    }

    /**
     * Ordinals serve as keys and as the values passed to the provider, so the declaration order
     * must stay STEPS, DISTANCE, CALORIES to match the ints the screen sends.
     */
    public enum DataType {
        STEPS,
        DISTANCE,
        CALORIES
    }
}
