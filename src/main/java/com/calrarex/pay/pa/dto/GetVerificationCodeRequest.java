/*
 * Prepares the signed parameter map for a verification-code request. Unlike the login-style
 * requests here, getArgs sends no OAID, emulator flag or token. Only the app key, ad id, length,
 * IMEI and SDK version go into the signature.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class GetVerificationCodeRequest {

    /**
     * 应用程序Key
     */
    private String appKey;

    /**
     * 广告ID
     */
    private String ad_id;

    /**
     * imei
     */
    private String imei;

    /**
     * 长度
     */
    private String length;

    /**
     * sign
     */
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

    public void setLength(String length) {
        this.length = length;
    }

    /**
     * length is passed through as text, unchanged, so any check on its value must happen before
     * the setter is called. Null fields stay in the map as null values.
     */
    public Map<String, String> getArgs() {
        Map<String, String> map = new HashMap<>(0);
        map.put("app_key", appKey);
        map.put("ad_id", ad_id);
        map.put("length", length);
        map.put("imei", imei);
        map.put("version", RPCClient.VERSION);
        // This is computed over the five entries above. The sign field set through setSign is not
        // read here.
        map.put("sign", MD5Utils.getAccountSign(map));
        return map;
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

    public String getLength() {
        return length;
    }

    public String getSign() {
        return sign;
    }
}
