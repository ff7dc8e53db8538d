/*
 * Reply holder with a success flag, an error message and a UserInfo payload; is_success defaults
 * to false, so isIs_success returns false unless the flag was set.
 */
package com.calrarex.pay.pa.dto;

public class PayActionResponse {
    private boolean is_success;
    private String error_msg;
    private UserInfo info;

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public void setInfo(UserInfo info) {
        this.info = info;
    }

    public String getError_msg() {
        return error_msg;
    }

    public UserInfo getInfo() {
        return info;
    }

    public boolean isIs_success() {
        return is_success;
    }
}
