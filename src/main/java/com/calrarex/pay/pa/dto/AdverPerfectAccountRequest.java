/*
 * Builds the signed parameter map for a request that carries an account's uid, token and account
 * type together with device and app identifiers. getArgs takes uid, token and account_type from
 * this object. It reads the app key, MAC, IMEI and ad id from PPayCenter, the device model from
 * SystemInfoUtils and the version from RPCClient.VERSION.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.core.SystemInfoUtils;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class AdverPerfectAccountRequest {
    private String app_key;/*应用key*/
    private String device_type;/*设备名*/
    private String mac;/*mac地址*/
    private String imei;/*手机imei号*/
    private String version;/*sdk版本号*/
    private String sign;/*请求签名*/
    private String uid;
    private String token;
    private int account_type;

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }


    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * The setters for app_key, device_type, mac, imei, version and sign do not affect this map.
     * uid and token are concatenated onto "", so a null value is sent as the text "null", and an
     * unset account_type is sent as "0". The sign is computed over the nine entries already
     * present and then added as the tenth.
     */
    public Map<String, String> getArgs() {
        Map<String, String> args = new HashMap<String,String>(0);
        args.put("app_key", PPayCenter.getAppKey());
        args.put("device_type", SystemInfoUtils.getMobileMODEL());//手机型号
        args.put("mac", PPayCenter.getMac());
        args.put("imei", PPayCenter.getImei());
        args.put("version",RPCClient.VERSION);
        args.put("uid",""+uid);
        args.put("token",""+token);
        args.put("ad_id",PPayCenter.getAdId());//广告id
        args.put("account_type",""+account_type);//账号类型
        args.put("sign", MD5Utils.getAccountSign(args));
        return args;
    }

    public int getAccount_type() {
        return account_type;
    }

    public String getApp_key() {
        return app_key;
    }

    public String getDevice_type() {
        return device_type;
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

    public String getUid() {
        return uid;
    }

    public String getVersion() {
        return version;
    }
}
