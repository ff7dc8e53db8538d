/*
 * Holds a registration result: a success flag, an error message, the user info and a reward, all
 * read through plain getters.
 */
package com.calrarex.pay.pa.dto;

public class RegisterInstantResponse {

    private UserInfo user_info;
    private String error_msg;//success返回false时，有错误信息
    /**
     * Stays false until setIs_success runs, and its getter is named isIs_success.
     */
    private boolean is_success;
    private Reward reward;


    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public void setReward(Reward reward) {
        this.reward = reward;
    }

    public String getError_msg() {
        return error_msg;
    }

    public Reward getReward() {
        return reward;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public boolean isIs_success() {
        return is_success;
    }

}
