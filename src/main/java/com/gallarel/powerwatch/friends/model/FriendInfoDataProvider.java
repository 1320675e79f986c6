/*
 * Contract for the friends data source. init must hand over the Realm and the profile service
 * before any other call, because the query methods read from the streams it sets up. The three
 * friends methods return one FriendModel per friend for steps, distance or calories at the given
 * time-type index, and the three data methods return the user's own totals for a data type.
 */
package com.gallarel.powerwatch.friends.model;

import android.content.Context;

import com.gallarel.powerwatch.appcore.DashedItemModel;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.friends.frienddetails.model.FriendDetailsModel;
import com.gallarel.powerwatch.models.FriendInfo;

import io.reactivex.Single;
import io.realm.Realm;

import java.util.List;

public interface FriendInfoDataProvider {

    Single<List<FriendModel>> getFriendsStepsType(int timeType, String targetDescription, String timeDescription);
    Single<List<FriendModel>> getFriendsDistanceType(int timeType, String targetDescription, String timeDescription);
    Single<List<FriendModel>> getFriendsCaloriesType(int timeType, String targetDescription, String timeDescription);

    Single<FriendDetailsModel> getFriendDetails(int timeType, long id, Context context);

    Single<DashedItemModel> getTodayData(Context context, int dataType);
    Single<DashedItemModel> getWeeklyData(Context context, int dataType);
    Single<DashedItemModel> getMonthlyData(Context context, int dataType);

    Single<FriendInfo> getFriendInfo(long id);

    void init(Realm realm, UserProfileService service);

}
