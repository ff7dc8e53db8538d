package com.calrarex.pay.pa.dto;

import java.util.List;

/**
 * The accounts found for a mobile or a device.
 */
public class FindAccountResponse {

    private String error_msg;

    private boolean is_success;

    private List<UserInfo> user_info;

    public String getError_msg() {
        return error_msg;
    }

    public boolean isIs_success() {
        return is_success;
    }

    public List<UserInfo> getUser_info() {
        return user_info;
    }
}
