/*
 * Stateless checks for form input plus a connectivity probe; each method only returns a boolean.
 */
package com.gallarel.powerwatch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

import java.util.regex.Pattern;

public class Validator {
    public static boolean isEmailValid(@NonNull String email) {
        Pattern pattern = Pattern.compile("^[_A-Z0-9-+]+(\\.[_A-Z0-9-+]+)*@[A-Z0-9-]+(\\.[A-Z0-9]+)*(\\.[A-Z]{2,})$", Pattern.CASE_INSENSITIVE);
        return pattern.matcher(email).matches();
    }

    public static boolean isPasswordValid(@NonNull String password) {
        // Accepts lengths 6 through 50; a 5-character password fails.
        return password.length() > 5 && password.length() < 51;
    }

    public static boolean isFullNameValid(@NonNull String fullName) {
        return !fullName.isEmpty();
    }

    public static boolean isNetworkAvailable(@NonNull Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network, or one not yet connected, counts as unavailable.
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } else {
            return false;
        }
    }

    public static boolean comparePasswords(String password, String confirmPassword) {
        return password.equals(confirmPassword);
    }
}
