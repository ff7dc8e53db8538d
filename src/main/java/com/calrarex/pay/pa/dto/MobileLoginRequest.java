/*
 * Collects the fields of a mobile login and turns them into a signed parameter map with getArgs.
 * The setters only store values. getArgs adds the RPCClient version, the PPayCenter.getOaId value
 * and the PPayCenter.isEmulator result, then signs the map with MD5Utils.getAccountSign. All
 * setters must therefore be called before getArgs for their values to appear in the map and be
 * covered by the signature.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class MobileLoginRequest {

    private String network_type;
    private String app_key;
    private String ad_id;
    private String device_type;
    private String password;
    private String imei;


    /**
     * Setter and getter names here are camel case while the map keys in getArgs are snake case;
     * for example, setDeviceType feeds the device_type key.
     */
    public void setDeviceType(String deviceType) {
        this.device_type = deviceType;
    }

    public void setNetworktype(String networktype) {
        this.network_type = networktype;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setAppKey(String appKey) {
        this.app_key = appKey;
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

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setRegType(String regType) {
        this.reg_type = regType;
    }

    private String sign;
    private String mac;
    private String reg_type;
    private String mobile;



    /**
     * Builds a new HashMap on each call, so PPayCenter is queried again and the signature is
     * recomputed every time. Unset fields go in as null values, which HashMap allows.
     */
    public Map<String, String> getArgs() {
        Map<String, String> map = new HashMap<>(0);
        map.put("app_key", app_key);
        map.put("ad_id", ad_id);
        map.put("device_type", device_type);
        map.put("network_type", network_type);
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("imei", imei);
        map.put("mac", mac);
        map.put("reg_type", reg_type);
        map.put("version", RPCClient.VERSION);
        map.put("oaid", PPayCenter.getOaId());
        // Concatenation turns the emulator result into its String form so it fits the
        // String-valued map.
        map.put("emu", PPayCenter.isEmulator() + "");
        // Put last, so getAccountSign receives the map already holding every other entry,
        // including version, oaid and emu.
        map.put("sign", MD5Utils.getAccountSign(map));
        return map;
    }


    public String getAd_id() {
        return ad_id;
    }

    public String getAppKey() {
        return app_key;
    }

    public String getDeviceType() {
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

    public String getNetworktype() {
        return network_type;
    }

    public String getPassword() {
        return password;
    }

    public String getRegType() {
        return reg_type;
    }

    public String getSign() {
        return sign;
    }
}
