/*
 * Builds the signed parameter map for a dynamic-pass request tied to a mobile number. Besides the
 * app key, ad id, mobile and imei, it carries a mac value. getArgs copies these, adds
 * RPCClient.VERSION and then the sign, so the fields must be set before getArgs is called.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class DynamicPassRequest {
    private String ad_id;
    private String appKey;
    private String imei;
    private String mac;
    private String mobile;
    private String sign;

    /**
     * 返回参数
     *
     * @return
     */
    public Map<String, String> getArgs() {
        // Each call builds a new map from the current field values, so setting a field after
        // getArgs has returned does not change a map already handed out.
        Map<String, String> args = new HashMap<String, String>(0);
        args.put("app_key", appKey);
        args.put("ad_id", ad_id);
        args.put("mobile", mobile);
        args.put("mac", mac);
        args.put("imei", imei);
        args.put("version", RPCClient.VERSION);
        // getAccountSign receives the map holding the five field entries and the version but no
        // sign key yet, so the sign depends on every value put above.
        args.put("sign", MD5Utils.getAccountSign(args));
        return args;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAd_id() {
        return ad_id;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSign() {
        return sign;
    }
}
