/*
 * Builds the signed parameter map for a tourist login. The fields come from setters. getArgs adds
 * version from RPCClient.VERSION, plus oaid and emu read from PPayCenter at call time, and then
 * signs everything with MD5Utils.getAccountSign. Because PPayCenter is read on each call, two
 * calls can produce different maps if its values change in between.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class TouristLoginRequest {
    private String app_key;
    private String ad_id;
    private String device_type;
    private String network_type;
    private String reg_type;
    private String imei;
    private String mac;
    /**
     * new_imei is sent as its own key next to imei, and the two fields are independent.
     */
    private String new_imei;
    private String password;

    public void setNew_imei(String new_imei) {
        this.new_imei = new_imei;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setImei(String imei) {
        this.imei = imei;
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

    public void setReg_type(String reg_type) {
        this.reg_type = reg_type;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public Map<String, String> getArgs() {
        Map<String, String> args = new HashMap<>(0);
        args.put("app_key", app_key);
        args.put("ad_id", ad_id);
        args.put("device_type", device_type);
        args.put("network_type", network_type);
        args.put("password", password);
        args.put("reg_type", reg_type);
        args.put("mac", mac);
        args.put("imei", imei);
        args.put("new_imei", new_imei);
        args.put("version", RPCClient.VERSION);
        args.put("oaid",PPayCenter.getOaId());
        // Concatenating with an empty string turns the result of isEmulator into its string form,
        // because the map's values are Strings.
        args.put("emu",PPayCenter.isEmulator() + "");
        // oaid and emu are put before this line, so here they are part of the signed set, unlike
        // in WalletRequest.
        args.put("sign", MD5Utils.getAccountSign(args));
        return args;
    }

    public String getAd_id() {
        return ad_id;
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

    public String getNetwork_type() {
        return network_type;
    }

    public String getNew_imei() {
        return new_imei;
    }

    public String getPassword() {
        return password;
    }

    public String getReg_type() {
        return reg_type;
    }
}
