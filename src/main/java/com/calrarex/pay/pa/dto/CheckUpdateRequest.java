/*
 * Gathers the app key and the version code and name for an update check and returns them as a
 * parameter map. Unlike the request classes that sign their maps, getArgs here adds neither a
 * version entry nor a sign.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.pa.business.PPayCenter;

import java.util.HashMap;
import java.util.Map;

public class CheckUpdateRequest {
    private String appKey;
    private int versionCode;
    private String versionName;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * 返回参数
     *
     * @return
     */
    public Map<String, String> getArgs() {
        Map<String, String> args = new HashMap<String, String>(0);
        args.put("appKey", appKey);
        // versionCode becomes decimal text, so 37 becomes "37". The keys keep camel case, such as
        // appKey and versionCode, while ad_id is read from PPayCenter at call time.
        args.put("versionCode", versionCode + "");
        args.put("ad_id", PPayCenter.getAdId());
        args.put("versionName", versionName);
        return args;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
