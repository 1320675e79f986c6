/*
 * Declares the account and profile operations of the app: password and Facebook login, sign-up,
 * profile and unit edits, email confirmation, password changes and friend management. Network
 * operations return RxJava Single or Completable values that do nothing until subscribed, while
 * the three void methods at the end give no reactive result.
 */
package com.gallarel.powerwatch.cloudservices;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gallarel.powerwatch.models.ConfirmationMailResponse;
import com.gallarel.powerwatch.models.FriendInfo;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.models.UserActivityInfo;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.realm.Realm;

import java.io.File;
import java.util.List;
import java.util.TimeZone;

public interface UserProfileService {

    /**
     * Gender values accepted by setGender; the update methods instead take gender as a free
     * String.
     */
    enum Gender {MALE, FEMALE}

    Single<User> login(@NonNull String userName, @NonNull String password, @NonNull String deviceType,@NonNull String versionNo,@NonNull  String languageId);

    /**
     * Only the email, first name and time zone are required; the token, Facebook id and photo URL
     * may be null.
     */
    Single<User> loginFB(@NonNull String userName, @NonNull String firstName, @NonNull TimeZone timeZone, @Nullable String authToken, @Nullable String id, @Nullable String photoUrl);

    Single<User> signUp(@NonNull String email, @NonNull String firstName, @NonNull String password, @NonNull String lastName, @NonNull TimeZone timeZone, @Nullable String fbLoginHash, @Nullable String facebookId, @Nullable String photoUrl, @NonNull String deviceType,@NonNull String versionNo);

    Completable logout();

    /**
     * Nullable profile fields may be left out, and a null photo means only the fields are updated.
     */
    Single<User> updateUserAndPhoto(@NonNull Long userId, @Nullable Integer age, @Nullable Integer weight, @Nullable Integer height, @Nullable String gender, @Nullable String name, @Nullable File photo, @NonNull String accessToken);

    /**
     * The caller supplies the Realm instance the user is read from and keeps ownership of it.
     */
    Single<User> getUser(Realm realm);

    Completable changePassword(@NonNull Long userId, @NonNull String oldPassword, @NonNull String newPassword);

    Single<ConfirmationMailResponse> confirmMail(@NonNull Long userId,@NonNull String confirmCode);

    Completable resendConfirmEmail(@NonNull Long userId);

    Completable resetPassword(@NonNull String email);

    Single<String> termsAndConditions();

    Single<UserActivityInfo> getUserActivity(@NonNull Long userId,String timeZone);

    Completable addFriend(@NonNull Long userId, @NonNull Long friendId);

    Completable removeFriend(@NonNull Long userId, @NonNull Long friendId);

    Single<List<FriendInfo>> getFriends(@NonNull Long userId);

    Completable updateUserUnit(@NonNull Long userId, boolean isMetric);

    /**
     * Takes the user's Facebook friend ids and returns the friend list the server responds with.
     */
    Single<List<FriendInfo>> addFriendsList(@NonNull Long userId, @NonNull List<String> facebookFriends);

    /**
     * Like updateUserAndPhoto without a photo, but it also carries a language and a
     * notification-hour id and reports only completion or error.
     */
    Completable updateUser(@NonNull Long userId, @Nullable Integer age, @Nullable Integer weight, @Nullable Integer height, @Nullable String gender, @Nullable String name, @Nullable String userLanguageId,@Nullable String preferredNotificationHourId,@NonNull String accessToken);

    /**
     * Takes the age as a float, unlike the Integer age taken by the update methods.
     */
    void setAge(float v);

    void setGender(Gender gender);

    void storeUserLanguage(String userLanguageId);
}
