/*
 * Looks up and launches installed packages, and queues downloads into the public Downloads folder
 * through DownloadManager. downUpdateFile names the file after the package, queues it and stores
 * the returned id. PapaBootRecver later compares that id with completion broadcasts to open the
 * installer. Only getInstallAPKInfo needs the single instance; the other methods are static.
 */
package com.calrarex.pay.pa.Utile;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;

/**
 * Installed apps, and downloads through the system's DownloadManager. The id of the update
 * download is kept in the preferences "papasdk.download.plato" under "plato", where the update
 * dialog and PapaBootRecver look for it.
 */
public class ApkUtil {
    private static final ApkUtil instance = new ApkUtil();

    public static ApkUtil getInstance() {
        return instance;
    }

    /**
     * The installed version of a package; empty (no package name) when it is not installed.
     */
    public APKInfo getInstallAPKInfo(Context context, String packageName) {
        // The fields stay null and 0 unless the lookup succeeds, so a null getPackageName() tells
        // the caller the package is not installed.
        APKInfo info = new APKInfo();
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            info.packageName = pi.packageName;
            info.versionCode = pi.versionCode;
        } catch (Exception e) {
            // not installed
        }
        return info;
    }

    public static void open(Context context, String packageName) {
        // This is null when the package is missing or has no launcher activity, and then nothing
        // is started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void downFileFromWeb(Context context, String url, String fileName) {
        download(context, url, fileName);
    }

    public static long downUpdateFile(Context context, String url, String packageName) {
        long id = download(context, url, packageName + ".apk");
        // commit writes synchronously, so the id is stored before the method returns. A newer
        // update download replaces the previous id, and only the latest one triggers the
        // installer.
        context.getSharedPreferences("papasdk.download.plato", 0).edit().putLong("plato", id).commit();
        return id;
    }

    private static long download(Context context, String url, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Only ".apk" names get the package MIME type, for example "com.example.game.apk" from
        // downUpdateFile; other files get no explicit type here.
        if (fileName.endsWith(".apk")) {
            request.setMimeType("application/vnd.android.package-archive");
        }
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return dm.enqueue(request);
    }

    /**
     * Holds the result of getInstallAPKInfo; both fields are set only there.
     */
    public static class APKInfo {
        private String packageName;
        private int versionCode;

        public String getPackageName() {
            return packageName;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }
}
