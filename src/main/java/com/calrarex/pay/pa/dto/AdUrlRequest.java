/*
 * Builds the signed parameter map for an ad URL request from an app key, an IMEI and an ad id that
 * the caller sets first.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class AdUrlRequest {
    private String appKey;/*应用key*/
    private String imei;/*手机imei号*/
    private String ad_id;
    private String sign;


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

    /**
     * The sign is computed by MD5Utils.getAccountSign over app_key, ad_id, imei and version only,
     * then added as the fifth entry; the sign field and its setter play no part in this map.
     */
    public Map<String, String> getArgs() {
        Map<String, String> args = new HashMap<String,String>(0);
        args.put("app_key", appKey);
        args.put("ad_id",ad_id);//广告id
        args.put("imei", imei);
        args.put("version",RPCClient.VERSION);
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

    public String getSign() {
        return sign;
    }
}
