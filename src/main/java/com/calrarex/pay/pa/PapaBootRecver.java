/*
 * Reacts to DownloadManager completion broadcasts, but only for the download whose id is stored
 * under "plato" in "papasdk.download.plato", and only when it succeeded. In that case it opens the
 * system installer on the downloaded file. queryDownloadStatus can also be called on its own to
 * report the progress of any download id.
 */
package com.calrarex.pay.pa;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

/**
 * Follows the update download that ApkUtil.downUpdateFile started, and opens the installer when it
 * is complete.
 */
public class PapaBootRecver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // 0 is the default when no update download was recorded; a broadcast without an id extra
        // reads -1, so the two defaults never match.
        long updateId = context.getSharedPreferences("papasdk.download.plato", 0).getLong("plato", 0);
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction()) || id != updateId
                || queryDownloadStatus(context, id) != 100) {
            return;
        }
        Uri apk = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).getUriForDownloadedFile(id);
        if (apk != null) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(apk, "application/vnd.android.package-archive");
            // NEW_TASK is needed because a receiver's context is not an Activity; the read grant
            // lets the installer open the content URI.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(install);
        }
    }

    /**
     * How much of a download is done, in percent (100 once it succeeded, 0 when unknown).
     */
    public static int queryDownloadStatus(Context context, long downloadId) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor c = dm.query(new DownloadManager.Query().setFilterById(downloadId));
        try {
            if (c == null || !c.moveToFirst()) {
                return 0;
            }
            if (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                return 100;
            }
            long done = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            long total = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            // Progress is scaled to 99 so that only a successful status yields 100: 500 of 1000
            // bytes gives 500 * 99 / 1000 = 49, and an unknown or zero total gives 0.
            return total > 0 ? (int) (done * 99 / total) : 0;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
