/*
 * Gathers a password reset by mobile number and verification code and turns it into a signed
 * parameter map. getArgs reads the mobile, new password, code, app key, ad id and IMEI fields and
 * adds the RPCClient version. Last, it adds a sign that MD5Utils computes over those seven
 * entries.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordRequest {

    private String mobile;
    private String password;
    private String code;
    private String sign;
    private String appKey;
    private String imei;
    private String ad_id;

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

    public void setCode(String code) {
        this.code = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Has no device type, network type or MAC entries, unlike the registration request. The sign
     * must stay the final put so it is computed over the rest.
     */
    public Map<String, String> getArgs() {
        Map<String, String> args = new HashMap<>(0);
        args.put("app_key", appKey);
        args.put("ad_id", ad_id);
        args.put("mobile", mobile);
        args.put("password", password);
        // The verification code is sent exactly as set, and nothing here checks its format.
        args.put("code", code);
        args.put("imei", imei);
        args.put("version", RPCClient.VERSION);
        args.put("sign",
                MD5Utils.getAccountSign(args));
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

    public String getPassword() {
        return password;
    }

    public String getSign() {
        return sign;
    }

}
