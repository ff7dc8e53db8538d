/*
 * Carries the reply for the first account-switch detail page: one UserInfo, an error message and a
 * success flag, each filled through its setter.
 */
package com.calrarex.pay.pa.dto;

/**
 * 敏感游戏首次切换账号详情页接口返回响应数据
 *
 */
public class InquiryAccountResponse {

    //用户信息
    private UserInfo user_info;

    //错误信息
    private String error_msg;

    //是否成功
    private boolean is_success;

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

    /**
     * Reads false until it is set to true.
     */
    public boolean isIs_success() {
        return is_success;
    }
}
