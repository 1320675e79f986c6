package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookCallback: what the app is told when a Facebook login
 * ends.
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
