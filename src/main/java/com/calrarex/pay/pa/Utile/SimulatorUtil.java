package com.calrarex.pay.pa.Utile;

import android.content.Context;
import android.os.Build;

/**
 * Whether the game runs in an emulator, read from the build properties.
 */
public class SimulatorUtil {

    public static boolean checkSimulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.startsWith("sdk");
    }
}
