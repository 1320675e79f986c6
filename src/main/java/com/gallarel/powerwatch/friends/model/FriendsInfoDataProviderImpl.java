/*
 * Supplies the friends screen's data from two cached RxJava streams built in init: the current
 * user's friend list and the user's own activity summary. Both come from one replayed user stream,
 * so the user is fetched once and each later subscriber reuses the last value. Friend lists become
 * FriendModel rows for one metric and time index. Friend details pair one friend with the user's
 * own activity, and the today, weekly and monthly methods turn the user's activity into a gauge
 * model. init must run first, because both stream fields are null until then.
 */
package com.gallarel.powerwatch.friends.model;

import android.content.Context;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.appcore.DashedItemModel;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.db.LogCache;
import com.gallarel.powerwatch.friends.frienddetails.model.FriendDetailsModel;
import com.gallarel.powerwatch.friends.main.presenter.MainFriendsPresenter;
import com.gallarel.powerwatch.main.dashboard.main.model.DashboardDayModel;
import com.gallarel.powerwatch.models.FriendInfo;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.models.UserActivityInfo;
import com.gallarel.powerwatch.models.log.DayLogItem;
import com.gallarel.powerwatch.shared.DistanceFormatter;
import com.gallarel.powerwatch.shared.StepsFormatter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.realm.Realm;

import java.util.List;

public class FriendsInfoDataProviderImpl implements FriendInfoDataProvider {

    /**
     * Null until init; replays the latest friend list to each subscriber.
     */
    private Observable<List<FriendInfo>> mFriendInfoObservable;
    /**
     * Null until init; replays the user's activity, taken from the local cache when it has a value
     * and from the service otherwise.
     */
    private Observable<UserActivityInfo> mUserActivityInfoObservable;
    private LogCache mLogCache;

    public FriendsInfoDataProviderImpl(LogCache logCache) {
        mLogCache = logCache;
    }

    /**
     * Flattens the cached list into single friends, maps each one using its steps entry at index
     * timeType, and collects them back into one list in the same order. toList emits only after
     * the friend stream completes.
     */
    @Override
    public Single<List<FriendModel>> getFriendsStepsType(final int timeType,
                                                         final String targetDescription,
                                                         final String timeDescription) {
        return mFriendInfoObservable.flatMap(new Function<List<FriendInfo>, ObservableSource<FriendInfo>>() {
            @Override
            public ObservableSource<FriendInfo> apply(List<FriendInfo> friendInfos) throws Exception {
                return io.reactivex.Observable.fromIterable(friendInfos);
            }
        }).map(new Function<FriendInfo, FriendModel>() {
            @Override
            public FriendModel apply(FriendInfo friendInfo) throws Exception {
                return mapToFriendModel(friendInfo,
                        targetDescription,
                        timeDescription,
                        friendInfo.getSteps().get(timeType));
            }
        }).toList();
    }

    /**
     * Same pipeline as the steps variant, reading each friend's distance entry at timeType.
     */
    @Override
    public Single<List<FriendModel>> getFriendsDistanceType(final int timeType,
                                                            final String targetDescription,
                                                            final String timeDescription) {
        return mFriendInfoObservable.flatMap(new Function<List<FriendInfo>, ObservableSource<FriendInfo>>() {
            @Override
            public ObservableSource<FriendInfo> apply(List<FriendInfo> friends) throws Exception {
                return io.reactivex.Observable.fromIterable(friends);
            }
        }).map(new Function<FriendInfo, FriendModel>() {
            @Override
            public FriendModel apply(FriendInfo friendInfo) throws Exception {
                return mapToFriendModel(friendInfo,
                        targetDescription,
                        timeDescription,
                        friendInfo.getDistance().get(timeType));
            }
        }).toList();
    }

    /**
     * Same pipeline for calories; an empty friend list yields an empty list, not an error.
     */
    @Override
    public Single<List<FriendModel>> getFriendsCaloriesType(final int timeType,
                                                            final String targetDescription,
                                                            final String timeDescription) {
        return mFriendInfoObservable.flatMap(Observable::fromIterable)
                .map(friendInfo -> mapToFriendModel(friendInfo, targetDescription,
                        timeDescription, friendInfo.getCalories().get(timeType))).toList();
    }

    /**
     * Treats id as a position in the friend list and takes the first emitted list; firstOrError
     * signals an error if the stream completes without emitting.
     */
    @Override
    public Single<FriendInfo> getFriendInfo(long id) {
        return mFriendInfoObservable.map(friendInfos -> friendInfos.get((int) id)).firstOrError();
    }

    /**
     * zipWith pairs the friend at position id from the first list with the first activity summary,
     * so the details compare that friend with the user at the same timeType.
     */
    @Override
    public Single<FriendDetailsModel> getFriendDetails(final int timeType,
                                                       final long id,
                                                       final Context context) {
        return mFriendInfoObservable.map(list -> list.get((int) id))
                .zipWith(mUserActivityInfoObservable, (friendInfo, userActivityInfo) ->
                        mapToFriendDetailsModel(friendInfo, userActivityInfo, timeType, context))
                .firstOrError();
    }

    /**
     * Index 0 of each activity series is used for today; the weekly method uses 1 and the monthly
     * method 2.
     */
    @Override
    public Single<DashedItemModel> getTodayData(Context context, int dataType) {
        return mUserActivityInfoObservable.map(userActivityInfo ->
                mapUserToDashedItemModel(userActivityInfo, dataType, 0)).firstOrError();
    }


    @Override
    public Single<DashedItemModel> getWeeklyData(Context context, int dataType) {
        return mUserActivityInfoObservable.map(userActivityInfo ->
                mapUserToDashedItemModel(userActivityInfo, dataType, 1)).firstOrError();
    }

    /**
     * Picks the series for dataType and wraps its entry at index i as a gauge model, passing 0,
     * the target as a float and the value. A dataType other than STEPS, DISTANCE or CALORIES
     * returns null, which RxJava's map turns into an error.
     */
    private DashedItemModel mapUserToDashedItemModel(UserActivityInfo userActivityInfo,
                                                     int dataType,
                                                     int i) {
        DashedItemModel model = null;
        if (dataType == MainFriendsPresenter.DataType.STEPS.ordinal()) {
            DayLogItem dayViewModel = userActivityInfo.getSteps().get(i);

            model = new DashedItemModel(0,
                    (float) dayViewModel.getTarget(),
                    dayViewModel.getValue());
        } else if (dataType == MainFriendsPresenter.DataType.DISTANCE.ordinal()) {
            DayLogItem dayViewModel = userActivityInfo.getDistance().get(i);

            model = new DashedItemModel(0,
                    (float) dayViewModel.getTarget(),
                    dayViewModel.getValue());
        } else if (dataType == MainFriendsPresenter.DataType.CALORIES.ordinal()) {
            DayLogItem dayViewModel = userActivityInfo.getCalories().get(i);

            model = new DashedItemModel(0,
                    (float) dayViewModel.getTarget(),
                    dayViewModel.getValue());
        }
        return model;
    }

    @Override
    public Single<DashedItemModel> getMonthlyData(Context context, int dataType) {
        return mUserActivityInfoObservable.map(userActivityInfo ->
                mapUserToDashedItemModel(userActivityInfo, dataType, 2)).firstOrError();
    }

    /**
     * Builds both sides of the comparison from the same timeType index: the friend's steps,
     * calories and distance, and the user's. Steps and distance get formatters and calories get
     * none. Descriptions are set only on the friend's items.
     */
    private FriendDetailsModel mapToFriendDetailsModel(FriendInfo friendInfo,
                                                       UserActivityInfo userActivityInfo,
                                                       int timeType,
                                                       Context context) {

        FriendDetailsModel friendDetailsModel = new FriendDetailsModel();
        friendDetailsModel.setFriendName(friendInfo.getName());
        friendDetailsModel.setPhotoUrl(friendInfo.getPhotoUrl());
        // The rank comes in as a string; a non-numeric value makes parseInt throw, and the
        // subscriber receives that as an error.
        friendDetailsModel.setRank(Integer.parseInt(friendInfo.getRank()));

        DayLogItem friendSteps = friendInfo.getSteps().get(timeType);
        DayLogItem friendCalories = friendInfo.getCalories().get(timeType);
        DayLogItem friendDistance = friendInfo.getDistance().get(timeType);

        DashedItemModel friendStepsItem = new DashedItemModel(0,
                (float) friendSteps.getTarget(),
                friendSteps.getValue());
        friendStepsItem.setFormatter(new StepsFormatter());
        friendStepsItem.setDescription(context.getString(R.string.steps_description));

        DashedItemModel friendCaloriesItem = new DashedItemModel(0,
                (float) friendCalories.getTarget(),
                friendCalories.getValue());
        friendCaloriesItem.setDescription(context.getString(R.string.calories));

        DashedItemModel friendDistanceItem = new DashedItemModel(0,
                (float) friendDistance.getTarget(),
                friendDistance.getValue());
        friendDistanceItem.setFormatter(new DistanceFormatter());
        friendDistanceItem.setDescription(context.getString(R.string.distance));

        DayLogItem userSteps = userActivityInfo.getSteps().get(timeType);
        DayLogItem userCalories = userActivityInfo.getCalories().get(timeType);
        DayLogItem userDistance = userActivityInfo.getDistance().get(timeType);

        DashedItemModel userStepsItem = new DashedItemModel(0,
                (float) userSteps.getTarget(),
                userSteps.getValue());
        userStepsItem.setFormatter(new StepsFormatter());

        DashedItemModel userCaloriesItem = new DashedItemModel(0,
                (float) userCalories.getTarget(),
                userCalories.getValue());

        DashedItemModel userDistanceItem = new DashedItemModel(0,
                (float) userDistance.getTarget(),
                userDistance.getValue());

        userDistanceItem.setFormatter(new DistanceFormatter());



        DashboardDayModel dashboardDayModelFriend = new DashboardDayModel(
                friendStepsItem, friendDistanceItem, null, friendCaloriesItem);

        DashboardDayModel dashboardDayModelUser = new DashboardDayModel(
                userStepsItem, userDistanceItem, null, userCaloriesItem);

        friendDetailsModel.setFriendDashboardDayModel(dashboardDayModelFriend);
        friendDetailsModel.setUserFriendDashboardModel(dashboardDayModelUser);

        return friendDetailsModel;
    }

    /**
     * Call this once before any query. The user stream is replayed and auto-connected, so the
     * profile service is asked for the user only on the first subscription, and both derived
     * streams share that one result.
     */
    @Override
    public void init(Realm realm, UserProfileService userProfileService) {
        Observable<User> userObservable = userProfileService.getUser(realm)
                .toObservable()
                .replay(1)
                .autoConnect();

        // Loads the friends for the user's id; replay(1).autoConnect makes the request on the
        // first subscription and replays the list to later subscribers.
        mFriendInfoObservable = userObservable.flatMapSingle((Function<User,
                SingleSource<List<FriendInfo>>>) user -> userProfileService.getFriends(user.getUserId()))
                .replay(1)
                .autoConnect();


        // concat subscribes to the cache first, and firstOrError takes its first item without
        // touching the service if the cache emits. If the cache completes empty, it falls back to
        // the service, called with the user's length unit. If neither source emits, the stream
        // errors.
        mUserActivityInfoObservable = userObservable.flatMapSingle((Function<User, SingleSource<UserActivityInfo>>)
                user -> Observable.concat(mLogCache.getUserActivityInfo(realm),
                        userProfileService.getUserActivity(user.getUserId(),
                                user.getUnitInfo().getLength()).toObservable())
                        .firstOrError()).replay(1).autoConnect();
    }

    /**
     * Builds the display strings. The target becomes the description, a space and the rounded
     * target, so "Goal" with 9999.6 gives "Goal 10000". The total becomes the rounded value, a
     * space and the unit, so 5432.4 with unit "steps" gives "5432 steps". String.concat throws on
     * a null argument, so targetDescription and the sample's unit must be non-null.
     */
    private FriendModel mapToFriendModel(FriendInfo info, String targetDescription, String timeDescription, DayLogItem sample) {
        FriendModel friend = new FriendModel();
        friend.setName(info.getName());
        friend.setUnit(sample.getUnit());
        friend.setPhotoUrl(info.getPhotoUrl());
        friend.setTimeDescription(timeDescription);
        friend.setTarget(targetDescription.concat(" ")
                .concat(String.valueOf(Math.round(sample.getTarget()))));
        friend.setTotal(String.valueOf(Math.round(sample.getValue()))
                .concat(" ").concat(sample.getUnit()));

        return friend;
    }

}
