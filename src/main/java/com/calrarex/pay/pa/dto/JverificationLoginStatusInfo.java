/*
 * Describes how an old-account verification ended. The constructor fills every field with failure
 * defaults. An instance that nobody updates therefore reads as a failed run with a connection
 * error.
 */
package com.calrarex.pay.pa.dto;

/**
 * 极光返回状态数据
 *
 */
public class JverificationLoginStatusInfo {

    /**
     *  方案执行结果 1 最后成功  2最后失败
     */
    private int status;

    /**
     * 应用程序Key
     */
    private String appkey;

    /**
     *  是否存在游客
     */
    private boolean tourist_exists;

    /**
     * 是否存在旧账号
     */
    private boolean login_token_exists;

    /**
     *  旧账号失败详细信息
     */
    private String login_token_error;


    /**
     * Calls setDefaults so that no field starts out null or at zero.
     */
    public JverificationLoginStatusInfo(){
        setDefaults();
    }

    /**
     * This method is public, so an existing instance can be reset to the failure state: status 2,
     * an empty app key, both existence flags false and the error "connect error".
     */
    public void setDefaults(){
        status = 2;
        appkey = "";
        tourist_exists = false;
        login_token_exists = false;
        login_token_error = "connect error";
    }


    public void setStatus(int status) {
        this.status = status;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setTourist_exists(boolean tourist_exists) {
        this.tourist_exists = tourist_exists;
    }

    public void setLogin_token_exists(boolean login_token_exists) {
        this.login_token_exists = login_token_exists;
    }

    public void setLogin_token_error(String login_token_error) {
        this.login_token_error = login_token_error;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getLogin_token_error() {
        return login_token_error;
    }

    public int getStatus() {
        return status;
    }

    /**
     * This getter uses the get prefix rather than is, unlike isLogin_token_exists, so callers must
     * use this exact name.
     */
    public boolean getTourist_exists() {
        return tourist_exists;
    }

    public boolean isLogin_token_exists() {
        return login_token_exists;
    }
}
