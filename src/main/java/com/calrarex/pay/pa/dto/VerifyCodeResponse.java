/*
 * Holds the reply to a verification-code request: a success flag, an error code and message, and a
 * nested UserInfo. is_success starts false and user_info starts null, so a reply whose fields were
 * never set reads as a failure with no user.
 */
package com.calrarex.pay.pa.dto;

public class VerifyCodeResponse {

    private String error_code;
    private String error_msg;
    private boolean is_success;
    private UserInfo user_info;

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public String getError_code() {
        return error_code;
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
