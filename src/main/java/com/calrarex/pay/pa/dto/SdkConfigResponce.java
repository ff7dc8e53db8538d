/*
 * Carries the SDK configuration as a set of feature blocks in one object. The blocks are login
 * welfare, real-name authentication, the shanyan and flash_login settings, icon and URL resources,
 * position data and a user-agreement text. Each block is filled through its setter. A block that
 * is never set reads back as null from its getter, so callers should check for null before using
 * it.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.pa.authentication.AuthenticationInfo;
import com.calrarex.pay.pa.bean.WelfareInfo;

public class SdkConfigResponce {
    /**
     * These fields are package-private and have no initial value, so each one stays null until its
     * setter runs.
     */
    WelfareInfo login_welfare;
    AuthenticationInfo realname_authentication;
    ChuangLanShanYanBean shanyan;
    JverificationLoginStatusInfo flash_login;
    ResourceIconResponse icon;
    ResourceUrlResponse resource_url;
    LocationInfo position_data;
    /**
     * The agreement is plain text, while every other field here is a nested bean.
     */
    String user_agreement;

    public void setUser_agreement(String user_agreement) {
        this.user_agreement = user_agreement;
    }

    public void setPosition_data(LocationInfo position_data) {
        this.position_data = position_data;
    }

    public void setResource_url(ResourceUrlResponse resource_url) {
        this.resource_url = resource_url;
    }

    public void setIcon(ResourceIconResponse icon) {
        this.icon = icon;
    }

    public void setFlash_login(JverificationLoginStatusInfo flash_login) {
        this.flash_login = flash_login;
    }

    public void setLogin_welfare(WelfareInfo login_welfare) {
        this.login_welfare = login_welfare;
    }

    public void setRealname_authentication(AuthenticationInfo realname_authentication) {
        this.realname_authentication = realname_authentication;
    }

    public void setShanyan(ChuangLanShanYanBean shanyan) {
        this.shanyan = shanyan;
    }

    public JverificationLoginStatusInfo getFlash_login() {
        return flash_login;
    }

    public ResourceIconResponse getIcon() {
        return icon;
    }

    public WelfareInfo getLogin_welfare() {
        return login_welfare;
    }

    public LocationInfo getPosition_data() {
        return position_data;
    }

    public AuthenticationInfo getRealname_authentication() {
        return realname_authentication;
    }

    public ResourceUrlResponse getResource_url() {
        return resource_url;
    }

    public ChuangLanShanYanBean getShanyan() {
        return shanyan;
    }

    public String getUser_agreement() {
        return user_agreement;
    }
}
