/*
 * Bridges callback-based Facebook Graph requests into RxJava Singles and joins their results with
 * the locally stored user from UserProfileService. The constructor opens a Realm instance and
 * builds one shared user stream from it, which both public flows read; destroy closes that Realm,
 * so it belongs at the end of this object's use. Login fetches the Facebook profile, checks its
 * email against the stored user and then logs in through the service. The friends flow fetches
 * friend ids and uploads them for the stored user.
 */
package com.gallarel.powerwatch.shared;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.models.FriendInfo;
import com.gallarel.powerwatch.models.User;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookManagerImpl implements FacebookManager {
    @NonNull
    private UserProfileService mUserProfileService;
    @NonNull
    private Observable<User> mUserObservable;
    @NonNull
    private Realm mRealm;
    public FacebookManagerImpl(@NonNull UserProfileService userProfileService) {
        mUserProfileService = userProfileService;
        mRealm = Realm.getDefaultInstance();
        // replay(1).autoConnect() runs the user query on the first subscription only and hands the
        // last copied user to every later subscriber, so repeated logins or friend uploads reuse
        // it.
        mUserObservable = mUserProfileService.getUser(mRealm).toObservable().map(User::copy).subscribeOn(AndroidSchedulers.mainThread()).replay(1).autoConnect();
    }


    @Override
    public Single<Pair<User, Boolean>> loginViaFacebookAndRegisterUser(final AccessToken pToken) {


        // Emits the Graph response object on success, or the request error's exception;
        // executeAsync returns at once and the callback completes the Single later.
        return Single.create((SingleEmitter<JSONObject> e) -> {
            GraphRequest request = GraphRequest.newMeRequest(
                 pToken, (object, response) -> {
                    if (response.getError() == null) {
                        Log.v(FacebookManager.class.getSimpleName(), object.toString());
                        e.onSuccess(object);
                    } else {
                        e.onError(response.getError().getException());
                    }
                });
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,name,email,gender,picture.width(200).height(200)");
            request.setParameters(parameters);
            request.executeAsync();
        })
              .flatMap(object -> {
                  // getString and getJSONObject throw when a field is absent, for example an email
                  // the user did not share, and that exception fails the returned Single.
                  final String email = object.getString("email");
                  final String name = object.getString("name");
                  final String fbId = object.getString("id");
                  final String photo = object.getJSONObject("picture").getJSONObject("data").getString("url");

                  //check the stored user's email before logging in
                  return mUserObservable
                         .onErrorReturn(e -> new User())
                         .flatMapSingle(user -> {
                             // A stored user with no email, including the empty User substituted
                             // when the stored lookup fails, accepts any Facebook account; a
                             // different stored email logs out of Facebook and fails with
                             // EMAIL_MISMATCH_ERROR.
                             if (user.getEmail() == null || email.equals(user.getEmail())) {
                                 return mUserProfileService.loginFB(email, name, TimeZone.getDefault(), null, fbId, photo)
                                        .map(u -> new Pair<>(u, true));
                             } else {
                                 LoginManager.getInstance().logOut();
                                 return Single.error(new Throwable("EMAIL_MISMATCH_ERROR"));
                             }
                         })
                         .firstOrError()
                         .onErrorResumeNext(e -> {
                             // Only an error whose message contains this server text counts as an
                             // unregistered account: the Facebook name, email and photo go into a
                             // new User flagged false, while every other error, the email mismatch
                             // included, passes through.
                             if (e.getMessage() != null && e.getMessage().contains("There is no failure explanation provided from server")) {
                                 User u = new User();
                                 u.setName(name);
                                 u.setEmail(email);
                                 u.setPhotoUrl(photo);
                                 return Single.just(new Pair<>(u, false));
                             } else {

                                 return Single.error(e);
                             }
                         });


              });


    }

    @Override
    public Single<List<FriendInfo>> getFriendsFBIds(@NonNull final Long userId) {
        final Bundle parameters = new Bundle();
        parameters.putString("fields", "id");

        // Uses the SDK's current access token rather than a passed-in one, and asks only for each
        // friend's id.
        return Single.create((SingleEmitter<JSONArray> e) -> {
            GraphRequest request = GraphRequest.newMyFriendsRequest(
                    AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONArrayCallback() {
                            @Override
                            public void onCompleted(JSONArray friendsArray, GraphResponse response) {
                                if (response.getError() == null) {
                                    e.onSuccess(friendsArray);
                                } else {
                                    e.onError(response.getError().getException());
                                }
                            }
                        }
                    );
            request.setParameters(parameters);
            request.executeAsync();
        })
                .toObservable()
                .withLatestFrom(
                        mUserObservable,
                        (a, u) -> new Pair<>(a, u)
                )
                .flatMapSingle(pair -> {
                    // withLatestFrom has paired the array with the latest stored user; ids are
                    // collected in array order and sent with that user's id, and firstOrError
                    // takes the single upload result.
                    List<String> fbIds = new ArrayList<>();
                    for (int i = 0, count = pair.first.length(); i < count; i++)
                    {
                        JSONObject jsonObject = pair.first.getJSONObject(i);
                        fbIds.add(jsonObject.getString("id"));
                    }

                    return mUserProfileService.addFriendsList(pair.second.getUserId(), fbIds);
                })
                .firstOrError();
    }

    @Override
    public void destroy() {
        // Closes the Realm opened in the constructor, which the user stream was built from.
        mRealm.close();
    }

}
