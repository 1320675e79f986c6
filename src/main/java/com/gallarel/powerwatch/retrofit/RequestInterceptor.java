package com.gallarel.powerwatch.retrofit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gallarel.powerwatch.Validator;
import com.gallarel.powerwatch.models.User;

import java.io.IOException;

import io.realm.Realm;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fails every request with NETWORK_UNAVAILABLE_ERROR while the phone is offline, and sends the
 * access token in the Authorization header. The token is the one handed to addAccessToken, or, for
 * an instance that never got one, the token of the stored user.
 */
public class RequestInterceptor implements Interceptor {

    public static final String NETWORK_UNAVAILABLE_ERROR = "NETWORK_UNAVAILABLE_ERROR";

    @NonNull
    private Context mContext;

    @Nullable
    private String mAccessToken;

    public RequestInterceptor(@NonNull Context context) {
        mContext = context;
    }

    public void addAccessToken(@Nullable String accessToken) {
        mAccessToken = accessToken;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        if (!Validator.isNetworkAvailable(mContext)) {
            throw new IOException(NETWORK_UNAVAILABLE_ERROR);
        }
        String accessToken = mAccessToken != null ? mAccessToken : getStoredAccessToken();
        Request request = chain.request();
        if (accessToken != null) {
            request = request.newBuilder().header("Authorization", "Bearer " + accessToken).build();
        }
        return chain.proceed(request);
    }

    @Nullable
    private static String getStoredAccessToken() {
        Realm realm = Realm.getDefaultInstance();
        try {
            User user = realm.where(User.class).findFirst();
            return user != null ? user.getAccessToken() : null;
        } finally {
            realm.close();
        }
    }
}
