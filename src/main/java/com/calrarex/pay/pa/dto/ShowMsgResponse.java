/*
 * Result of a show-message call: a success flag, an error message text and user info. is_success
 * starts as false, so a response that never had it set reads as not successful.
 */
package com.calrarex.pay.pa.dto;

public class ShowMsgResponse {
    private String error_msg;
    private UserInfo userInfo;
    private boolean is_success;

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getError_msg() {
        return error_msg;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isIs_success() {
        return is_success;
    }
}
