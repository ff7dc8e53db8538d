// Stand-in for the AppLog attribution SDK's game events (not served): logs what it is given.
package com.bytedance.applog;

import android.util.Log;

/**
 * Nothing here reaches AppLog; AppLog's helper records each call as an event to report.
 */
public class GameReportHelper {
    private static final String TAG = "GameReportHelper";

    public static void onEventRegister(String method, boolean isSuccess) {
        Log.d(TAG, "register " + method + " " + isSuccess);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        Log.d(TAG, "login " + method + " " + isSuccess);
    }

    public static void onEventCreateGameRole(String roleId) {
        Log.d(TAG, "create_gamerole " + roleId);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        Log.d(TAG, "purchase " + contentType + " " + contentName + " " + contentId + " " + contentNumber + " "
                + paymentChannel + " " + currency + " " + isSuccess + " " + currencyAmount);
    }
}
