/*
 * Holds the identifiers for a show-message request and builds its signed parameter map. getArgs
 * puts in the app key, ad id, imei, id, uid and client version, then appends a sign computed by
 * MD5Utils.getAccountSign over those entries.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class ShowMsgRequest {
    private String appKey;
    private String imei;
    private String ad_id;
    private String id;
    private String uid;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Builds a new map on every call, and unset fields go in as null values. The sign is added
     * last so it covers all six entries put before it.
     */
    public Map<String, String> getArgs() {
        Map<String, String> args = new HashMap<String, String>(0);
        args.put("app_key",appKey);
        args.put("ad_id",ad_id);
        args.put("imei",imei);
        args.put("id",id);
        args.put("uid",uid);
        args.put("version", RPCClient.VERSION);
        args.put("sign", MD5Utils.getAccountSign(args));
        return args;
    }

    public String getAd_id() {
        return ad_id;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getId() {
        return id;
    }

    public String getImei() {
        return imei;
    }

    public String getUid() {
        return uid;
    }
}
