package com.gallarel.powerwatch.retrofit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rewrites any JSON reply whose "success" field is not 1 into an HTTP 400, so Retrofit callers get
 * onError. Emits an auth error when the message is "error_access_token".
 */
public class ResponseHandlerInterceptor implements Interceptor {

    public static final String SUCCESS_0_ERROR = "There is no failure explanation provided from server";
    private static final String MESSAGE_KEY = "message";
    private static final String SUCCESS_KEY = "success";
    private PublishSubject<Throwable> mAuthErrorSubject = PublishSubject.create();

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // got server response
        Response response = chain.proceed(chain.request());
        // extract json response body - otherwise just return current response
        ResponseBody responseBody = cloneResponseBody(response);
        if (responseBody == null) {
            return response;
        }
        // check if server failed the request
        try {
            // get json response body and check success result
            JSONObject errorJsonStr = new JSONObject(responseBody.string());
            // A missing key throws JSONException, handled below as a 400. The value must be an
            // Integer or the cast fails.
            Integer success = (Integer) errorJsonStr.get(SUCCESS_KEY);
            if (success != null && success != 1) {

                String message = SUCCESS_0_ERROR;
                if (errorJsonStr.has(MESSAGE_KEY)) {
                    message = errorJsonStr.getString(MESSAGE_KEY);
                    if ("error_access_token".equals(message)) {
                        // Emitted on OkHttp's calling thread; subscribers run there unless they
                        // switch.
                        mAuthErrorSubject.onNext(new Throwable("Authorization failed, must login again..."));
                    }
                }
                // server cant success execute request, so execute onError operator
                response = response.newBuilder().code(400).message(message).build();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Anything that is not a JSON object, an empty body included, also becomes a 400.
            response = response.newBuilder().code(400).message("Bad request, server did not return success param at all!").build();
        }
        // server executed your request - delegate response to your callback client
        return response;
    }

    /**
     * Buffers the whole body and copies it. Reading the copy leaves the original body unread for
     * the converter.
     */
    @Nullable
    private ResponseBody cloneResponseBody(Response response) throws IOException {
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return null;
        }
        okio.BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE);

        // the buffered data
        Buffer ret = source.buffer().clone();
        return ResponseBody.create(responseBody.contentType(), responseBody.contentLength(), ret);
    }

    /**
     * PublishSubject has no replay: only events after subscribing are delivered.
     */
    public Observable<Throwable> getAuthError() {
        return mAuthErrorSubject;
    }
}
