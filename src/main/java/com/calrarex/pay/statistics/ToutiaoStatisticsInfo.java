/*
 * Sends app events to the Toutiao TeaAgent and EventUtils SDKs after the base hooks log them. init
 * passes the id, name and channel, and the id must parse as an integer. Register, pay and resume
 * are forwarded; stop only runs the base hook.
 */
package com.calrarex.pay.statistics;

import android.app.Application;
import android.content.Context;

import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.EventUtils;

/**
 * 头条sdk
 */
public class ToutiaoStatisticsInfo extends StatisticsInfo {

    @Override
    public void init(String appid, String app_name, String qdCode, Application context) {
        // Integer.valueOf throws NumberFormatException for a non-numeric id. initFactory calls
        // init outside its try, so that exception reaches initFactory's caller.
        super.init(appid, app_name, qdCode, context);
        //初始化头条统计
        TeaAgent.init(TeaConfigBuilder.create(context)
                .setAid(Integer.valueOf(appid))
                .setAppName(app_name)
                .setChannel(qdCode)
                .createTeaConfig());
    }

    @Override
    public void onRegisterEvent() {
        // Every call reports a successful registration of type "mobile".
        super.onRegisterEvent();
        //注册行为数据采集
        EventUtils.setRegister("mobile", true);
    }

    @Override
    public void onPayEvent(boolean payResult, String price, String account_id, int money_amount) {
        // The purchase is sent with blank item fields. Only payResult and money_amount are
        // taken from the arguments.
        super.onPayEvent(payResult, price, account_id, money_amount);
        //付费行为数据采集
        EventUtils.setPurchase("", "", "", 0,
                "", "", payResult, money_amount);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        // Forwards the resume to TeaAgent after the base log.
        TeaAgent.onResume(context);
    }

    @Override
    public void onStop(Context context) {
        // Adds nothing to the base hook, which is empty.
        super.onStop(context);
    }
}
