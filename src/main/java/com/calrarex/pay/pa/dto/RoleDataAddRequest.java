/*
 * Describes a game role's data (name, district, server, id and power) and builds the signed
 * parameter map for uploading it. Callers set the role fields and then call getArgs. getArgs
 * combines them with app and device identity read at that moment from PPayCenter and
 * SystemInfoUtils, adds the client version, and signs the map with MD5Utils.getAccountSign. The
 * platform starts as "android" and is sent as it is.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.core.SystemInfoUtils;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class RoleDataAddRequest {
    private String ad_id;
    String roleName;
    int district;
    String server;
    String roleId;
    String rolePower;
    private int uid;
    private String app_key;
    private String device_type;
    private String mac;
    private String imei;
    private String version;
    /**
     * Default platform tag that getArgs sends with every request. It has no setter, so only code
     * in this package can change it.
     */
    String platform = "android";
    private String sign;
    private String network_type;

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
    }

    public void setUid(int uid) {
        this.uid = uid;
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

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Builds a new map on every call. The app key, device model, mac, imei and ad id are looked up
     * from PPayCenter and SystemInfoUtils at call time, so their current values are the ones
     * signed.
     */
    public Map<String, String> getArgs() {
        Map<String, String> args = new HashMap<String, String>(0);
        args.put("app_key", PPayCenter.getAppKey());
        args.put("device_type", SystemInfoUtils.getMobileMODEL());
        args.put("mac", PPayCenter.getMac());
        args.put("imei", PPayCenter.getImei());
        args.put("version", RPCClient.VERSION);
        // Each role value is prefixed with an empty string, so every entry is text. A uid of 0
        // becomes "0", and a null roleName, server, roleId or rolePower becomes the text "null".
        args.put("uid", "" + uid);
        args.put("roleName", "" + roleName);
        args.put("district", "" + district);
        args.put("server", "" + server);
        args.put("roleId", "" + roleId);
        args.put("rolePower", "" + rolePower);
        args.put("ad_id", PPayCenter.getAdId());
        args.put("platform", "" + platform);
        // Signing comes after all other puts so the signature covers every key. A key added after
        // this line would not be signed.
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

    public int getDistrict() {
        return district;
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

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRolePower() {
        return rolePower;
    }

    public String getServer() {
        return server;
    }

    public String getSign() {
        return sign;
    }

    public int getUid() {
        return uid;
    }

    public String getVersion() {
        return version;
    }
}
