/*
 * Holds a token-check reply: a success flag, an error message and a UserInfo object, each with a
 * plain setter and getter. Before any setter runs, the flag reads false and both references read
 * null. The flag is read through isIs_success.
 */
package com.calrarex.pay.pa.dto;

public class CheckTokenResponse {
    private String error_msg;
    private boolean is_success;
    private UserInfo user_info;

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public String getError_msg() {
        return error_msg;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public boolean isIs_success() {
        return is_success;
    }
}
