/*
 * Collects the fields of a third-party registration request and turns them into a signed parameter
 * map in getArgs. Callers fill the fields with setters and then call getArgs. The map is rebuilt
 * on each call, so setter calls made later change the next result. The sign entry is computed by
 * MD5Utils.getAccountSign over every other entry, including version from RPCClient.VERSION.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class ThirdRegisterInstantRequest {
    /**
     * Integer codes 1 to 4 for kinds of registration. regType holds a String, and getArgs sends
     * that String under reg_type exactly as it was set.
     */
    public final static int TYPE_QQ = 1;
    public final static int TYPE_WEIXIN = 2;
    public final static int TYPE_WEIBO = 3;
    public final static int TYPE_SDK = 4;
    private String gender;
    private String avatarSrc;
    private String account;
    private String password;
    private String imei;
    private String mac;
    private String uniqueId;
    private String appKey;
    private String ad_id;
    private String regType;
    private String sign;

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

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAvatarSrc(String avatarSrc) {
        this.avatarSrc = avatarSrc;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public Map<String, String> getArgs() {
        // Unset fields are put as null values, which HashMap accepts. How those nulls affect the
        // sign depends on getAccountSign.
        Map<String, String> args = new HashMap<>(0);
        args.put("app_key", appKey);
        args.put("ad_id", ad_id);
        args.put("unique_id", uniqueId);
        args.put("account", account);
        args.put("password", password);
        args.put("reg_type", regType);
        args.put("mac", mac);
        args.put("imei", imei);
        args.put("gender", gender);
        args.put("avatar_src", avatarSrc);
        args.put("version", RPCClient.VERSION);
        // Put after every other key so the sign covers the full set of parameters. Moving any put
        // below this line would leave that key out of the signed set.
        args.put("sign", MD5Utils.getAccountSign(args));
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

    public String getAvatarSrc() {
        return avatarSrc;
    }

    public String getGender() {
        return gender;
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

    public String getRegType() {
        return regType;
    }

    public String getSign() {
        return sign;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
