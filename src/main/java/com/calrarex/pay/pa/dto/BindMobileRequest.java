/*
 * Collects the inputs for binding a mobile number and turns them into a signed parameter map with
 * getArgs. Callers fill the fields through setters first, then call getArgs. getArgs copies the
 * app key, ad id, uid, mobile, imei, code and token under fixed keys, adds RPCClient.VERSION and
 * finally adds a sign from MD5Utils.getAccountSign.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class BindMobileRequest {
    private String ad_id;
    private String appKey;
    private String code;
    private String imei;
    private String mobile;
    private String sign;
    private String token;
    private String uid;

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

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 返回参数
     *
     * @return
     */
    public Map<String, String> getArgs() {
        // A fresh map is built on each call, so changes to a returned map do not reach later
        // calls. Fields never set go in as null values, which HashMap accepts.
        Map<String, String> args = new HashMap<String, String>(0);
        args.put("app_key", appKey);
        args.put("ad_id", ad_id);
        args.put("uid", uid);
        args.put("mobile", mobile);
        args.put("imei", imei);
        args.put("code", code);
        args.put("token", token);
        args.put("version", RPCClient.VERSION);
        // The sign is computed when all seven field entries and the version are already in the map
        // and the sign key does not yet exist. Any key added after this line would not be part of
        // what getAccountSign receives.
        args.put("sign", MD5Utils.getAccountSign(args));
        return args;
    }

    public String getAd_id() {
        return ad_id;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCode() {
        return code;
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

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
