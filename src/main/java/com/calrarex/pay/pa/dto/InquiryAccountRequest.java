/*
 * Builds the signed parameter map for the first account-switch detail request. It has the smallest
 * argument set here: app key, ad id, IMEI and SDK version, followed by a sign computed over those
 * four.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

/**
 *  敏感游戏首次切换账号详情页接口请求入参
 *
 */
public class InquiryAccountRequest {

    //应用程序Key
    private String appKey;

    //签名
    private String sign;

    //ad_id
    private String ad_id;

    //imei
    private String imei;

    /**
     * Each call returns a new map, and the sign is recomputed every time from the current field
     * values.
     */
    public Map<String, String> getArgs() {
        Map<String, String> map = new HashMap<>(0);
        map.put("app_key", appKey);
        map.put("ad_id", ad_id);
        map.put("imei", imei);
        map.put("version", RPCClient.VERSION);
        // The sign field from setSign plays no part here; only this value fills the sign key.
        map.put("sign", MD5Utils.getAccountSign(map));
        return map;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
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

    public String getSign() {
        return sign;
    }
}
