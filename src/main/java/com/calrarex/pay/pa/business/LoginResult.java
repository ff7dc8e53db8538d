/*
 * Carries the outcome of a login back to the caller as a status code from the constants below and
 * a message. On success it also carries the user's open uid, real-name status, birthday and token.
 * Every field is filled only through the setters.
 */
package com.calrarex.pay.pa.business;

import java.io.Serializable;

/**
 * 登录结果
 */
public class LoginResult implements Serializable {

    //appId未找到
    public static final int LOGIN_CODE_APPID_NOT_FOUND = 1000;
    //登录成功
    public static final int LOGIN_CODE_SUCCESS = 1001;
    //登录失败
    public static final int LOGIN_CODE_FAILED =1002;
    //用户取消登录
    public static final int LOGIN_CODE_CANCEL = 1003;
    //未初始化
    public static final int NOT_INIT =8888;
    /**
     * Starts at 0, which matches none of the constants, so a result whose code was never set can
     * be told apart from every named outcome, including NOT_INIT.
     */
    private int code;
    private String message;

    /**
     * Kept as an int, so a uid that was never set reads as 0 rather than null.
     */
    private int openUid;
    private int realNameStatus;
    private String birthday;
    private String token;

    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOpenUid(int openUid) {
        this.openUid = openUid;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getOpenUid() {
        return openUid;
    }

    public int getRealNameStatus() {
        return realNameStatus;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "LoginResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", openUid=" + openUid +
                ", realNameStatus=" + realNameStatus +
                ", birthday='" + birthday + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
