package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookRequestError: the error of a Graph request.
 */
public class FacebookRequestError {
    private final FacebookException mException;

    FacebookRequestError(String message) {
        mException = new FacebookException(message);
    }

    public FacebookException getException() {
        return mException;
    }
}
