/*
 * Builds the signed parameter map for fetching resource icons from an app key, ad id and IMEI. It
 * adds the RPCClient version, and MD5Utils computes the sign last.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class ResourceIconRequest {

    private String app_key;
    private String ad_id;
    private String sign;
    private String imei;

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public Map<String, String> getArgs() {
        Map<String, String> args = new HashMap<>(0);
        args.put("app_key", app_key);
        args.put("ad_id",ad_id + "");
        args.put("imei", imei);
        args.put("version", RPCClient.VERSION);
        // Put after the other four entries, so the signature covers app_key, ad_id, imei and
        // version.
        args.put("sign", MD5Utils.getAccountSign(args));
        return args;
    }

    public String getAd_id() {
        return ad_id;
    }

    public String getApp_key() {
        return app_key;
    }

    public String getImei() {
        return imei;
    }
}
