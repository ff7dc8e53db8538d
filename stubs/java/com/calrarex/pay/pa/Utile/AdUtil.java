// Stand-in for the pay screens' ad service (not part of this SDK, not served): it fetches and shows no ad.
package com.calrarex.pay.pa.Utile;

import android.content.Context;

import com.calrarex.pay.pa.dto.AdverPayErrorInfo;

public class AdUtil {

    public static void requestData(Context context) {
    }

    public static AdverPayErrorInfo getadverInfo(int type, Context context) {
        return null;
    }
}
