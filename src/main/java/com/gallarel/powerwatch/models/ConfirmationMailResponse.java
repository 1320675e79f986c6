package com.gallarel.powerwatch.models;

import com.google.gson.annotations.SerializedName;

public class ConfirmationMailResponse {

    @SerializedName("email_confirm_check")
    private int mEmailConfirmCheck;


    /**
     * Returns the email confirmation check reported by the server
     * @return true if the check value is 1
     */
    public boolean getEmailConfirmCheck() {
        // Any value other than 1, such as 0 or 2, reads as false.
        return mEmailConfirmCheck == 1;
    }

}
