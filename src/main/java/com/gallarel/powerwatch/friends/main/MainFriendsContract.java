/*
 * Defines the two sides of the main friends screen. MainFriendsScreen is what the presenter calls
 * to show data, messages, progress dialogs and the friends list, and to open a friend's details.
 * MainFriendsUserActions is what the view calls on launch, on type and calendar changes, on friend
 * clicks and on destruction.
 */
package com.gallarel.powerwatch.friends.main;

import android.content.Context;

import com.gallarel.powerwatch.appcore.DashedItemModel;
import com.gallarel.powerwatch.friends.model.FriendModel;

import java.util.List;

public interface MainFriendsContract {

    interface MainFriendsScreen {

        void onDataLoaded(DashedItemModel dashedItemModel);

        void showMessage(String message);

        void showProgressDialog();

        void dismissProgressDialog();

        Context getContext();

        void showFriendsList(List<FriendModel> friendsList);

        void openFriendDetailsScreen(int selectedFriendPosition);
    }

    interface MainFriendsUserActions {

        void onScreenLaunched(Context applicationContext, int day, int month, boolean showProgress);

        void changeType(int itemSelected);

        void onFriendClicked(int position);

        void onScreenDestroyed();

        void onCalendarClicked(int position);
    }
}
