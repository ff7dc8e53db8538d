/*
 * Collects the fields for an instant account registration and turns them into a signed parameter
 * map. Callers set the account, password, registration type, app key and device details, then call
 * getArgs. getArgs copies each field under its wire key, adds the RPCClient version and finally a
 * sign entry that MD5Utils computes over those entries.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class RegisterInstantRequest {

    /**
     * The registration type codes are ints, while regType is held as a String, so a code has to be
     * turned into text before it can be stored there.
     */
    public static final int TYPE_QQ  = 1;
    public static final int TYPE_WEIXIN = 2;
    public static final int TYPE_WEIBO = 3;
    public static final int TYPE_SDK = 4;


    private String account;
    private String password;
    private String appKey;
    private String regType;
    private String imei;
    private String sign;
    private String deviceType;
    private String networktype;
    private String mac;
    private String ad_id;

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setNetworktype(String networktype) {
        this.networktype = networktype;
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

    public void setRegType(String regType) {
        this.regType = regType;
    }


    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }


    /**
     * Every entry is read from this object's fields at call time, unlike RebateRequest, which
     * pulls device values from PPayCenter. The sign is put last so it covers the ten entries
     * above, and a new entry must go before it to be signed.
     */
    public Map<String, String> getArgs() {
        Map<String, String> args = new HashMap<>(0);
        args.put("app_key", appKey);
        args.put("ad_id", ad_id);
        args.put("device_type", deviceType);
        args.put("network_type", networktype);
        args.put("account", account);
        args.put("password", password);
        args.put("reg_type", regType);
        args.put("mac", mac);
        args.put("imei", imei);
        args.put("version", RPCClient.VERSION);
        args.put("sign",
                MD5Utils.getAccountSign(args));
        return args;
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

    public String getDeviceType() {
        return deviceType;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }

    public String getNetworktype() {
        return networktype;
    }

    public String getPassword() {
        return password;
    }

    public String getRegType() {
        return regType;
    }

    public String getSign() {
        return sign;
    }
}
