/*
 * Setters fill the five fields, and getArgs turns them into a fresh signed form map on each call.
 * A value set after one getArgs call therefore shows up in the next one.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the accounts once used on a device: imei is the device asked about, device_id the one
 * asking.
 */
public class FindAccountByiemiRequest {
    private String ad_id;
    private String appKey;
    private String code;
    private String imei;
    private String device_id;

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Map<String, String> getArgs() {
        // Any field that was never set goes into the map as a null value.
        Map<String, String> args = new HashMap<String, String>(0);
        args.put("app_key", appKey);
        args.put("ad_id", ad_id);
        args.put("imei", imei);
        args.put("device_id", device_id);
        args.put("code", code);
        args.put("version", RPCClient.VERSION);
        // The argument is evaluated before the put, so the signature covers the five fields and
        // version but not the sign key itself.
        args.put("sign", MD5Utils.getAccountSign(args));
        return args;
    }
}
