package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessToken. There is no Facebook account on this device, so
 * there is never a token.
 */
public final class AccessToken {

    private AccessToken() {
    }

    /**
     * No one is signed in to Facebook here: always null.
     */
    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
