package com.gallarel.powerwatch.shared;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.facebook.AccessToken;
import com.gallarel.powerwatch.models.FriendInfo;
import com.gallarel.powerwatch.models.User;

import io.reactivex.Single;

import java.util.List;

/**
 * Facebook login and friend lookup against the app's own user profile service.
 */
public interface FacebookManager {

    /**
     * try to login using provided facebook token
     * in case user does not exist it will emit User with incomplete information (Boolean false)
     * otherwise it will emit User with full information including userId
     */
    Single<Pair<User, Boolean>> loginViaFacebookAndRegisterUser(AccessToken accessToken);

    /**
     * get fb_id of all users' friends for who have an account
     */
    Single<List<FriendInfo>> getFriendsFBIds(@NonNull Long userId);

    /**
     * Releases what the manager holds; the implementation closes its Realm here.
     */
    void destroy();
}
