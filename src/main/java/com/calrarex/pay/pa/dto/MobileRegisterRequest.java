/*
 * Collects the fields of a mobile registration, including the code value, and turns them into a
 * signed parameter map with getArgs. Unlike MobileLoginRequest, it adds only the RPCClient version
 * before signing, with no oaid or emu entries. It keeps no sign field of its own.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class MobileRegisterRequest {

    private String app_key;
    private String ad_id;
    private String device_type;
    private String network_type;
    private String password;
    private String imei;
    private String mac;
    private String reg_type;
    private String mobile;
    private String code;


    /**
     * Setters here keep the snake case field names, so each one matches its getArgs key directly.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setReg_type(String reg_type) {
        this.reg_type = reg_type;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Each call builds a fresh map from the current field values. A field never set is stored as a
     * null value, since HashMap permits null values.
     */
    public Map<String, String> getArgs() {
        Map<String, String> map = new HashMap<>(0);
        map.put("app_key", app_key);
        map.put("ad_id", ad_id);
        map.put("device_type", device_type);
        map.put("network_type", network_type);
        map.put("password", password);
        map.put("mobile", mobile);
        map.put("imei", imei);
        map.put("mac", mac);
        map.put("reg_type", reg_type);
        map.put("code", code);
        map.put("version", RPCClient.VERSION);
        // The signature is put last, after version, so MD5Utils.getAccountSign sees all ten data
        // entries plus version when it computes.
        map.put("sign", MD5Utils.getAccountSign(map));
        return map;
    }

    public String getAd_id() {
        return ad_id;
    }

    public String getApp_key() {
        return app_key;
    }

    public String getCode() {
        return code;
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

    public String getMobile() {
        return mobile;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public String getPassword() {
        return password;
    }

    public String getReg_type() {
        return reg_type;
    }
}
