/*
 * Builds the parameter map for a wallet query from app_key, uid, token and imei, with ad_id, oaid
 * and emu read from PPayCenter at call time. getArgs puts version and then sign, computed by
 * MD5Utils.getAccountSign over the six entries present at that point.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class WalletRequest {
   private String app_key;
   private String uid;
   private String token;
   private String imei;
   private String sign;

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }


    public Map<String, String> getArgs() {
        Map<String, String> args = new HashMap<>(0);
        args.put("app_key", app_key);
        args.put("uid", uid);
        args.put("ad_id", PPayCenter.getAdId());
        args.put("token", token);
        args.put("imei", imei);
        args.put("version", RPCClient.VERSION);
        args.put("sign", MD5Utils.getAccountSign(args));
        // oaid and emu are put after the sign is computed, so the map passed to getAccountSign did
        // not hold them. Moving these two lines above the sign would add them to the signed set.
        args.put("oaid", PPayCenter.getOaId());
        args.put("emu", PPayCenter.isEmulator() + "");
        return args;
    }

    public String getApp_key() {
        return app_key;
    }

    public String getImei() {
        return imei;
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
}
