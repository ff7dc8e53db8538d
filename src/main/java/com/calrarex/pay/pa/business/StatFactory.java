/*
 * Puts analytics reporting behind one static method per user action and sends each event to one of
 * two channels. UI and ad events go to RPCClient.statisticAct, either with only a StatActEvent or
 * with an ad id plus a placement label such as "msg", "bigphoto", "bbs" or "paytop". The show and
 * click methods of one placement share a label and differ only in ad_show versus ad_click.
 * Registration, login, role creation and purchase events go to GameReportHelper, and app
 * activation goes straight to AppLog.onEventV3. The class holds no state, so its methods can be
 * called in any order.
 */
package com.calrarex.pay.pa.business;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.calrarex.pay.pa.dto.StatActEvent;
import com.calrarex.pay.pa.http.RPCClient;

import org.json.JSONException;
import org.json.JSONObject;

public class StatFactory {


    /**
     * Single-argument events carry no ad id or placement label; only the Context and the event
     * constant are sent.
     */
    public static void goSetting(Context context) {
        RPCClient.statisticAct(context, StatActEvent.div_permissionsetting_click);
    }

    public static void mandatoryMsgShow(Context context) {
        RPCClient.statisticAct(context, StatActEvent.forcemsg_pop);
    }

    public static void clickMandatoryMsgToSee(Context context) {
        RPCClient.statisticAct(context, StatActEvent.forcemsg_read_click);
    }

    public static void clickExclusiveGift(Context context) {
        RPCClient.statisticAct(context, StatActEvent.package_show);
    }

    public static void clickExclusiveGiftGetIt(Context context) {
        RPCClient.statisticAct(context, StatActEvent.package_codeget_succ);
    }

    public static void clickFastGameIcon(Context context) {
        RPCClient.statisticAct(context, StatActEvent.login_gostart_click);
    }

    public static void clickMobileIcon(Context context) {
        RPCClient.statisticAct(context, StatActEvent.login_mobilelogin_click);
    }

    public static void clickPapaIcon(Context context) {
        RPCClient.statisticAct(context, StatActEvent.login_papaaccount_login);
    }

    public static void clickGetVerifyCodeIcon(Context context) {
        RPCClient.statisticAct(context, StatActEvent.mobilelogin_code_click);
    }

    public static void clickEnterGameForMobile(Context context) {
        RPCClient.statisticAct(context, StatActEvent.mobilelogin_codeconfirm_click);
    }

    public static void clickEnterGameForMobileInitPass(Context context) {
        RPCClient.statisticAct(context, StatActEvent.mobilelogin_pwdconfirm_click);
    }

    public static void showMsg(Context context, int adId) {
        RPCClient.statisticAct(context, StatActEvent.ad_show, adId, "msg");
    }

    public static void clickMsg(Context context, int adId) {
        RPCClient.statisticAct(context, StatActEvent.ad_click, adId, "msg");
    }

    public static void showLoginBigImage(Context context, int adId) {
        RPCClient.statisticAct(context, StatActEvent.ad_show, adId, "bigphoto");
    }

    public static void clickLoginBigImage(Context context, int adId) {
        RPCClient.statisticAct(context, StatActEvent.ad_click, adId, "bigphoto");
    }

    public static void showbbs(Context context, int adId) {
        RPCClient.statisticAct(context, StatActEvent.ad_show, adId, "bbs");
    }

    public static void clickbbs(Context context, int adId) {
        RPCClient.statisticAct(context, StatActEvent.ad_click, adId, "bbs");
    }

    public static void showpaytop(Context context, int adId) {
        RPCClient.statisticAct(context, StatActEvent.ad_show, adId, "paytop");
    }

    public static void clickpaytop(Context context, int adId) {
        RPCClient.statisticAct(context, StatActEvent.ad_click, adId, "paytop");
    }

    /**
     * Uses the four-argument form with an empty label, so the event carries the ad id but no
     * placement.
     */
    public static void installApp(Context context, int adId) {
        RPCClient.statisticAct(context, StatActEvent.installPapa, adId, "");
    }


    /**
     * Fast login and mobile login both report through onEventRegister, with a fixed event-type
     * string and the flag as the success value; only accountLogin below uses onEventLogin.
     */
    public static void fastLogin(boolean isSuccess) {
        GameReportHelper.onEventRegister("fast_login", isSuccess);
    }

    public static void mobileLogin(boolean isSuccess) {
        GameReportHelper.onEventRegister("mobile_login", isSuccess);
    }

    public static void accountLogin(boolean isSuccess) {
        GameReportHelper.onEventLogin("account_login", isSuccess);
    }

    /**
     * Builds a one-field JSON payload holding the current epoch milliseconds under "time"; if put
     * throws, the stack trace is printed and the event is still sent with whatever the object
     * holds.
     */
    public static void activateApp() {
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("app_activate", paramsObj);


    }

    public static void createRole(String roleName) {
        GameReportHelper.onEventCreateGameRole(roleName);
    }

    /**
     * Passes every argument through unchanged and in the same order, so currencyAmount keeps
     * whatever unit the caller uses.
     */
    public static void submitPay(String contentType, String contentName, String contentId, int contentNumber,
                                 String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        GameReportHelper.onEventPurchase(contentType, contentName, contentId, contentNumber, paymentChannel, currency, isSuccess, currencyAmount);

    }

}
