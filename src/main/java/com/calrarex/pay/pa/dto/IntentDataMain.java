/*
 * Groups what a login flow hands back to onActivityResult: the logged-in AccountBean, the app key,
 * the package name, a raw data string and the packed login parameters. The class only stores and
 * returns these values; no field is checked or derived.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.IntentDateBean;

/**
 * onActivityResult 返回参数对象
 *
 */
public class IntentDataMain {

    /**
     * 登录的用户
     */
    private AccountBean accountBean;

    /**
     * app_key
     */
    private String appkey;

    /**
     * 包名
     */
    private String packageName;

    /**
     * 数据
     */
    private String data;

    /**
     * 登录参数封装
     */
    private IntentDateBean intentDateBean;


    /**
     * The reference passed in is kept as is, so later changes to that IntentDateBean are visible
     * through getIntentDateBean.
     */
    public void setIntentDateBean(IntentDateBean intentDateBean) {
        this.intentDateBean = intentDateBean;
    }

    public void setAccountBean(AccountBean accountBean) {
        this.accountBean = accountBean;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setData(String data) {
        this.data = data;
    }

    public AccountBean getAccountBean() {
        return accountBean;
    }

    public String getAppkey() {
        return appkey;
    }

    /**
     * This is returned exactly as set; any parsing of the text is left to the caller.
     */
    public String getData() {
        return data;
    }

    public IntentDateBean getIntentDateBean() {
        return intentDateBean;
    }

    public String getPackageName() {
        return packageName;
    }
}
