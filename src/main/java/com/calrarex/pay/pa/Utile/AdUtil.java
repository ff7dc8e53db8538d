package com.calrarex.pay.pa.Utile;

import android.content.Context;

import com.calrarex.pay.pa.dto.AdverPayErrorInfo;

/**
 * Stand-in for the ad service of the pay screens: that service is not part of this SDK, so no ad
 * is fetched and none is shown.
 */
public class AdUtil {

    public static void requestData(Context context) {
    }

    public static AdverPayErrorInfo getadverInfo(int type, Context context) {
        return null;
    }
}
