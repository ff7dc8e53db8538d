/*
 * Holds an app key and an int enabled value with plain setters and getters. enabled reads 0 until
 * set, and nothing here limits it to 0 or 1.
 */
package com.calrarex.pay.pa.dto;

public class ChuangLanShanYanBean {
    private String appKey;
    private int enabled;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getEnabled() {
        return enabled;
    }
}
