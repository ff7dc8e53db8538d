/*
 * Collects the fields for adding a game role and turns them into a signed parameter map. Callers
 * fill each field through its setter and then call getArgs. getArgs copies the fields under
 * snake_case keys, adds the client version from RPCClient, and signs the whole map with
 * MD5Utils.getAccountSign.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class RoleAddRequest {
    private String adId;
    private String appKey;
    private int district;
    private String imei;
    private String roleName;
    private String server;
    private String token;
    private String uid;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    /**
     * Builds a new map on every call, so each call signs its entries on its own. Any String field
     * that was never set goes into the map as a null value.
     */
    public Map<String, String> getArgs() {
        Map<String, String> args = new HashMap<String, String>(0);
        args.put("app_key", appKey);
        args.put("ad_id", adId);
        args.put("token", token);
        args.put("uid", uid);
        // Adding an empty string turns a null server into the text "null" instead of a null value.
        // The int district becomes its decimal text, so 3 gives "3".
        args.put("server", "" + server);
        args.put("district", "" + district);
        args.put("role_name", roleName);
        args.put("imei", imei);
        args.put("version", RPCClient.VERSION);
        // The sign is computed after every other key is in the map, so it covers all of them and
        // never covers itself.
        args.put("sign", MD5Utils.getAccountSign(args));
        return args;
    }

    public String getAdId() {
        return adId;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getDistrict() {
        return district;
    }

    public String getImei() {
        return imei;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServer() {
        return server;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
