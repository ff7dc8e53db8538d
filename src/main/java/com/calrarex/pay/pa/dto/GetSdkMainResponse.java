/*
 * Holds the reply to the bound-account lookup: a success flag, an error message and a list of
 * account entries, with a toString for logging.
 */
package com.calrarex.pay.pa.dto;

import java.util.List;

/**
 * 其他平台登陆绑定账号获取所有sdkMain详情
 *
 */
public class GetSdkMainResponse {

    //错误信息
    private String error_msg;

    //判断是否成功
    private boolean is_success;

    //用户信息
    private List<SdkMainBean> user_info;

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public void setUser_info(List<SdkMainBean> user_info) {
        this.user_info = user_info;
    }

    public String getError_msg() {
        return error_msg;
    }

    public List<SdkMainBean> getUser_info() {
        return user_info;
    }

    /**
     * Reads false until set, as any boolean field does.
     */
    public boolean isIs_success() {
        return is_success;
    }

    @Override
    public String toString() {
        // The list is printed through its own toString, so each SdkMainBean appears the way its
        // class prints it. A null list prints as "null".
        return "GetSdkMainResponse{" +
                "error_msg='" + error_msg + '\'' +
                ", is_success=" + is_success +
                ", user_info=" + user_info +
                '}';
    }
}
