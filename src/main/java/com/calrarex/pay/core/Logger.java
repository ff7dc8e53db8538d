/*
 * Writes debug lines under the one tag PaySdk; log joins its parts with single spaces and trims
 * the trailing one.
 */
package com.calrarex.pay.core;

import android.util.Log;

public class Logger {
    private static final String TAG = "PaySdk";

    public static void log(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            sb.append(p).append(' ');
        }
        Log.d(TAG, sb.toString().trim());
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
