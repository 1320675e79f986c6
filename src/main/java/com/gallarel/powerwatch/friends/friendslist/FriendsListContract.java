/*
 * Defines the two sides of the friends list. The user-action side receives screen launch, friend
 * item clicks, activity results and screen destruction. The screen side can show or hide progress,
 * reload the list, show a message and display a list through showFbFriends.
 */
package com.gallarel.powerwatch.friends.friendslist;

import android.content.Context;
import android.content.Intent;

import com.gallarel.powerwatch.models.FriendInfo;

import java.util.List;

public class FriendsListContract {

    public interface FriendsListUserActions {
        void onScreenLaunched(Context context);

        void onFriendItemClicked(FriendInfo friendInfo, Context applicationContext);

        void onScreenDestroyed();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public interface FriendsListScreen {
        void showProgress();

        void hideProgress();

        void reloadFriendsList();

        void showMessage(String pMessage);

        void showFbFriends(List<FriendInfo> friendInfoList);
    }
}
