/*
 * Builds the signed parameter map for a phone-binding query. Callers fill the fields through the
 * setters and then call getArgs. getArgs adds the SDK version, the OAID and the emulator flag from
 * PPayCenter, then a sign computed over everything gathered so far.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取手机绑定接口请求参数
 *
 */
public class GetMobileBody {

    //应用程序Key
    private String appKey;

    //token
    private String token;

    //imei
    private String imei;

    //sign
    private String sign;

    //ad_id
    private String ad_id;

    //mac
    private String mac;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Each call builds a fresh map, so a setter called later only shows up in maps built after it.
     * A null field is stored as a null value, because HashMap accepts null values.
     */
    public Map<String, String> getArgs() {
        Map<String, String> map = new HashMap<>(0);
        map.put("app_key", appKey);
        map.put("ad_id", ad_id);
        map.put("token", token);
        map.put("imei", imei);
        map.put("mac", mac);
        map.put("version", RPCClient.VERSION);
        map.put("oaid", PPayCenter.getOaId());
        map.put("emu", "" + PPayCenter.isEmulator());
        // This goes last so getAccountSign receives every other entry. The sign key comes from
        // this call, not from the sign field.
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

    public String getMac() {
        return mac;
    }

    public String getSign() {
        return sign;
    }

    public String getToken() {
        return token;
    }
}
