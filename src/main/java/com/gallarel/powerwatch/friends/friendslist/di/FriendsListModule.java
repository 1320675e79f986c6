/*
 * Supplies the friends-list screen's presenter and adapter to the injector. The screen passed to
 * the constructor is held here and handed to every presenter built. The other presenter arguments,
 * and the adapter's Context, come from whatever the caller passes in. Each provide method creates
 * a new object on every call.
 */
package com.gallarel.powerwatch.friends.friendslist.di;

import android.content.Context;
import android.support.annotation.NonNull;

import com.facebook.CallbackManager;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.friends.friendslist.FriendsListContract;
import com.gallarel.powerwatch.friends.friendslist.ManageFriendAdapter;
import com.gallarel.powerwatch.friends.friendslist.presenter.FriendsListPresenter;
import com.gallarel.powerwatch.shared.FacebookManager;

import dagger.Provides;

@dagger.Module
@FriendsListScope
public class FriendsListModule {
    @NonNull
    private FriendsListContract.FriendsListScreen mScreen;

    public FriendsListModule(@NonNull FriendsListContract.FriendsListScreen screen) {
        mScreen = screen;
    }

    @Provides
    public FriendsListContract.FriendsListUserActions provideFriendsListPresenter(@NonNull FacebookManager facebookManager,
                                                                                  @NonNull UserProfileService userProfileService,
                                                                                  @NonNull Context context,
                                                                                  @NonNull CallbackManager callbackManager) {
        return new FriendsListPresenter(facebookManager, mScreen, context, userProfileService, callbackManager);
    }

    @Provides
    ManageFriendAdapter provideManageFriendAdapter(Context context) {
        return new ManageFriendAdapter(context);
    }
}
