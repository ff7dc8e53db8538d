/*
 * Holds the reply to a check on whether the current IMEI belongs to a new device: a success flag,
 * error text and one ImeiBackBean with the details.
 */
package com.calrarex.pay.pa.dto;

/**
 * 获取当前IMEI是否为新设备接口响应数据
 *
 */
public class ImeiBackMainBean {
    /**
     * 错误信息
     */
    private String error_msg;

    /**
     * 判断是否成功
     */
    private boolean is_success;

    /**
     * 用户信息
     */
    private ImeiBackBean user_info;

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public void setUser_info(ImeiBackBean user_info) {
        this.user_info = user_info;
    }

    public String getError_msg() {
        return error_msg;
    }

    public ImeiBackBean getUser_info() {
        return user_info;
    }

    /**
     * False unless something sets it through setIs_success.
     */
    public boolean isIs_success() {
        return is_success;
    }
}
