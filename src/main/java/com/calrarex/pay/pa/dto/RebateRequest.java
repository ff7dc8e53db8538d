/*
 * Builds signed parameter maps for two rebate-related calls: one carries the payment money, and
 * the other reports a pay success with the user id and token. Both maps mix fields set on this
 * object with values read at call time from SystemInfoUtils, PPayCenter and RPCClient. Each then
 * adds a sign entry that MD5Utils computes over everything put before it. The fields are read only
 * when a map is built, so the setters must run before getArgs or getPaySuccessArgs.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.core.SystemInfoUtils;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class RebateRequest {

    /**
     * app_key : 应用 key 注册系统分配，用于标识应用
     * device_type : 设备型号
     * network_type : 网络类型
     * mac : mac
     * imei : imei
     * version : sdk 版本号
     * sign : 验签
     * uid:用户id
     * money:支付金额
     * ad_id: 上报广告 id
     */

    private String app_key;
    private String device_type;
    private String network_type;
    private String mac;
    private String imei;
    private String version;
    private String sign;
    /**
     * An int that stays 0 until setUid is called, and getPaySuccessArgs sends it as text.
     */
    private int uid;
    private String token;
    private String money;
    private String ad_id;

    public void setToken(String token) {
        this.token = token;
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

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * The device_type, mac and imei entries come from SystemInfoUtils and PPayCenter, not from
     * this object's fields, so setDevice_type, setMac and setImei do not change this map. The sign
     * is put last so it is computed over the ten entries above it, and any new entry must go
     * before it to be signed.
     */
    public Map<String, String> getArgs() {
        Map<String, String> args = new HashMap<>(0);
        args.put("app_key", app_key);
        args.put("ad_id", ad_id);
        args.put("device_type", SystemInfoUtils.getMobileMODEL());
        args.put("network_type", network_type);
        args.put("mac", PPayCenter.getMac());
        args.put("imei", PPayCenter.getImei());
        args.put("money", money + "");
        args.put("version", RPCClient.VERSION);
        args.put("oaid", PPayCenter.getOaId());
        args.put("emu", PPayCenter.isEmulator()+"");
        args.put("sign", MD5Utils.getAccountSign(args));
        return args;
    }
    /**
     * Sends the same device and version entries as getArgs but without money, and adds uid (as
     * text, so an unset uid goes out as 0) and token. The sign again goes in last, over the eleven
     * entries before it.
     */
    public Map<String, String> getPaySuccessArgs() {
        Map<String, String> args = new HashMap<>(0);
        args.put("app_key", app_key);
        args.put("ad_id", ad_id);
        args.put("device_type", SystemInfoUtils.getMobileMODEL());
        args.put("network_type", network_type);
        args.put("mac", PPayCenter.getMac());
        args.put("imei", PPayCenter.getImei());

        args.put("version", RPCClient.VERSION);
        args.put("uid", uid + "");
        args.put("token", token);
        args.put("oaid", PPayCenter.getOaId());
        args.put("emu", PPayCenter.isEmulator()+"");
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

    public String getMoney() {
        return money;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public String getSign() {
        return sign;
    }

    public String getToken() {
        return token;
    }

    public int getUid() {
        return uid;
    }

    public String getVersion() {
        return version;
    }
}
