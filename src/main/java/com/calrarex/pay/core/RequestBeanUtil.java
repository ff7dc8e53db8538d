/*
 * The first getInstance call stores the application context, which getImei then passes to
 * MetaUtils.getIMEI; later calls keep that first context.
 */
package com.calrarex.pay.core;

import android.content.Context;

/**
 * Keeps a context for the device id of requests.
 */
public class RequestBeanUtil {
    private static RequestBeanUtil instance;
    private static Context context;

    public static RequestBeanUtil getInstance(Context ctx) {
        if (instance == null) {
            instance = new RequestBeanUtil();
            context = ctx.getApplicationContext();
        }
        return instance;
    }

    public static String getImei() {
        return MetaUtils.getIMEI(context);
    }
}
