/*
 * Collects device and account values through setters and turns them into a signed argument map in
 * getArgs. Alongside the stored fields, getArgs adds the version from RPCClient.VERSION and the
 * action name.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class PayActionRequest {
    private String action;
    private String app_key;
    private String device_type;
    private String network_type;
    private String mac;
    private String imei;
    private String ad_id;

    public void setAction(String action) {
        this.action = action;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    /**
     * Each call builds a new map; the initial capacity of 0 only sizes the empty map, and HashMap
     * grows as the nine entries are added. version is read from RPCClient.VERSION at call time,
     * not from a field, and sign is put last so getAccountSign sees the other eight entries.
     */
    public Map<String, String> getArgs() {
        Map<String, String> args = new HashMap<String, String>(0);
        args.put("app_key", app_key);
        args.put("ad_id", ad_id);
        args.put("device_type", device_type);
        args.put("network_type", network_type);
        args.put("mac", mac);
        args.put("imei", imei);
        args.put("version", RPCClient.VERSION);
        args.put("action",action);
        args.put("sign", MD5Utils.getAccountSign(args));
        return args;
    }

    public String getAction() {
        return action;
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
}
