package com.calrarex.pay.core;

import android.content.Context;

/**
 * The platform's companion app. No package of it is known here, so it never counts as installed.
 */
public class PapaPlugin {

    public static boolean isIntallPapa(Context context) {
        return false;
    }
}
