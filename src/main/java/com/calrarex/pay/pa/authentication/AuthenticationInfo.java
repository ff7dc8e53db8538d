/*
 * Holds three boolean flags (close, login_certification and position) behind plain getters and
 * setters. All three start false, and AuthenticationManager sets the first two to false again when
 * it creates a default instance.
 */
package com.calrarex.pay.pa.authentication;

public class AuthenticationInfo {
    boolean close;
    boolean login_certification;
    boolean position;

    public void setPosition(boolean position) {
        this.position = position;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public void setLogin_certification(boolean login_certification) {
        this.login_certification = login_certification;
    }

    public boolean isClose() {
        return close;
    }

    public boolean isLogin_certification() {
        return login_certification;
    }

    public boolean isPosition() {
        return position;
    }
}
