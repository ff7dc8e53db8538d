/*
 * Carries a login result: the uid and token, real-name authentication info, the welfare offered
 * with it, a plan string and an optional warning pop-up. It holds no logic; each field is set and
 * read through a plain setter and getter, and any field left unset stays null.
 */
package com.calrarex.pay.pa.bean;

import com.calrarex.pay.pa.authentication.AuthenticationInfo;

public class LoginWelfareInfo {

    String uid;
    String token;
    AuthenticationInfo realname_authentication;
    WelfareInfo realname_authentication_welfare;

    /**
     * Kept as a String here, whereas PayRuleInfo holds its plan as an int.
     */
    String plan;

    /**
     * The same warning type that GameProcessManager.showWarmInfo turns into a dialog or a game
     * exit.
     */
    PerfectWarmInfo pop_window;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setRealname_authentication_welfare(WelfareInfo realname_authentication_welfare) {
        this.realname_authentication_welfare = realname_authentication_welfare;
    }

    public void setRealname_authentication(AuthenticationInfo realname_authentication) {
        this.realname_authentication = realname_authentication;
    }

    public void setPop_window(PerfectWarmInfo pop_window) {
        this.pop_window = pop_window;
    }

    public String getPlan() {
        return plan;
    }

    public PerfectWarmInfo getPop_window() {
        return pop_window;
    }

    public AuthenticationInfo getRealname_authentication() {
        return realname_authentication;
    }

    public WelfareInfo getRealname_authentication_welfare() {
        return realname_authentication_welfare;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
