/*
 * Turns an app key, ad id, token, uid and IMEI into a signed parameter map for listing bound
 * accounts. getArgs mixes these caller-set fields with the SDK version, OAID and emulator flag,
 * which it reads from RPCClient and PPayCenter at the moment of the call.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 其他平台登陆绑定账号获取所有sdkMain含yeeLogin参数
 *
 */
public class GetSdkMainRequest {

    /**
     * 应用程序Key
     */
    private String appKey;

    /**
     * 广告id
     */
    private String adId;

    /**
     * token
     */
    private String token;

    /**
     * uid
     */
    private String uid;

    /**
     * imei
     */
    private String imei;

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

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * A new map is built on each call. An unset field appears as a key with a null value rather
     * than being left out.
     */
    public Map<String, String> getArgs() {
        Map<String, String> map = new HashMap<>(0);
        map.put("app_key", appKey);
        map.put("ad_id", adId);
        map.put("token", token);
        map.put("uid", uid);
        map.put("imei", imei);
        map.put("version", RPCClient.VERSION);
        map.put("oaid", PPayCenter.getOaId());
        // The emulator flag is turned into text by string concatenation before it is signed.
        map.put("emu", PPayCenter.isEmulator() + "");
        // This is added after all other keys, so the signature covers them but not itself.
        map.put("sign", MD5Utils.getAccountSign(map));
        return map;
    }

    public String getAdId() {
        return adId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getImei() {
        return imei;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
