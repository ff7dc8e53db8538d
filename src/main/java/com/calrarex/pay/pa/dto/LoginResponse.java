/*
 * Holds the login reply: a success flag, an error message and code, the UserInfo of the logged-in
 * user and a list of game permissions. Its toString prints all five.
 */
package com.calrarex.pay.pa.dto;

import java.util.List;

/**
 * 登录响应类
 *
 */
public class LoginResponse {

    //错误信息
    private String error_msg;

    //判断是否成功
    private boolean is_success;

    //用户信息
    private UserInfo user_info;

    //用户权限状态
    private List game_list_permission;

    //错误码
    private String error_code;

    /**
     * The list is a raw List, so its element type is not checked; callers must cast each element
     * themselves.
     */
    public void setGame_list_permission(List game_list_permission) {
        this.game_list_permission = game_list_permission;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    /**
     * error_code is kept as a String, so compare it with equals rather than as a number.
     */
    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public List getGame_list_permission() {
        return game_list_permission;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public boolean isIs_success() {
        return is_success;
    }

    @Override
    public String toString() {
        // Prints user_info and the permission list through their own toString methods; null values
        // print as "null".
        return "LoginResponse{" +
                "error_msg='" + error_msg + '\'' +
                ", is_success=" + is_success +
                ", user_info=" + user_info +
                ", game_list_permission=" + game_list_permission +
                ", error_code='" + error_code + '\'' +
                '}';
    }
}
