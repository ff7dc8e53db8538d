/*
 * Prepares the parameters for finding an account by mobile number and code. Setters fill the
 * fields first. getArgs then copies the app key, ad id, mobile, imei and code under fixed keys,
 * adds RPCClient.VERSION and finally a sign, so the fields must be set before getArgs is called.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class FindAccountByMobileRequest {
    private String ad_id;
    private String appKey;
    private String code;
    private String imei;
    private String mobile;
    private String sign;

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

    /**
     * 返回参数
     *
     * @return
     */
    public Map<String, String> getArgs() {
        // A new map is made on each call from the current fields. Any field left unset is put in
        // as a null value rather than being skipped.
        Map<String, String> args = new HashMap<String, String>(0);
        args.put("app_key", appKey);
        args.put("ad_id", ad_id);
        args.put("mobile", mobile);
        args.put("imei", imei);
        args.put("code", code);
        args.put("version", RPCClient.VERSION);
        // The sign goes in last, so getAccountSign is handed the map with the five field entries
        // and the version but without any sign key.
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
}
