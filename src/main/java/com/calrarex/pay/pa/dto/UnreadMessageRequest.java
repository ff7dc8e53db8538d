/*
 * Builds the signed parameter map for an unread-message query from app_key, ad_id, imei and uid
 * plus version. getArgs makes a new map on each call and puts sign last, computed by
 * MD5Utils.getAccountSign over the five other entries.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class UnreadMessageRequest {

    private String app_key;
    private String ad_id;
    private String imei;
    private String uid;
    private String sign;

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public Map<String, String> getArgs() {
        // An initial capacity of 0 only means the map grows on the first put. The returned map
        // holds six entries.
        Map<String, String> args = new HashMap<>(0);
        args.put("app_key", app_key);
        args.put("ad_id", ad_id);
        args.put("imei", imei);
        args.put("uid", uid);
        args.put("version", RPCClient.VERSION);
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

    public String getSign() {
        return sign;
    }

    public String getUid() {
        return uid;
    }
}
