/*
 * Builds the signed parameter map for an auth-token check. Callers set app_key, token and uid
 * before calling getArgs. The ad id is not a field here; it is read from PPayCenter.getAdId at the
 * moment getArgs runs, and the sign is added last.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class CheckAuthTokenRequest {
    private String app_key;
    private String imei;
    private String sign;
    private String token;
    private int uid;

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * 返回参数
     *
     * @return
     */
    public Map<String, String> getArgs() {
        Map<String, String> args = new HashMap<String, String>(0);
        args.put("app_key", app_key);
        args.put("token", token);
        // The ad id is fetched from PPayCenter on every call, so two calls can send different
        // values if that source changes between them.
        args.put("ad_id", PPayCenter.getAdId());
        // Concatenation turns the int into its decimal text: uid 1024 gives "1024", and an unset
        // uid gives "0".
        args.put("uid", uid + "");
        args.put("version", RPCClient.VERSION);
        args.put("sign", MD5Utils.getAccountSign(args));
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

    public int getUid() {
        return uid;
    }
}
