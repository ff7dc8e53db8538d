/*
 * Builds the signed parameter map for a verification-code request from mobile, type, uid and the
 * app and device fields, plus version from RPCClient.VERSION. getArgs builds a fresh map on each
 * call, so the map reflects the current field values, and puts sign last, computed by
 * MD5Utils.getAccountSign over the other seven entries.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class VerifyCodeRequest {
    private String mobile;
    private String appKey;
    private String ad_id;
    /**
     * type is a free String, and nothing here limits it to a set of values before it is sent under
     * the type key.
     */
    private String type;
    private String imei;
    private String sign;
    private String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Map<String, String> getArgs() {
        Map<String, String> args = new HashMap<>(0);
        args.put("app_key", appKey);
        args.put("ad_id", ad_id);
        args.put("mobile", mobile);
        args.put("type", type);
        args.put("imei", imei);
        args.put("uid", uid);
        args.put("version", RPCClient.VERSION);
        // This must stay the last put so that every other key is covered by the sign.
        args.put("sign", MD5Utils.getAccountSign(args));
        return args;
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

    public String getMobile() {
        return mobile;
    }

    public String getSign() {
        return sign;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }
}
