/*
 * Process-wide holder for authentication flags, welfare info and location info, reached through
 * the lazily created getInstance singleton. getAuthenticationInfo never returns null: if none has
 * been set, it creates and keeps one with certification and close turned off. The welfare and
 * location getters return null until their setters have been called.
 */
package com.calrarex.pay.pa.authentication;

import com.calrarex.pay.pa.bean.WelfareInfo;
import com.calrarex.pay.pa.dto.LocationInfo;

public class AuthenticationManager {
    private static AuthenticationManager manager;
    AuthenticationInfo authenticationInfo;
    WelfareInfo welfareInfo;
    LocationInfo locationInfo;

    private AuthenticationManager() {
    }

    /**
     * The first call creates the instance and later calls return that same object.
     */
    public static AuthenticationManager getInstance() {
        if (manager == null) {
            manager = new AuthenticationManager();
        }
        return manager;
    }

    public void setAuthenticationInfo(AuthenticationInfo authenticationInfo) {
        this.authenticationInfo = authenticationInfo;
    }

    public AuthenticationInfo getAuthenticationInfo() {
        if (authenticationInfo == null) {
            authenticationInfo = new AuthenticationInfo();
            authenticationInfo.setLogin_certification(false);
            authenticationInfo.setClose(false);
        }
        return authenticationInfo;
    }

    public void setWelfareInfo(WelfareInfo welfareInfo) {
        this.welfareInfo = welfareInfo;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public WelfareInfo getWelfareInfo() {
        return welfareInfo;
    }
}
