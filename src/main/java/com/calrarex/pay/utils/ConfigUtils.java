package com.calrarex.pay.utils;

import android.content.Context;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * The look of the one-key sign-in page, upright and on its side.
 */
public class ConfigUtils {

    public static ShanYanUIConfig getDialogUiConfig(Context context) {
        return new ShanYanUIConfig();
    }

    public static ShanYanUIConfig getLandscapeUiConfig(Context context) {
        return new ShanYanUIConfig();
    }
}
