/*
 * Builds the signed argument map for one order, identified by app_order_id.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.pa.business.PPayCenter;

import java.util.HashMap;
import java.util.Map;

public class PayCheckRequest {
    /**
     * Named appKey here but sent under the key app_key by getArgs.
     */
    private String appKey;
    private String app_order_id;
    private String sign;


    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setApp_order_id(String app_order_id) {
        this.app_order_id = app_order_id;
    }

    /**
     * ad_id is read from PPayCenter.getAdId() on every call rather than stored, so two calls can
     * differ if that value changes in between; sign is put last, over the three other entries.
     */
    public Map<String, String> getArgs() {
        Map<String, String> args = new HashMap<String, String>(0);
        args.put("app_key", appKey);
        args.put("app_order_id", app_order_id);
        args.put("ad_id", PPayCenter.getAdId());
        args.put("sign", MD5Utils.getAccountSign(args));
        return args;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getApp_order_id() {
        return app_order_id;
    }

    public String getSign() {
        return sign;
    }

}
