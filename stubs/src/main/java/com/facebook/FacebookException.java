package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookException.
 */
public class FacebookException extends RuntimeException {
    /**
     * The message of every error this stand-in gives.
     */
    static final String NOT_AVAILABLE = "Facebook is not available";

    public FacebookException(String message) {
        super(message);
    }
}
