// Stand-in for the host framework's logger (not served): writes to android.util.Log.
package com.ijunhai.sdk.common.util;

public class Log {

    public static void d(String msg) {
        android.util.Log.d("channel", msg);
    }
}
