/*
 * Holds the outcome of an unread-message call. is_success starts false and error_msg starts null,
 * so an object that was never filled reads as a failure with no message.
 */
package com.calrarex.pay.pa.dto;

public class UnreadMessageResponse {

    private String error_msg;
    private boolean is_success;

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public String getError_msg() {
        return error_msg;
    }

    public boolean isIs_success() {
        return is_success;
    }
}
