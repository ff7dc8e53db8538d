// Stand-in for the Baidu conversion SDK (not served): logs what it is given.
package com.baidulog;

import android.content.Context;
import android.util.Log;

public class BaiduLog {
    public static final String BaiduMobAdTrackActEventTypeActive = "active";
    private final String id;

    public BaiduLog(String id) {
        this.id = id;
    }

    public void sendLog(Context context, String eventType) {
        Log.d("BaiduLog", "sendLog " + id + " " + eventType);
    }
}
