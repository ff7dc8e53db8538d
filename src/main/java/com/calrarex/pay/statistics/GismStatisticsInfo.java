/*
 * Sends app events to GismSDK after calling the base hooks, which log them. init turns on SDK
 * debug output before configuring the app id, name and channel. Register, pay, role-creation and
 * exit events each map to a GismSDK call.
 */
package com.calrarex.pay.statistics;

import android.app.Application;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;

/**
 * 阿里统计sdk
 */
public class GismStatisticsInfo extends StatisticsInfo {

    /**
     * 初始化
     *
     * @param app_id   appID
     * @param app_name appName
     * @param qdCode   渠道号
     * @param context  applicaton
     */
    @Override
    public void init(String app_id, String app_name, String qdCode, Application context) {
        // super.init stores the Application in the inherited context field before the SDK is set
        // up.
        super.init(app_id, app_name, qdCode, context);
        //打开GismSDK日志输出
        GismSDK.debug();
        //初始化GismSDK
        GismSDK.init(GismConfig.newBuilder(context)
                //设置app自己的应用ID
                .appID(app_id)
                //设置app名称
                .appName(app_name)
                //设置app的渠道信息
                .appChannel(qdCode)
                .build());
    }

    /**
     * Every call reports a successful registration of type "mobile", because both values are fixed
     * here.
     */
    @Override
    public void onRegisterEvent() {
        super.onRegisterEvent();
        //注册行为数据采集
        GismSDK.onEvent(GismEventBuilder.onRegisterEvent()
                //注册是否成功（true/false）
                .isRegisterSuccess(true)
                //注册类型
                .registerType("mobile")
                .build());
    }

    /**
     * Failed payments are reported too, with payResult as the success flag. price and account_id
     * are not sent.
     */
    @Override
    public void onPayEvent(boolean payResult, String price, String account_id, int money_amount) {
        super.onPayEvent(payResult, price, account_id, money_amount);
        //付费行为数据采集
        GismSDK.onEvent(GismEventBuilder.onPayEvent()
                //支付是否成功（true/false）
                .isPaySuccess(payResult)
                //支付金额
                .payAmount(money_amount)
                .build());
    }

    /**
     * The role event is sent with no role details set.
     */
    @Override
    public void onCreateRoleEvent() {
        super.onCreateRoleEvent();
        //角色行为数据采集
        GismSDK.onEvent(GismEventBuilder.onRoleEVent()
                .build());
    }

    /**
     * Base logging runs first, then the SDK is told the app is exiting.
     */
    @Override
    public void onExitApp() {
        super.onExitApp();
        //退出程序，通知SDK
        GismSDK.onExitApp();
    }
}
