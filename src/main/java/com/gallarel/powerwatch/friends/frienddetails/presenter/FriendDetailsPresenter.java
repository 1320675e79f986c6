/*
 * Drives the friend details screen. On launch it pairs the current user with the details loaded
 * for the given rank and friend id and shows the result. On removal it pairs the user's id with
 * the friend's id, asks the profile service to remove the friend, then closes the screen. Both
 * paths share a replayed user stream, a one-slot subject holding the latest friend id, and a
 * composite of subscriptions. onScreenDestroyed clears that composite and closes the Realm.
 * onFriendRemoved depends on an id already pushed by onScreenLaunched.
 */
package com.gallarel.powerwatch.friends.frienddetails.presenter;

import android.content.Context;
import android.support.v4.util.Pair;

import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.friends.frienddetails.FriendDetailsContract;
import com.gallarel.powerwatch.friends.model.FriendInfoDataProvider;
import com.gallarel.powerwatch.models.FriendInfo;
import com.gallarel.powerwatch.models.User;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.subjects.ReplaySubject;
import io.realm.Realm;

import java.lang.ref.WeakReference;

public class FriendDetailsPresenter implements FriendDetailsContract.FriendDetailsUserActions {

  /**
   * Held weakly so the presenter does not keep the screen alive. Each entry point fetches it and
   * does nothing if it is gone.
   */
  private WeakReference<FriendDetailsContract.FriendDetailsScreen> mScreen;
  private UserProfileService mUserProfileService;
  private Realm mRealm;
  private FriendInfoDataProvider mFriendInfoDataProvider;

  private CompositeDisposable mCompositeDisposable;
  private Observable<User> mUserObservable;
  private ReplaySubject<Long> mFriendPositionSubject;

  public FriendDetailsPresenter(FriendDetailsContract.FriendDetailsScreen screen,
      UserProfileService userProfileService, FriendInfoDataProvider friendInfoDataProvider) {
    mScreen = new WeakReference<>(screen);
    mUserProfileService = userProfileService;
    // The presenter owns this Realm instance and closes it in onScreenDestroyed.
    mRealm = Realm.getDefaultInstance();
    mFriendInfoDataProvider = friendInfoDataProvider;
    mFriendPositionSubject = ReplaySubject.createWithSize(1);
    mCompositeDisposable = new CompositeDisposable();

    // replay(1).autoConnect() runs the user query once, on the first subscription, and later
    // subscribers get the cached latest user without querying again.
    mUserObservable = mUserProfileService.getUser(mRealm)
        .toObservable()
        .replay(1)
        .autoConnect();
  }

  @Override
  public void onScreenLaunched(Context context, int rank, long friendId) {
    // The id is pushed before the screen check, so it is recorded even if the screen is already
    // gone.
    mFriendPositionSubject.onNext(friendId);

    FriendDetailsContract.FriendDetailsScreen screen = mScreen.get();
    if (screen != null) {
      // Each user emission is copied and triggers a new details fetch. The user's name then
      // overwrites the model's user name. The empty error handler stops an error from being
      // rethrown as OnErrorNotImplementedException and leaves the screen unchanged.
      mCompositeDisposable.add(
          mUserObservable.map(User::copy)
              .flatMapSingle(user -> mFriendInfoDataProvider.getFriendDetails(rank,
                  friendId, context)
                  .map(model -> {
                    model.setUserName(user.getName());
                    return model;
                  })
              )
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(screen::showDetails,
                  throwable -> {
                  }));
    }
  }

  @Override
  public void onScreenDestroyed() {
    // Subscriptions are disposed before the Realm that the user query was built on is closed.
    // clear() keeps the composite usable.
    mCompositeDisposable.clear();
    mRealm.close();
  }

  @Override
  public void onFriendRemoved() {
    FriendDetailsContract.FriendDetailsScreen screen = mScreen.get();
    if (screen != null) {
      screen.showProgress();
      // withLatestFrom pairs each user emission with the latest FriendInfo looked up from the
      // latest friend id. Because the user stream replays, the cached user emits at once on
      // subscription, and a user emitted before any FriendInfo has arrived is dropped.
      mCompositeDisposable.add(
          mUserObservable
              .withLatestFrom(mFriendPositionSubject
                      .flatMapSingle(l -> mFriendInfoDataProvider.getFriendInfo(l)),
                  new BiFunction<User, FriendInfo, Pair<Long, Long>>() {
                    @Override
                    public Pair<Long, Long> apply(User user, FriendInfo friendInfo)
                        throws Exception {
                      return new Pair<>(user.getUserId(), friendInfo.getId());
                    }
                  })
              .flatMapCompletable(
                  friendIds -> mUserProfileService
                      .removeFriend(friendIds.first, friendIds.second)
              )
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(() -> {
                    screen.hideProgress();
                    screen.closeScreen();
                  },
                  throwable -> screen.hideProgress())
      );
    }
  }
}
