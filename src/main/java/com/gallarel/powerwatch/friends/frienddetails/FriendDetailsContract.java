/*
 * Pairs two interfaces: FriendDetailsUserActions receives screen launch, destruction and
 * friend-removal events, and FriendDetailsScreen receives calls to show details, toggle progress
 * and close.
 */
package com.gallarel.powerwatch.friends.frienddetails;

import android.content.Context;

import com.gallarel.powerwatch.friends.frienddetails.model.FriendDetailsModel;

public interface FriendDetailsContract {

    interface FriendDetailsUserActions {

        /**
         * The app key and friend id identify which friend's details to load for this screen.
         */
        void onScreenLaunched(Context context, int appKey, long friendId);

        void onScreenDestroyed();

        void onFriendRemoved();
    }

    interface FriendDetailsScreen {

        void showFriendDetails(String firstName, int age, String status);

        void showDetails(FriendDetailsModel friendDetailsModel);

        void showProgress();

        void hideProgress();

        void closeScreen();
    }

}
