package com.calrarex.pay.widget.floatviewer.util;

import android.os.Build;
import android.view.WindowManager;

public class AlertWindowUtil {

    /**
     * Window type of a float view shown from a Service: an application overlay from Android 8,
     * a phone window (system alert when asked for) before.
     */
    public static int getFloatViewType(boolean phone) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return phone ? WindowManager.LayoutParams.TYPE_PHONE : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    }
}
