package com.calrarex.pay.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calrarex.pay.pa.business.PPayCenter;

public class NetWorkUtils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The network type sent as network_type: the code of PPayCenter.getCurrentNetType (1 wifi,
     * 2 4g, 3 3g, 4 other or none).
     */
    public static String getNetworkType(Context context, NetworkInfo info) {
        return "" + PPayCenter.getCurrentNetType(context);
    }
}
