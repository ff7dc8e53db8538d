/*
 * Sends app lifecycle events to the GDTAction SDK. init passes the app id and channel code but
 * does not call super.init, so the inherited context stays unset. Start, register and successful
 * payments become START_APP, REGISTER and PURCHASE actions.
 */
package com.calrarex.pay.statistics;

import android.app.Application;

import com.qq.gdt.action.GDTAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广点通SDK
 */
public class GdtStatisticsInfo extends StatisticsInfo {

    @Override
    public void init(String appid, String app_name, String qdCode, Application context) {
        GDTAction.init(context, appid, qdCode);
    }

    @Override
    public void onStart() {
        super.onStart();
        JSONObject actionParam = new JSONObject();
        try {
            // Stay length is sent as the fixed value 1, not a measured time.
            actionParam.put("length_of_stay", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //发送“应用启动”行为数据，本接口会发送数据到广点通数据中心
        GDTAction.logAction("START_APP", actionParam);
    }

    @Override
    public void onRegisterEvent() {
        super.onRegisterEvent();
        //发送“注册”行为数据，本接口会发送数据到广点通数据中心
        GDTAction.logAction("REGISTER");
    }

    /**
     * Only the base log runs; no GDT action is sent for role creation.
     */
    @Override
    public void onCreateRoleEvent() {
        super.onCreateRoleEvent();
    }

    @Override
    public void onPayEvent(boolean payResult, String price, String account_id, int money_amount) {
        super.onPayEvent(payResult, price, account_id, money_amount);

        // The price argument is not sent. The JSON is built for every payment but only reported
        // below when payResult is true.
        JSONObject param = new JSONObject();
        try {
            param.put("value", money_amount);//只能传数值类型到此处

            param.put("name", account_id);

        } catch (JSONException e) {

            e.printStackTrace();
        }

        //发送“付费”行为数据，本接口会发送数据到广点通数据中心
        if (payResult) {
            GDTAction.logAction("PURCHASE", param);
        }
    }

}
