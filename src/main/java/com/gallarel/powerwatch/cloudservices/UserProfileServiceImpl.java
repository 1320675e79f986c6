/*
 * Implements the profile service on a Retrofit endpoint interface built over OkHttp, with request
 * and response interceptors supplied by the caller. Most methods pack their arguments into a map
 * of string fields, call one endpoint, move the call onto the io scheduler and, on success, mirror
 * the result into AppDataCache or LogCache. The request interceptor holds the current access
 * token: the constructor seeds it from a user already stored in Realm, login, Facebook login and
 * sign-up replace it, and logout clears it after the stored user is deleted.
 */
package com.gallarel.powerwatch.cloudservices;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.gallarel.powerwatch.db.AppDataCache;
import com.gallarel.powerwatch.db.LogCache;
import com.gallarel.powerwatch.models.ConfirmationMailResponse;
import com.gallarel.powerwatch.models.FriendInfo;
import com.gallarel.powerwatch.models.ListResponse;
import com.gallarel.powerwatch.models.UnitInfo;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.models.UserActivityInfo;
import com.gallarel.powerwatch.retrofit.AuthConstants;
import com.gallarel.powerwatch.retrofit.RequestInterceptor;
import com.gallarel.powerwatch.retrofit.ResponseHandlerInterceptor;
import com.gallarel.powerwatch.retrofit.Tls12SocketFactory;
import com.gallarel.powerwatch.retrofit.UserProfileEndpoints;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.ConnectionSpec;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UserProfileServiceImpl implements UserProfileService {

    /**
     * Retrofit proxy built once in the constructor; every network method goes through it.
     */
    @NonNull
    private UserProfileEndpoints mUserProfileEndpoints;

    @NonNull
    private AppDataCache mAppDataCache;

    @NonNull
    private LogCache mLogCache;

    /**
     * The same instance is registered on the OkHttp client, so addAccessToken calls made here act
     * on the object the client uses for each request.
     */
    @NonNull
    private RequestInterceptor mRequestInterceptor;

    @NonNull
    private ResponseHandlerInterceptor mResponseInterceptor;

    @SuppressLint("CheckResult")
    public UserProfileServiceImpl(@NonNull AppDataCache appDataCache, @NonNull LogCache logCache, @NonNull RequestInterceptor requestInterceptor, @NonNull ResponseHandlerInterceptor responseHandlerInterceptor) {
        // The interceptors must be assigned before createEndpoints runs, because it registers
        // these two fields on the OkHttp client; swapping the order would hand null to OkHttp.
        mRequestInterceptor = requestInterceptor;
        mResponseInterceptor = responseHandlerInterceptor;
        mUserProfileEndpoints = createEndpoints();
        mAppDataCache = appDataCache;
        mLogCache = logCache;
        // Opens the default Realm on the calling thread only to read the first stored user,
        // closing it right after; if a user exists, its token is given to the interceptor so
        // requests made after an app restart carry it.
        Realm realm = Realm.getDefaultInstance();
        User userInfo = realm.where(User.class).findFirst();
        if (userInfo != null) {
            mRequestInterceptor.addAccessToken(userInfo.getAccessToken());
        }
        realm.close();
    }

    @Override
    public Single<List<FriendInfo>> addFriendsList(@NonNull Long userId, @NonNull List<String> facebookFriends) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String id : facebookFriends) {
            stringBuilder.append(id).append(",");
        }
        // Trims the trailing comma left by the loop; for ["12","34"] the builder holds "12,34," of
        // length 6, cut to 5 gives "12,34". An empty list keeps length 0 and sends an empty
        // string.
        stringBuilder.setLength(stringBuilder.length() == 0 ? 0 : stringBuilder.length() - 1);

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(userId));
        params.put("timezone", TimeZone.getDefault().getID());
        params.put("facebook_ids", stringBuilder.toString());

        // ListResponse::getList unwraps the response envelope into the plain list; nothing is
        // cached.
        return mUserProfileEndpoints.addFriendsList(params).map(ListResponse::getList).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable updateUser(@NonNull Long userId, @Nullable Integer age, @Nullable Integer weight, @Nullable Integer height, @Nullable String gender, @Nullable String name, @Nullable String userLanguageId, @Nullable String preferredNotificationHourId, @NonNull String accessToken) {
        // Drops the returned User and keeps only success or error; the caching side effect in
        // updateUserData still runs.
        return updateUserData(userId, age, weight, height, gender, name, userLanguageId, preferredNotificationHourId, accessToken).toCompletable();
    }

    /**
     * Sends timezone, user id and access token every time, and each other field only when it is
     * non-null. On success it caches the arguments themselves, nulls included, not the User the
     * server returns, so local values follow what was sent.
     */
    private Single<User> updateUserData(@NonNull Long userId, @Nullable Integer age, @Nullable Integer weight, @Nullable Integer height, @Nullable String genderType, @Nullable String name, @Nullable String userLanguageId, @Nullable String preferredNotificationHourId, @NonNull String accessToken) {
        HashMap<String, String> params = new HashMap<>();
        params.put("timezone", TimeZone.getDefault().getID());
        params.put("user_id", String.valueOf(userId));
        params.put("access_token", accessToken);
        if (age != null) {
            params.put("age", String.valueOf(age));
        }
        if (weight != null) {
            params.put("weight", String.valueOf(weight));
        }
        if (height != null) {
            params.put("height", String.valueOf(height));
        }
        if (genderType != null) {
            params.put("gender", genderType);
        }
        if (name != null) {
            params.put("name", name);
        }
        if (userLanguageId != null) {
            params.put("language", userLanguageId);
        }
        if (preferredNotificationHourId != null) {
            params.put("version_no", preferredNotificationHourId);
        }
        return mUserProfileEndpoints.updateUser(params).doOnSuccess(user ->
                mAppDataCache.storeUserInfo(age, weight, height, genderType, name, userLanguageId, true)

        ).subscribeOn(Schedulers.io());
    }



    @Override
    public Single<User> updateUserAndPhoto(@NonNull Long userId, @Nullable Integer age, @Nullable Integer weight, @Nullable Integer height, @Nullable String genderType, @Nullable String name, @Nullable File photo, @NonNull String accessToken) {
        // Without a photo this is just the field update; with one, the fields are updated first
        // and the upload starts only after that succeeds, so a failed field update means no
        // upload.
        if (photo == null) {
            return updateUserData(userId, age, weight, height, genderType, name, null, null, accessToken);
        }
        // The file's bytes are streamed when OkHttp writes the request, not read here.
        RequestBody filePart = RequestBody.create(MediaType.parse("image/*"), photo);
        String mimeType = "image/jpeg";
        // Builds the multipart part by hand, naming the form field image and giving the file's own
        // name.
        MultipartBody.Part file = MultipartBody.Part.create(Headers.of("Content-Disposition", "form-data; name=image; fileName=" + photo.getName() + "; mimeType" + mimeType), filePart);
        // User id, time zone and token go as separate text/plain parts in the same multipart
        // request as the image.
        RequestBody userIdBody = RequestBody.create(
                MediaType.parse("text/plain"), String.valueOf(userId));
        RequestBody timeZoneBody = RequestBody.create(
                MediaType.parse("text/plain"), TimeZone.getDefault().getID());
        RequestBody accessTokenBody = RequestBody.create(
                MediaType.parse("text/plain"), accessToken);

        // The User from the field update is discarded; the upload response becomes the result.
        return updateUserData(userId, age, weight, height, genderType, name, null, null, accessToken).flatMap(user ->
                mUserProfileEndpoints.updateUserAndPhoto(userIdBody, timeZoneBody, accessTokenBody, file).subscribeOn(Schedulers.io())
                        .doOnSuccess(u -> {
                            // The returned User carries the name argument rather than the server's
                            // value, and only its photo URL is written to the cache.
                            u.setName(name);
                            mAppDataCache.storeUserPhotoUrl(u.getPhotoUrl());
                        }));
    }

    @Override
    public Completable updateUserUnit(@NonNull Long userId, boolean isMetric) {
        HashMap<String, String> params = new HashMap<>();
        params.put("timezone", TimeZone.getDefault().getID());
        params.put("user_id", String.valueOf(userId));
        UnitInfo unitInfo = new UnitInfo();

        // Each choice maps to a fixed label set; isMetric false gives ft, lb, mi, Cal and °F.
        if (isMetric) {
            unitInfo.setHeight("cm");
            unitInfo.setWeight("kg");
            unitInfo.setLength("km");
            unitInfo.setCalorie("kcal");
            unitInfo.setTemperature("°C");
        } else {
            unitInfo.setHeight("ft");
            unitInfo.setWeight("lb");
            unitInfo.setLength("mi");
            unitInfo.setCalorie("Cal");
            unitInfo.setTemperature("°F");
        }
        // Only height, weight, length and calorie go to the server; the temperature label lives
        // only in the cached UnitInfo.
        params.put("height", unitInfo.getHeight());
        params.put("weight", unitInfo.getWeight());
        params.put("length", unitInfo.getLength());
        params.put("calorie",unitInfo.getCalorie());
        // The cache is written only after the server call completes, so a failed call leaves the
        // stored units unchanged.
        return mUserProfileEndpoints.updateUserUnit(params).subscribeOn(Schedulers.io()).
                doOnComplete(() -> mAppDataCache.storeUnitInfo(unitInfo));
    }

    @Override
    public void storeUserLanguage(String languageId) {
        // Local only; no request is made.
        mAppDataCache.storeLanguage(languageId);
    }

    @Override
    public Completable logout() {
        // Logout makes no server call: it deletes the cached user, and the token is cleared only
        // once that completes, so a failed delete keeps the token in place.
        return mAppDataCache.deleteUser().doOnComplete(() -> {
            mRequestInterceptor.addAccessToken(null);
        });
    }

    @Override
    public void setAge(float age) {
        // Local only; no request is made.
        mAppDataCache.setUserAge(age);
    }


    @Override
    public void setGender(Gender gender) {
        // Local only; no request is made.
        mAppDataCache.storeGender(gender);
    }

    @Override
    public Single<User> login(@NonNull String userName, @NonNull String password, @NonNull String deviceType,@NonNull String versionNo,@NonNull String languageId) {
        // The device time zone is sent with the credentials, device type, version and language.
        HashMap<String, String> params = new HashMap<>();
        params.put("email", userName);
        params.put("password", password);
        params.put("timezone", TimeZone.getDefault().getID());
        params.put("type", deviceType);
        params.put("version_no", versionNo);
        params.put("language", languageId);
        // On success the chosen language id is stamped onto the returned User before it is saved,
        // then its token goes to the request interceptor.
        return mUserProfileEndpoints.login(params).doOnSuccess(loginInfo -> {
            loginInfo.setLanguage(languageId);
            mAppDataCache.saveUser(loginInfo);
            mRequestInterceptor.addAccessToken(loginInfo.getAccessToken());
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<User> signUp(@NonNull String email, @NonNull String firstName, @NonNull String password, @NonNull String lastName, @NonNull TimeZone timeZone, @Nullable String fbLoginHash, @Nullable String facebookId, @Nullable String photoUrl, @NonNull String deviceType,@NonNull String versionNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        params.put("name", firstName);
        // The language comes from the device locale, such as "en", not from a parameter;
        // facebook_id and photo_url are added only when given.
        params.put("language", Locale.getDefault().getLanguage());
        params.put("type", deviceType);
        params.put("version_no", versionNo);
        params.put("timezone", timeZone.getID());
        if (facebookId != null) {
            params.put("facebook_id", facebookId);
        }
        if (photoUrl != null) {
            params.put("photo_url", photoUrl);
        }
        // The photoUrl argument replaces the response's value before saving, and here the token is
        // set before the user is saved, the reverse of login.
        return mUserProfileEndpoints.register(params).doOnSuccess(signUpInfo -> {
            signUpInfo.setPhotoUrl(photoUrl);
            mRequestInterceptor.addAccessToken(signUpInfo.getAccessToken());
            mAppDataCache.saveUser(signUpInfo);
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<User> loginFB(@NonNull String email, @NonNull String firstName, @NonNull TimeZone timeZone, @Nullable String fbLoginHash, @Nullable String id, @Nullable String photoUrl) {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("facebook_id", id);
        if (fbLoginHash != null) {
            params.put("gender", fbLoginHash);
        }
        params.put("photo_url", photoUrl);
        // Shares the login endpoint with password login; the login_type field marks the request as
        // a Facebook login.
        params.put("login_type", "facebook");
        params.put("timezone", timeZone.getID());
        // subscribeOn affects the whole upstream subscription whether it is placed before or after
        // doOnSuccess.
        return mUserProfileEndpoints.login(params).subscribeOn(Schedulers.io()).doOnSuccess(loginInfo -> {
            mRequestInterceptor.addAccessToken(loginInfo.getAccessToken());
            mAppDataCache.saveUser(loginInfo);
        });
    }


    @Override
    public Completable changePassword(@NonNull Long userId, @NonNull String oldPassword, @NonNull String newPassword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(userId));
        params.put("old_password", oldPassword);
        params.put("new_password", newPassword);
        // Nothing is cached on success; the stored user keeps no password.
        return mUserProfileEndpoints.changePassword(params).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<User> getUser(Realm realm) {
        // Read from the local cache through the caller's Realm; no request is made.
        return mAppDataCache.getUser(realm);
    }

    @Override
    public Single<ConfirmationMailResponse> confirmMail(@NonNull Long userId, @NonNull String confirmCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId.toString());
        params.put("code", confirmCode);
        // Only the email-confirmed flag from the response is written locally, through verifyUser.
        return mUserProfileEndpoints.confirmMail(params).doOnSuccess(confirmMailResponse ->
                mAppDataCache.verifyUser(confirmMailResponse.getEmailConfirmCheck())).subscribeOn(Schedulers.io());

    }

    @Override
    public Completable resendConfirmEmail(@NonNull Long userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId.toString());
        return mUserProfileEndpoints.resendConfirmEmail(params).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable resetPassword(@NonNull String email) {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        return mUserProfileEndpoints.resetPassword(params).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<String> termsAndConditions() {
        return mUserProfileEndpoints.termsAndConditions();
    }


    @Override
    public Single<List<FriendInfo>> getFriends(@NonNull Long userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(userId));
        params.put("timezone", TimeZone.getDefault().getID());
        // The list is unwrapped from its ListResponse envelope; nothing is cached.
        return mUserProfileEndpoints.getFriends(params).subscribeOn(Schedulers.io()).map(ListResponse::getList);
    }

    @Override
    public Single<UserActivityInfo> getUserActivity(@NonNull Long userId, String timeZone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(userId));
        params.put("timezone", TimeZone.getDefault().getID());
        params.put("unit", timeZone);
        // The activity info is stored in LogCache on success, not in AppDataCache.
        return mUserProfileEndpoints.getUserActivity(params).subscribeOn(Schedulers.io()).doOnSuccess(userActivityInfo ->
                mLogCache.storeUserActivityInfo(userActivityInfo)
        );
    }

    @Override
    public Completable addFriend(@NonNull Long userId, @NonNull Long friendId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(userId));
        params.put("friend_id", String.valueOf(friendId));
        params.put("timezone", TimeZone.getDefault().getID());
        // Same fields as removeFriend; only the endpoint differs.
        return mUserProfileEndpoints.addFriend(params).subscribeOn(Schedulers.io());

    }

    @Override
    public Completable removeFriend(@NonNull Long userId, @NonNull Long friendId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(userId));
        params.put("friend_id", String.valueOf(friendId));
        params.put("timezone", TimeZone.getDefault().getID());
        // Nothing is cached, so a local friend list must be refetched with getFriends afterwards.
        return mUserProfileEndpoints.removeFriend(params).subscribeOn(Schedulers.io());
    }

    private UserProfileEndpoints createEndpoints(){
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Bodies and headers carry passwords and access tokens, so only request lines are logged
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // OkHttp runs application interceptors in the order added, so a request passes the
        // response handler, then the request interceptor, then the logger, and the response comes
        // back the reverse way.
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
                .addInterceptor(mResponseInterceptor)
                .addInterceptor(mRequestInterceptor)
                .addInterceptor(loggingInterceptor)
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .writeTimeout(60000, TimeUnit.MILLISECONDS);

        // The base URL is fixed at construction. The RxJava2 adapter lets endpoint methods return
        // Single and Completable, and Gson turns JSON bodies into the model classes.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AuthConstants.getBaseUrl())
                .client(enableTls12OnPreLollipop(okBuilder).build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(UserProfileEndpoints.class);
    }

    /**
     * Only on API levels 18 to 21 does this force TLS 1.2 through a wrapping socket factory and
     * restrict the connection specs; every other level gets the builder back unchanged.
     */
    static OkHttpClient.Builder enableTls12OnPreLollipop(OkHttpClient.Builder okBuilder) {
        if (Build.VERSION.SDK_INT >= 18 && Build.VERSION.SDK_INT < 22) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");

                // Null arguments select the platform default key managers, trust managers and
                // random source.
                sslContext.init(null, null, null);

                okBuilder.sslSocketFactory(new Tls12SocketFactory(sslContext.getSocketFactory()));

                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();

                // OkHttp takes the spec list in order, so the TLS 1.2-only modern spec comes
                // first, COMPATIBLE_TLS is the fallback and CLEARTEXT permits plain http URLs.
                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);

                okBuilder.connectionSpecs(specs);

            } catch (Exception exc) {
                // The failure is logged and the builder is returned with whatever was set before
                // the error; if getInstance throws, nothing was changed and OkHttp's defaults
                // stay.
                Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc);
            }
        }

        return okBuilder;
    }
}
