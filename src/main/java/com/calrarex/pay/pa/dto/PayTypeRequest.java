/*
 * Builds a signed argument map from a pay amount, a user and device details. Most entries come
 * from fields set by the caller, while oaid and emu are read from PPayCenter when getArgs runs.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.pa.business.PPayCenter;

import java.util.HashMap;
import java.util.Map;

public class PayTypeRequest {

    private String app_key;
    private String uid;
    private String ad_id;
    private String device_type;
    private String network_type;
    private String mac;
    private String imei;
    private String pay_amount;
    private String oaid;
    /**
     * An int, so it is 0 until setVersion is called and is then sent as "0".
     */
    private int version;
    private String sign;


    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    /**
     * Eleven entries are put before sign, which is computed from them and added last; every call
     * returns a new map.
     */
    public Map<String, String> getArgs() {
        Map<String, String> args = new HashMap<String, String>(0);
        args.put("app_key", app_key);
        args.put("uid", uid);
        // Concatenating with "" turns a null ad_id into the text null, so this entry is never
        // null, unlike mac or imei left unset.
        args.put("ad_id", ad_id + "");
        args.put("device_type", device_type);
        args.put("network_type", network_type);
        args.put("mac", mac);
        args.put("imei", imei);
        // A version of 3 becomes "3".
        args.put("version", version + "");
        args.put("pay_amount", pay_amount);
        args.put("oaid", PPayCenter.getOaId());
        // Concatenation turns the value of isEmulator() into text, so the map holds its string
        // form.
        args.put("emu", PPayCenter.isEmulator() + "");
        args.put("sign", MD5Utils.getAccountSign(args));
        return args;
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

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }


    public void setVersion(int version) {
        this.version = version;
    }

    public void setSign(String sign) {
        this.sign = sign;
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

    public String getPay_amount() {
        return pay_amount;
    }


    public String getSign() {
        return sign;
    }

    public String getUid() {
        return uid;
    }

    public int getVersion() {
        return version;
    }
}
