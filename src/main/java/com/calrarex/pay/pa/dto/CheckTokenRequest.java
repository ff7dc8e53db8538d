/*
 * Turns the fields of a token check into a signed request map. Unlike the auth-token request, the
 * ad id here is a field set by the caller, and imei is sent too. getArgs puts the app key, ad id,
 * uid, token and imei, then RPCClient.VERSION, then a sign derived from everything before it.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class CheckTokenRequest {
    private String ad_id;
    private String app_key;
    private String imei;
    private String sign;
    private String token;
    private int uid;

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * 返回参数
     *
     * @return
     */
    public Map<String, String> getArgs() {
        Map<String, String> args = new HashMap<String, String>(0);
        args.put("app_key", app_key);
        args.put("ad_id", ad_id);
        // uid is an int, so it is sent as decimal text. "0" is sent when setUid was never called.
        args.put("uid", uid + "");
        args.put("token", token);
        args.put("imei", imei);
        args.put("version", RPCClient.VERSION);
        // The sign line must stay last. Moving any put below it would leave that entry out of the
        // map that getAccountSign receives.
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

    public String getToken() {
        return token;
    }

    public int getUid() {
        return uid;
    }
}
