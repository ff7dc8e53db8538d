// Stand-in for the Gism statistics SDK (not served): logs what it is given.
package com.gism.sdk;

import android.util.Log;

public class GismSDK {
    private static final String TAG = "GismSDK";

    public static void debug() {
        Log.d(TAG, "debug");
    }

    public static void init(GismConfig config) {
        Log.d(TAG, "init appID=" + config.appID + " appName=" + config.appName + " appChannel=" + config.appChannel);
    }

    public static void onEvent(String event) {
        Log.d(TAG, "onEvent " + event);
    }

    public static void onExitApp() {
        Log.d(TAG, "onExitApp");
    }
}
