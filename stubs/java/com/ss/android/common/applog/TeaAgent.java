// Stand-in for the Toutiao statistics SDK (not served): logs what it is given.
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public class TeaAgent {
    private static final String TAG = "TeaAgent";

    public static void init(TeaConfigBuilder config) {
        Log.d(TAG, "init aid=" + config.aid + " appName=" + config.appName + " channel=" + config.channel);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getName());
    }
}
