package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's GraphRequest. Facebook can't be reached from here, so a request
 * sends nothing and answers its callback, on the main thread, with no data and an error response
 * saying Facebook is not available.
 */
public class GraphRequest {
    private final Runnable mAnswer;

    private GraphRequest(Runnable answer) {
        mAnswer = answer;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(() -> callback.onCompleted(null, notAvailable()));
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest(() -> callback.onCompleted(null, notAvailable()));
    }

    private static GraphResponse notAvailable() {
        return new GraphResponse(new FacebookRequestError(FacebookException.NOT_AVAILABLE));
    }

    /**
     * The parameters go nowhere: no request is sent.
     */
    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(mAnswer);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }
}
