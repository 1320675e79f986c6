package com.gallarel.powerwatch.registration;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallarel.powerwatch.AppHost;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.models.User;

import org.json.JSONObject;

import io.realm.Realm;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The registration and account tests' part: typing into and tapping the shown screen, and reading
 * the messages it shows.
 */
public abstract class AccountHost extends AppHost {

    protected UserProfileService service() {
        return mApp.appComponent.getUserProfileService();
    }

    /** A copy of the user the app keeps, or null. */
    protected static User storedUser() {
        try (Realm realm = Realm.getDefaultInstance()) {
            User user = realm.where(User.class).findFirst();
            return user == null ? null : user.copy();
        }
    }

    /** The stored user as the server keeps it: its answer to a profile update that sets nothing. */
    protected static JSONObject serverProfile() throws Exception {
        User user = storedUser();
        Request request = new Request.Builder().url(sServer.getBaseUrl() + "powerwatch/api/v6/updateUser")
                .post(new FormBody.Builder().add("user_id", String.valueOf(user.getUserId()))
                        .add("access_token", user.getAccessToken()).add("timezone", "UTC").build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected void tap(Activity activity, int id) throws InterruptedException {
        idleUntil(() -> activity.findViewById(id) != null);
        activity.findViewById(id).performClick();
    }

    /**
     * Waits until the screen shows the text (a snackbar's, for instance).
     */
    protected void assertShows(Activity activity, String text) throws InterruptedException {
        idleUntil(() -> shows(activity.getWindow().getDecorView(), text));
    }

    protected void assertShows(Activity activity, int stringId, Object... args) throws InterruptedException {
        assertShows(activity, activity.getString(stringId, args));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
