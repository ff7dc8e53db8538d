package com.calrarex.pay.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.UUID;

/**
 * The game's settings from the manifest's meta-data (PA_APP_KEY, PA_APP_PRIVATE_KEY, PA_AD_ID,
 * PA_GAME_ID, PA_BAIDU_ID, PA_INSTALL_CODE) and the ids of this device.
 */
public class MetaUtils {

    /**
     * A meta-data value as text (numbers come as Integer), or null when absent.
     */
    private static String getMeta(Context context, String key) {
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = app.metaData;
            if (meta != null && meta.get(key) != null) {
                return String.valueOf(meta.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static int getMetaInt(Context context, String key) {
        try {
            return Integer.parseInt(getMeta(context, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getAppKey(Context context) {
        return getMeta(context, "PA_APP_KEY");
    }

    public static String getAppPrivateKey(Context context) {
        return getMeta(context, "PA_APP_PRIVATE_KEY");
    }

    /**
     * The channel (ad) id, numeric text; "0" when the game gives none.
     */
    public static String getQdCode(Context context) {
        return "" + getMetaInt(context, "PA_AD_ID");
    }

    public static int getGameId(Context context) {
        return getMetaInt(context, "PA_GAME_ID");
    }

    public static String getBaiduCountID(Context context) {
        return getMeta(context, "PA_BAIDU_ID");
    }

    public static int getInstallCode(Context context) {
        return getMetaInt(context, "PA_INSTALL_CODE");
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The device id: the IMEI is not readable by apps any more, so ANDROID_ID, or else a random id
     * kept in the preferences. Only letters, digits and '_'.
     */
    public static String getIMEI(Context context) {
        String id = getAndroidId(context);
        if (id != null && id.matches("[A-Za-z0-9_]+")) {
            return id;
        }
        PrefUtil pref = PrefUtil.getInstance(context);
        id = pref.getString("pa_device_id", "");
        if (StringUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            pref.putString("pa_device_id", id);
        }
        return id;
    }

    /**
     * A second device id built from the build properties alone.
     */
    public static String getIDFinal() {
        return MD5Utils.stringToMD5(Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.FINGERPRINT);
    }

    /**
     * The wifi MAC address, or "" where the system hides it.
     */
    public static String getLocalMacAddress(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac != null) {
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
