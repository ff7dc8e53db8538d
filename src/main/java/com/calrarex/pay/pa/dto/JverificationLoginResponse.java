/*
 * Holds the reply to the old-account verification: error text, a success flag and a
 * JverificationLoginStatusInfo with the detailed outcome.
 */
package com.calrarex.pay.pa.dto;

/**
 * 极光认证旧账号返回响应数据
 *
 */
public class JverificationLoginResponse {

    private String error_msg;

    private boolean is_success;

    private JverificationLoginStatusInfo info;

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public void setInfo(JverificationLoginStatusInfo info) {
        this.info = info;
    }

    public String getError_msg() {
        return error_msg;
    }

    /**
     * This is null until setInfo is called, so callers should check it before reading the status.
     */
    public JverificationLoginStatusInfo getInfo() {
        return info;
    }

    public boolean isIs_success() {
        return is_success;
    }
}
