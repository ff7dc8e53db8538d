/*
 * Event names for user actions. Each constant's value is the same text as its name. statisticAct
 * puts the value into event_type of an "act" record, which is posted to /stat/act.
 */
package com.calrarex.pay.pa.dto;

/**
 * Names of the user actions sent with RPCClient.statisticAct.
 */
public class StatActEvent {
    public static final String div_permissionsetting_click = "div_permissionsetting_click";
    public static final String forcemsg_pop = "forcemsg_pop";
    public static final String forcemsg_read_click = "forcemsg_read_click";
    public static final String package_show = "package_show";
    public static final String package_codeget_succ = "package_codeget_succ";
    public static final String login_gostart_click = "login_gostart_click";
    public static final String login_mobilelogin_click = "login_mobilelogin_click";
    public static final String login_papaaccount_login = "login_papaaccount_login";
    public static final String mobilelogin_code_click = "mobilelogin_code_click";
    public static final String mobilelogin_codeconfirm_click = "mobilelogin_codeconfirm_click";
    public static final String mobilelogin_pwdconfirm_click = "mobilelogin_pwdconfirm_click";
    /**
     * Ad events can also go through the statisticAct overload that adds the ad id and the
     * position.
     */
    public static final String ad_show = "ad_show";
    public static final String ad_click = "ad_click";
    public static final String installPapa = "installPapa";
}
