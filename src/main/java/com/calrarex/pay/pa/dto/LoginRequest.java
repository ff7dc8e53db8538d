/*
 * Turns login credentials and device data into the signed map sent with an account login. Callers
 * set the app key, account, password, IMEI, ad id and MAC, then call getArgs. getArgs adds the SDK
 * version, OAID and emulator flag from PPayCenter, and finally a sign over all of them.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录接口请求参数，
 *
 */
public class LoginRequest {

    //应用程序Key
    private String appKey;

    //用户名
    private String account;

    //密码
    private String password;

    //imei
    private String imei;

    //sign
    private String sign;

    //ad_id
    private String ad_id;

    //mac
    private String mac;

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * A new map is built on each call, holding the password exactly as set. Null fields become
     * null values rather than missing keys.
     */
    public Map<String, String> getArgs() {
        Map<String, String> map = new HashMap<>(0);
        map.put("app_key", appKey);
        map.put("ad_id", ad_id);
        map.put("account", account);
        map.put("password", password);
        map.put("imei", imei);
        map.put("mac", mac);
        map.put("version", RPCClient.VERSION);
        map.put("oaid", PPayCenter.getOaId());
        map.put("emu", PPayCenter.isEmulator() + "");
        // This runs last so the sign covers every entry above. The sign field set through setSign
        // is not used for this key.
        map.put("sign", MD5Utils.getAccountSign(map));
        return map;
    }

    public String getAccount() {
        return account;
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

    public String getPassword() {
        return password;
    }

    public String getSign() {
        return sign;
    }
}
