/*
 * Builds an unsigned parameter map of shared identity fields for client requests, and signs it on
 * request. getArgs collects the app key, token, device and app details, mostly from PPayCenter at
 * call time, and skips any null value. MD5Sign appends a sign from MD5Utils.getAccountSign unless
 * the map already has one. Callers can add their own keys to the map from getArgs before passing
 * it to MD5Sign; MD5SignArgs does both steps with no extra keys.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.core.StringUtils;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class SdkBaseRequest {
    protected String token;
    protected String password;
    /**
     * 网络类型
     */
    protected String network_type;
    /**
     * 设备类型
     */
    protected String device_type;
    /**
     * imei
     */
    protected String imei;
    /**
     * 版本
     */
    protected String version;
    /**
     * mac地址
     */
    protected String mac;
    /**
     * 平台
     */
    protected int platform = 0;
    /**
     * appKey
     */
    protected String app_key;
    /**
     * 用户id
     */
    protected String uid;
    /**
     * 签名
     */
    protected String sign;
    protected int ad_id;
    protected String game_version_code;
    protected String game_version_name;

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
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

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Skips null values, so a missing field leaves its key out of the map instead of sending null.
     * An empty string is still added.
     */
    protected void addPropter(Map<String, String> args, String key, String vaule) {
        if (vaule == null) {
            return;
        }
        args.put(key, vaule);
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setAd_id(int ad_id) {
        this.ad_id = ad_id;
    }

    public void setGame_version_code(String game_version_code) {
        this.game_version_code = game_version_code;
    }

    public void setGame_version_name(String game_version_name) {
        this.game_version_name = game_version_name;
    }

    /**
     * Returns a new, unsigned map on every call. The app key, device type, imei, mac, ad id,
     * version and game version keys come from PPayCenter and RPCClient at call time. Only token,
     * network_type, uid, platform and password come from this object's fields.
     */
    public Map<String, String> getArgs() {
        Map<String, String> args = new HashMap<String, String>();
        addPropter(args, "app_key", PPayCenter.getAppKey());
        // A token set on this object takes priority. When it is empty, the logged-in user's token
        // from PPayCenter is used instead, and if there is no user the token key is left out.
        if (StringUtils.isEmpty(token)) {
            if (PPayCenter.getUserInfo() != null) {
                addPropter(args, "token", PPayCenter.getUserInfo().getToken());
            }
        } else {
            addPropter(args,"token",token);
        }

        addPropter(args, "network_type", network_type);
        addPropter(args, "device_type", PPayCenter.getVendor());
        addPropter(args, "imei", PPayCenter.getImei());
        addPropter(args, "version", RPCClient.VERSION);
        addPropter(args, "uid", uid);
        addPropter(args, "mac", PPayCenter.getMac());
        // The platform key is always present, because concatenation gives text even for the
        // default value 0, which becomes "0".
        addPropter(args, "platform", "" + platform);
        addPropter(args, "password", password);
        addPropter(args, "ad_id", PPayCenter.getAdId());
        addPropter(args, "game_version_code", PPayCenter.appVersion);
        addPropter(args, "game_version_name", PPayCenter.appName);
        addPropter(args, "emu", "" + PPayCenter.isEmulator());
        addPropter(args, "oaid", PPayCenter.getOaId());
        return args;
    }

    /**
     * Adds the signature to the given map and returns that same map. A map that already has a sign
     * key comes back unchanged, so signing twice never replaces the first signature.
     */
    public Map<String, String> MD5Sign(Map<String, String> map) {
        if (!map.containsKey("sign")) {
            addPropter(map, "sign", MD5Utils.getAccountSign(map));
        }
        return map;
    }

    /**
     * Signs the base parameters directly, with no keys added between building the map and signing
     * it.
     */
    public Map<String, String> MD5SignArgs() {
        return MD5Sign(getArgs());
    }

    public int getAd_id() {
        return ad_id;
    }

    public String getApp_key() {
        return app_key;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getGame_version_code() {
        return game_version_code;
    }

    public String getGame_version_name() {
        return game_version_name;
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

    public String getPassword() {
        return password;
    }

    public int getPlatform() {
        return platform;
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
