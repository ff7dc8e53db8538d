/*
 * Picks one StatisticsInfo implementation per process from manifest meta-data and caches it.
 * initFactory must run first: it reads an "id:name" value and a channel type, falls back to the
 * older GDT and Toutiao keys, then creates the instance through getInfo and calls init on it. If
 * getInfo runs before initFactory, chType is still null, so the base StatisticsInfo, which only
 * logs, is cached and kept for good.
 */
package com.calrarex.pay.statistics;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.calrarex.pay.core.MetaUtils;
import com.calrarex.pay.core.StringUtils;

public class StatisticsFactory {
    private static String TAG = StatisticsFactory.class.getName();
    private static final String CH_TOUTIAO = "touTiao";     //头条
    private static final String CH_GISM = "ali_gism";       //阿里统计
    private static final String CH_GDT = "gdt";             //广点通
    private static String app_id;
    private static String app_name;
    /**
     * Compared against the three CH_ constants in getInfo. It is read from PA_CH_TYPE, or set by a
     * fallback when that fallback finds its key.
     */
    private static String chType;
    /**
     * Holds the single instance that getInfo creates; it is never replaced afterward.
     */
    private static StatisticsInfo info;
    public static Application application;

    private StatisticsFactory() {
    }

    public static void initFactory(Application context) {
        Log.d(TAG, "initFactory");
        application = context;
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Expected as "id:name"; for example, "1234:Demo" gives app_id "1234" and app_name
            // "Demo". Without ':', parm[1] throws after app_id is already set, and the empty catch
            // below swallows it.
            String aid = app.metaData.getString("PA_CH_SDK");
            chType = app.metaData.getString("PA_CH_TYPE");
            // When PA_CH_SDK is missing or empty, PA_GDT_SDK is consulted, then PA_TOUTIAO_SDK.
            if (!StringUtils.isEmpty(aid)) {
                String[] parm = aid.split(":");
                app_id = parm[0];
                app_name = parm[1];
            } else {
                //兼容gdt
                if (!StringUtils.isEmpty(app.metaData.getString("PA_GDT_SDK"))) {
                    initOldGdt(context);
                } else {
                    //兼容头条
                    initOldTouTiao(context);
                }
            }
        } catch (Exception e) {
        }
        // Runs even when the code above threw, so init can receive null id and name values.
        getInfo().init(app_id, app_name, MetaUtils.getQdCode(context), context);
    }

    /**
     * 初始化广点通
     *
     * @param context applicaton
     */
    private static void initOldGdt(Application context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the lookup above failed, appInfo is null here, and the resulting exception reaches
        // the catch in initFactory.
        String aid = appInfo.metaData.getString("PA_GDT_SDK");
        if (!StringUtils.isEmpty(aid)) {
            String[] parm = aid.split(":");
            app_id = parm[0];
            app_name = parm[1];
            chType = CH_GDT;
        }
    }


    /**
     * 初始化头条sdk
     *
     * @param context applicaton上下文
     */
    public static void initOldTouTiao(Context context) {
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String aid = app.metaData.getString("PA_TOUTIAO_SDK");
            // A missing or empty value leaves app_id, app_name and chType as they were.
            if (aid == null || aid.equals("")) {

            } else {
                String[] parm = aid.split(":");
                app_id = parm[0];
                app_name = parm[1];
                chType = CH_TOUTIAO;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static StatisticsInfo getInfo() {
        /*返回当前统计sdk*/
        if (info != null) {
            return info;
        }
        // A null or unknown chType falls through to the base class, which only logs each event.
        if (CH_GISM.equals(chType)) {
            info = new GismStatisticsInfo();
        } else if (CH_GDT.equals(chType)) {
            info = new GdtStatisticsInfo();
        } else if (CH_TOUTIAO.equals(chType)) {
            info = new ToutiaoStatisticsInfo();
        } else {
            info = new StatisticsInfo();
        }
        return info;
    }
}
