/*
 * Declares the account calls (signup, login, password and email flows, profile updates and friend
 * management) as Retrofit methods. Most are POSTs whose map becomes form-urlencoded fields; Single
 * methods yield the converted body and Completable ones only success or error. The profile update
 * appears twice on the same path, once form-encoded and once multipart so that a photo can be
 * sent.
 */
package com.gallarel.powerwatch.retrofit;

import com.gallarel.powerwatch.models.ConfirmationMailResponse;
import com.gallarel.powerwatch.models.FriendInfo;
import com.gallarel.powerwatch.models.ListResponse;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.models.UserActivityInfo;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UserProfileEndpoints {

    @FormUrlEncoded
    @POST("/powerwatch/api/v6/signup")
    Single<User> register(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/powerwatch/api/v6/login")
    Single<User> login(@FieldMap Map<String, String> params);

    /**
     * A Completable completes when the response has a 2xx status and errors otherwise; any body
     * the server returns is ignored.
     */
    @FormUrlEncoded
    @POST("/powerwatch/api/v6/forgotPassword")
    Completable resetPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/powerwatch/api/v6/resendEmail")
    Completable resendConfirmEmail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/powerwatch/api/v6/confirmEmail")
    Single<ConfirmationMailResponse> confirmMail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/powerwatch/api/v6/updateUser")
    Single<User> updateUser(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("/powerwatch/api/v6/updateUserUnit")
    Completable updateUserUnit(@FieldMap HashMap<String, String> params);


    @FormUrlEncoded
    @POST("/powerwatch/api/v6/changePassword")
    Completable changePassword(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("/powerwatch/api/v6/getFriendList")
    Single<ListResponse<FriendInfo>> getFriends(@FieldMap HashMap<String, String> params);

    /**
     * Shares getFriends' result type but posts to a different friend-list path.
     */
    @FormUrlEncoded
    @POST("/powerwatch/api/v6/getFacebookFriendList")
    Single<ListResponse<FriendInfo>> addFriendsList(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("/powerwatch/api/v6/removeFriend")
    Completable removeFriend(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("/powerwatch/api/v6/addFriend")
    Completable addFriend(@FieldMap HashMap<String, String> params);


    @FormUrlEncoded
    @POST("/powerwatch/api/v6/getUserActivityLog")
    Single<UserActivityInfo> getUserActivity(@FieldMap HashMap<String, String> params);

    @GET
    Single<String> termsAndConditions();

    @Multipart
    @POST("/powerwatch/api/v6/updateUser")
    Single<User> updateUserAndPhoto(@Part("user_id") RequestBody userId, @Part("timezone") RequestBody timezone,
                                             @Part("access_token") RequestBody accessToken,
                                             @Part MultipartBody.Part imageFile);
}
