// Stand-in for the AppLog attribution SDK (not served): logs what it is given.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AppLog {
    private static final String TAG = "AppLog";

    public static void setEnableLog(boolean enable) {
        Log.d(TAG, "setEnableLog " + enable);
    }

    /**
     * init only logs here; the real SDK starts collecting and reporting events.
     */
    public static void init(Context context, InitConfig config) {
        Log.d(TAG, "init appId=" + config.appId + " channel=" + config.channel
                + " uriConfig=" + config.uriConfig + " enablePlay=" + config.enablePlay);
    }

    public static void setOaidObserver(IOaidObserver observer) {
        Log.d(TAG, "setOaidObserver " + observer);
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.d(TAG, "onEventV3 " + event + " " + params);
    }
}
