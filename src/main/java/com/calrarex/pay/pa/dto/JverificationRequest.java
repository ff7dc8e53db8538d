/*
 * Collects the common fields of the verification requests and renders them either as a string map
 * or as a Gson JsonObject. Both forms add values through addPropter, which drops empty ones, and
 * both add the SDK version and version code from RPCClient. Signing is a separate step. Callers
 * build the map or the JSON first and let subclasses append their fields. They then pass the
 * result to the matching MD5Sign overload, which adds a sign entry computed over what is already
 * there.
 */
package com.calrarex.pay.pa.dto;

import com.google.gson.JsonObject;
import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.core.StringUtils;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 极光认证请求公共入参
 *
 */
public class JverificationRequest {

    //Appkey
    private String app_key;

    //AdId
    private String ad_id;

    //Imei
    private String imei;

    //MAC
    private String mac;

    //设备类型
    private String device_type;

    //网络链接状态
    private String network_type;

    //uid
    private int uid;

    //手机号
    private String mobile;

    //用户游戏版本VersionCode
    private int gameVersionCode;
    //用户游戏版本VersionName
    private String gameVersionName;


    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setGameVersionCode(int gameVersionCode) {
        this.gameVersionCode = gameVersionCode;
    }

    public void setGameVersionName(String gameVersionName) {
        this.gameVersionName = gameVersionName;
    }

    /**
     * Returns a new, unsigned map on each call. uid and gameVersionCode are turned into text, so
     * an unset uid becomes "0". For example, uid 1024 and gameVersionCode 3 add "uid"="1024" and
     * "gameVersionCode"="3".
     */
    public Map<String, String> getArgs() {
        Map<String, String> map = new HashMap<>(0);
        addPropter(map, "app_key", app_key);
        addPropter(map, "ad_id", ad_id);
        addPropter(map, "network_type", network_type);
        addPropter(map, "device_type", device_type);
        addPropter(map, "imei", imei);
        addPropter(map, "mac", mac);
        addPropter(map, "version", RPCClient.VERSION);
        addPropter(map, "mobile", mobile);
        addPropter(map, "uid",  uid + "");
        addPropter(map, "versionCode", RPCClient.VERSIONCODE + "");
        addPropter(map, "gameVersionCode", gameVersionCode + "");
        addPropter(map, "gameVersionName", gameVersionName);
        return map;
    }

    /**
     * Changes and returns the same map, so it must run after every other key is in place; a key
     * added later is not covered by the sign. If getAccountSign returns empty text, addPropter
     * adds no sign key at all.
     */
    public Map<String, String> MD5Sign(Map<String, String> map) {
        addPropter(map, "sign", MD5Utils.getAccountSign(map));
        return map;
    }


    /**
     * Skips the key when StringUtils.isEmpty reports the value as empty, so a blank field is left
     * out of the request instead of being sent empty. The method is protected so that subclasses
     * can append their own fields the same way.
     */
    protected void addPropter(Map<String, String> map,String key, String vaule) {
        if (StringUtils.isEmpty(vaule)) return;
        map.put(key, vaule);
    }

    protected void addPropter(JsonObject json,String key, String vaule) {
        if (StringUtils.isEmpty(vaule)) return;
        json.addProperty(key, vaule);
    }


    /**
     * Mirrors getArgs but leaves out gameVersionCode and gameVersionName, so the JSON form carries
     * no game version.
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        addPropter(json, "app_key", app_key);
        addPropter(json, "ad_id", ad_id);
        addPropter(json, "network_type", network_type);
        addPropter(json, "device_type", device_type);
        addPropter(json, "imei", imei);
        addPropter(json, "mac", mac);
        addPropter(json, "version", RPCClient.VERSION);
        addPropter(json, "mobile", mobile);
        addPropter(json, "uid",  uid + "");
        addPropter(json, "versionCode", RPCClient.VERSIONCODE + "");
        return json;
    }

    /**
     * Signs the serialized JSON text instead of a map. That text follows the order in which
     * members were added. The sign member is appended after serialization, so it is not part of
     * the text passed to getAccountSign.
     */
    public JsonObject MD5Sign(JsonObject json) {
        addPropter(json, "sign", MD5Utils.getAccountSign(json.toString()));
        return json;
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

    public int getGameVersionCode() {
        return gameVersionCode;
    }

    public String getGameVersionName() {
        return gameVersionName;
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

    public int getUid() {
        return uid;
    }
}
