package com.calrarex.pay.statistics;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * Default backend: every hook only logs, and onStop does nothing. Subclasses override a hook and
 * call super to keep the log line.
 */
public class StatisticsInfo {
    /**
     * Uses the base class name even in subclasses, because the class literal is fixed.
     */
    protected String TAG = StatisticsInfo.class.getName();
    Context context;

    public StatisticsInfo() {

    }

    /**
     * 初始化
     *
     * @param app_id   appID
     * @param app_name appName
     * @param qdCode   渠道号
     * @param context  applicaton
     */
    public void init(String app_id, String app_name, String qdCode, Application context) {
        // context stays null unless a subclass calls super.init.
        this.context = context;
        Log.d(TAG, "init");
    }

    /**
     * start事件
     */
    public void onStart() {
        Log.d(TAG, "onStart");
    }

    /**
     * 创建角色事件
     */
    public void onCreateRoleEvent() {
        Log.d(TAG, "onCreateRoleEvent");
    }

    /**
     * 注册事件
     */
    public void onRegisterEvent() {
        Log.d(TAG, "onRegisterEvent");
    }

    /**
     * 支付事件
     *
     * @param payResult     支付是否成功
     * @param price         商品ID
     * @param account_id    用户ID
     * @param money_amount 支付金额
     */
    public void onPayEvent(boolean payResult, String price, String account_id, int money_amount) {
        Log.d(TAG, "onPayEvent");
    }

    /**
     * 自定义事件
     */
    public void onCustomEvent() {
        Log.d(TAG, "onCustomEvent");
    }

    /**
     * 退出程序
     */
    public void onExitApp() {
        Log.d(TAG, "onExitApp");
    }

    /**
     * 程序活动
     */
    public void onResume(Context context) {
        Log.d(TAG, "onResume");
    }

    /**
     * 程序暂停
     */
    public void onStop(Context context) {

    }
}
