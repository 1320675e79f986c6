/*
 * Drives the friends-list screen: it loads the current user's Facebook friends and adds or removes
 * a friend when an item is tapped. The constructor opens a Realm and builds one shared user stream
 * that both loading and friend toggling read from. onScreenLaunched either runs a Facebook login
 * first or, when a token already exists, loads friends directly; the login outcome arrives through
 * the CallbackManager once onActivityResult forwards it. Every subscription goes into one
 * CompositeDisposable, and onScreenDestroyed releases it together with the Realm and the
 * FacebookManager.
 */
package com.gallarel.powerwatch.friends.friendslist.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.friends.friendslist.FriendsListContract;
import com.gallarel.powerwatch.friends.friendslist.view.FriendsListFragment;
import com.gallarel.powerwatch.models.FriendInfo;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.shared.FacebookManager;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FriendsListPresenter implements FriendsListContract.FriendsListUserActions {
    /**
     * Matched as a substring of an error message in the login path, not compared for equality.
     */
    public static final String EMAIL_MISMATCH_ERROR = "EMAIL_MISMATCH_ERROR";
    @NonNull
    private FacebookManager mFacebookManager;
    @NonNull
    private UserProfileService mUserProfileService;
    /**
     * Held weakly, so the presenter does not keep the screen alive; each entry point re-reads it
     * and does nothing if it has been collected.
     */
    @NonNull
    private WeakReference<FriendsListContract.FriendsListScreen> mScreen;
    private CompositeDisposable mCompositeDisposable;
    private CallbackManager mCallbackManager;
    private Realm mRealm;
    private Observable<User> mUserObservable;

    public FriendsListPresenter(@NonNull FacebookManager facebookManager, @NonNull FriendsListContract.FriendsListScreen screen,
                                @NonNull Context context, @NonNull UserProfileService userProfileService, CallbackManager callbackManager) {
        mFacebookManager = facebookManager;
        mUserProfileService = userProfileService;
        mScreen = new WeakReference<>(screen);
        mCompositeDisposable = new CompositeDisposable();
        mCallbackManager = callbackManager;
        // Opened here and closed only in onScreenDestroyed, so each presenter owns one Realm
        // instance.
        mRealm = Realm.getDefaultInstance();

        // replay(1).autoConnect() starts the user lookup on the first subscription and replays the
        // last user to later subscribers. Loading friends and each tap therefore reuse one lookup
        // instead of querying again.
        mUserObservable = mUserProfileService.getUser(mRealm).toObservable().replay(1).autoConnect();
    }

    @Override
    public void onScreenLaunched(final Context context) {
        final FriendsListContract.FriendsListScreen temp = mScreen.get();

        if (temp != null) {
            // Progress is shown before branching, and every callback path below hides it again.
            temp.showProgress();

            // A missing token means there is no Facebook session, so login must finish before
            // friends can be fetched.
            if (AccessToken.getCurrentAccessToken() == null) {
                //log in via facebook, then load the list of facebook friends
                LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        mCompositeDisposable.add(mFacebookManager
                                .loginViaFacebookAndRegisterUser(loginResult.getAccessToken())
                                .flatMap(new Function<Pair<User, Boolean>, SingleSource<List<FriendInfo>>>() {
                                    @Override
                                    public SingleSource<List<FriendInfo>> apply(Pair<User, Boolean> userBooleanPair) throws Exception {
                                        // Only an explicit false rejects; null or true continue.
                                        // The rejection carries no message, so the error handler
                                        // below shows nothing and logs "null".
                                        if (userBooleanPair.second != null && !userBooleanPair.second) {
                                            return Single.error(new Throwable());
                                        }

                                        // firstOrError takes the first friends list and ends, so
                                        // one login yields one screen update.
                                        return createFriendsObservable().firstOrError();
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<List<FriendInfo>>() {
                                    @Override
                                    public void accept(List<FriendInfo> friendInfoList) throws Exception {
                                        temp.hideProgress();
                                        temp.showFbFriends(friendInfoList);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        temp.hideProgress();
                                        String message = throwable.getMessage();
                                        // Errors that match neither case only hide progress and
                                        // are logged.
                                        if (message != null && message.contains(EMAIL_MISMATCH_ERROR))
                                            temp.showMessage("Your facebook account must have the same email as your account.");
                                        else if (throwable instanceof ConnectException)
                                            temp.showMessage(context.getString(R.string.no_internet_connection));
                                        Log.e(FriendsListPresenter.class.getSimpleName(), String.valueOf(message));
                                    }
                                }));
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling only hides progress; no message is shown.
                        temp.hideProgress();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        temp.hideProgress();
                        Log.e(FriendsListPresenter.class.getSimpleName(), String.valueOf(error.getMessage()));
                    }
                });
                // The cast requires the screen to be a FriendsListFragment, and the login result
                // returns through its activity result.
                LoginManager.getInstance().logInWithReadPermissions((FriendsListFragment) mScreen.
                        get(), Arrays.asList("public_profile", "email", "user_friends"));
            } else {
                //load the facebook friends list for the stored user

                mCompositeDisposable.add(createFriendsObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<FriendInfo>>() {
                            @Override
                            public void accept(List<FriendInfo> friendInfoList) throws Exception {
                                temp.hideProgress();
                                temp.showFbFriends(friendInfoList);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure the screen still receives an empty list. The network
                                // check here tests the message text, unlike the instanceof check
                                // in the login path.
                                temp.showFbFriends(new ArrayList<FriendInfo>());
                                temp.hideProgress();
                                String message = throwable.getMessage();
                                if (message != null && (message.contains("ConnectException") ||
                                        message.contains("NETWORK_UNAVAILABLE_ERROR")))
                                    temp.showMessage(context.getString(R.string.no_internet_connection));
                                Log.e(FriendsListPresenter.class.getSimpleName(), String.valueOf(message));
                            }
                        }));
            }
        }
    }

    @Override
    public void onScreenDestroyed() {
        // After this the presenter cannot be reused: the Realm is closed, and a disposed
        // CompositeDisposable immediately disposes anything added to it later.
        mFacebookManager.destroy();
        mRealm.close();
        mCompositeDisposable.dispose();
    }

    /**
     * Maps each user from the shared stream to that user's Facebook friend list; subscribeOn makes
     * the subscription happen on the main thread.
     */
    private Observable<List<FriendInfo>> createFriendsObservable() {
        return mUserObservable
                .flatMapSingle(new Function<User, SingleSource<List<FriendInfo>>>() {
                    @Override
                    public SingleSource<List<FriendInfo>> apply(User user) throws Exception {
                        return mFacebookManager.getFriendsFBIds(user.getUserId());
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onFriendItemClicked(final FriendInfo friendInfo, final Context context) {
        final FriendsListContract.FriendsListScreen temp = mScreen.get();

        if (temp != null) {
            Completable completable;

            // The flag decides which call to make: unchecked means add, checked means remove. For
            // example, getFriendCheck() false calls addFriend, and on success the flag becomes
            // true.
            if (!friendInfo.getFriendCheck()) {
                //add friend
                completable = mUserObservable
                        .flatMapCompletable(new Function<User, CompletableSource>() {
                            @Override
                            public CompletableSource apply(User user) throws Exception {
                                return mUserProfileService.addFriend(user.getUserId(), friendInfo.getId());
                            }
                        });
            } else {
                //remove friend
                completable = mUserObservable
                        .flatMapCompletable(new Function<User, CompletableSource>() {
                            @Override
                            public CompletableSource apply(User user) throws Exception {
                                return mUserProfileService.removeFriend(user.getUserId(), friendInfo.getId());
                            }
                        });
            }

            // Completion is held back one second. delay moves the signal off the main thread,
            // which is why observeOn follows before the screen is touched.
            mCompositeDisposable.add(completable.delay(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action() {
                        @Override
                        public void run() throws Exception {
                            // The flag is flipped only after the server call completes, so the
                            // list reflects confirmed state.
                            friendInfo.setFriendCheck(!friendInfo.getFriendCheck());
                            temp.reloadFriendsList();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the flag stays as it was, but the list is still reloaded
                            // to redraw the item.
                            temp.reloadFriendsList();
                            if (throwable.getMessage() != null && throwable.getMessage().contains("NETWORK_UNAVAILABLE_ERROR"))
                                temp.showMessage(context.getString(R.string.no_internet_connection));
                        }
                    }));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The screen must call this for Facebook login results to reach the callback registered in
        // onScreenLaunched.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
