/*
 * Writes verbose log lines under the tag "PaySdk".
 */
package com.calrarex.pay.pa.Utile;

import android.util.Log;

public class LogUtil {

    public static void logVerbos(String msg) {
        Log.v("PaySdk", msg);
    }
}
