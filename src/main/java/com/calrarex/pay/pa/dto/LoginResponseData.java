/*
 * Holds a login result: a boolean success flag, an error message and a LoginAdBean user record.
 * Each is reached through plain setters and getters.
 */
package com.calrarex.pay.pa.dto;

public class LoginResponseData {
    private String error_msg;
    private LoginAdBean user_info;
    /**
     * Defaults to false, so isIs_success returns false until setIs_success(true) is called.
     */
    private boolean is_success;

    public void setUser_info(LoginAdBean user_info) {
        this.user_info = user_info;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getError_msg() {
        return error_msg;
    }

    public LoginAdBean getUser_info() {
        return user_info;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public boolean isIs_success() {
        return is_success;
    }
}
