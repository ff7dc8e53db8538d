/*
 * Reports the device model, brand and Android release straight from Build, and the host app's own
 * version name and code from its PackageInfo. Only the version methods need the Context, which the
 * lazily created single instance holds as the application context.
 */
package com.calrarex.pay.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * The device's model, brand and system version, and the host app's version.
 */
public class SystemInfoUtils {
    private static SystemInfoUtils instance;
    private Context context;

    private SystemInfoUtils(Context context) {
        // The application context is kept rather than the caller's, so the static instance does
        // not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public static SystemInfoUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SystemInfoUtils(context);
        }
        return instance;
    }

    public static String getMobileMODEL() {
        return Build.MODEL;
    }

    public String getVendor() {
        return Build.BRAND;
    }

    public String getMobileSystenmVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        // When the package lookup fails the name is "" and the code below is 0, so callers never
        // get null here.
        return info == null ? "" : info.versionName;
    }

    public int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
