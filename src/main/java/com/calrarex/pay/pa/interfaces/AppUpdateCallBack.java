package com.calrarex.pay.pa.interfaces;

/**
 * Told when the update dialog lets the login go on.
 */
public interface AppUpdateCallBack {
    void startLogin();
}
