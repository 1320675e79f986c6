/*
 * Fetches whatever URL each call supplies with GET, yielding the raw response and unparsed body.
 */
package com.gallarel.powerwatch.retrofit;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface OTAEndpoints {

    @GET
    Single<Response<ResponseBody>> downloadFile(@Url String url);
}
