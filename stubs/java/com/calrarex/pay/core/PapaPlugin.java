// Stand-in for the platform's companion app (not served): it never counts as installed.
package com.calrarex.pay.core;

import android.content.Context;

public class PapaPlugin {

    public static boolean isIntallPapa(Context context) {
        return false;
    }
}
