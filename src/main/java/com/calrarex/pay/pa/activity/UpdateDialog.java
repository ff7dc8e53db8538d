/*
 * Shows an app-update prompt whose title, HTML body and action label come from AppUpdateData, and
 * either lets the user go on to login through the callback or downloads and installs the APK
 * through DownloadManager. The upgrade_prompt value picks the mode: 1 is a forced update that
 * hides cancel and keeps the dialog open, while any other value, including an unparsable one that
 * falls back to 2, lets the user continue to login. The action button first looks for an earlier
 * successful download of the same URL, using the id saved in shared preferences, and installs that
 * file; otherwise it starts a new download and registers DownloadChangeObserver on the downloads
 * provider. The observer posts progress to the handler, which relabels the button and, at 100,
 * unregisters the observer, turns the button into the install action and dismisses the dialog. The
 * button's text doubles as its state: "安装" means install the finished download, and text
 * containing "已下载" means a download is still running.
 */
package com.calrarex.pay.pa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.calrarex.pay.R;
import com.calrarex.pay.core.ToastUtils;
import com.calrarex.pay.pa.PapaBootRecver;
import com.calrarex.pay.pa.Utile.ApkUtil;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.dto.AppUpdateData;
import com.calrarex.pay.pa.interfaces.AppUpdateCallBack;

import java.io.File;

public class UpdateDialog extends Dialog {
    private AppUpdateData appUpdateData;
    private Context context;
    private AppUpdateCallBack callBack;
    private Button btn_2;
    /**
     * Id returned by ApkUtil.downUpdateFile for the download this dialog started; it stays 0 until
     * a download begins, and both the install branch and the observer key on it.
     */
    private long downloadId=0;
    /**
     * Kept in a field so the handler can unregister the same instance once progress reaches 100.
     */
    private ContentObserver downloadObserver;
    public UpdateDialog(Context context, int themeResId, AppUpdateData appUpdateData, AppUpdateCallBack callBack) {
        super(context, themeResId);
        this.appUpdateData = appUpdateData;
        this.context =context;
        this.callBack = callBack;
    }

    public UpdateDialog(Context context, AppUpdateData appUpdateData, AppUpdateCallBack callBack) {
        super(context);
        this.appUpdateData=appUpdateData;
        this.context =context;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papasdk_login_final_tip);
        TextView titleText = findViewById(R.id.titleText);
        TextView txt_1 = findViewById(R.id.txt_1);
        titleText.setText(appUpdateData.getUpgrade_title());
        WebView webView=findViewById(R.id.webView);
        // A transparent WebView background lets the dialog layout show behind the HTML content.
        webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        webView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        String s = appUpdateData.getUpgrade_content();
        // When the content is null nothing is loaded and the WebView stays empty.
        if(s!=null){
            webView.loadDataWithBaseURL(null, s, "text/html",  "utf-8", null);
        }
        txt_1.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        Button btn_1=findViewById(R.id.btn_1);
        btn_1.setText("取消");
        // Defaulting to 2 means a missing or non-numeric prompt value behaves as an optional
        // update.
        int updateType=2;
        try{
            updateType = Integer.parseInt(appUpdateData.getUpgrade_prompt());
        }catch (Exception e){
            e.printStackTrace();
        }
        // For a forced update the cancel button is hidden, so downloading is the only way forward.
        if(updateType==1){//强制更新下载
            btn_1.setVisibility(View.GONE);
        }
        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Type 1 only shows a "must update" toast, while any other value starts login; in
                // every case the dialog is dismissed afterwards.
                int updateType=2;
                try{
                    updateType = Integer.parseInt(appUpdateData.getUpgrade_prompt());
                }catch (Exception e){
                    e.printStackTrace();
                }
                if(updateType==2){
                    callBack.startLogin();
                }else if(updateType==1){
                    ToastUtils.getInstance(context).showToastSystem("必须更新app");
                }else{
                    callBack.startLogin();
                }
                UpdateDialog.this.dismiss();
            }
        });

        btn_2 = findViewById(R.id.btn_2);
        btn_2.setText(appUpdateData.getUpgrade_but());
        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is "安装" only after the handler has seen 100% progress, so downloadId
                // here refers to the finished download started by this dialog.
                if(btn_2.getText().toString().equals("安装")){
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    DownloadManager dManager = (DownloadManager)
                            context.getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri downloadFileUri = dManager.getUriForDownloadedFile(downloadId);
                    Cursor download = dManager.query(new DownloadManager.Query().setFilterById(downloadId));
                    // If the query returns no row, the path is empty, File("") does not exist, and
                    // the toast branch below returns without installing.
                    File file = new File(download.moveToFirst() ? Uri.parse(download.getString(download.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath() : "");
                    download.close();
                    if (file.exists()) {
                    }else{
                        ToastUtils.getInstance(context).showToastSystem("文件不存在");
                        return;
                    }
                    // This branch passes DownloadManager's own Uri and, unlike the reuse branch
                    // below, does not wrap the file in a FileProvider Uri.
                    install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(install);
                    UpdateDialog.this.dismiss();
                    return;
                }else if(btn_2.getText().toString().contains("已下载")){
                        return;
                }


                int updateType=2;
                try{
                    updateType = Integer.parseInt(appUpdateData.getUpgrade_prompt());
                }catch (Exception e){
                    e.printStackTrace();
                }
                // For an optional update, login starts and the dialog closes at once, but the code
                // below still goes on to reuse or start the download; a forced update keeps the
                // dialog open with a waiting label.
                if(updateType==2){
                    callBack.startLogin();
                    UpdateDialog.this.dismiss();
                }else if(updateType==1){
                    btn_2.setText("正在下载请稍后");
                }else{
                    callBack.startLogin();
                    UpdateDialog.this.dismiss();
                }

                SharedPreferences sharedPreferences = context.getSharedPreferences("papasdk.download.plato", Context.MODE_PRIVATE);
                // Id of an earlier download read from this preference file; 0 means none was
                // saved.
                long savedDownloadId = sharedPreferences.getLong("plato", 0);

                DownloadManager dowanloadmanager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
                DownloadManager.Query myDownloadQuery = new DownloadManager.Query();
                myDownloadQuery.setFilterById(savedDownloadId);
                Cursor myDownload = dowanloadmanager.query(myDownloadQuery);

                if ((myDownload != null) && myDownload.moveToFirst()) {
                    int uriIdx = myDownload.getColumnIndex(DownloadManager.COLUMN_URI);
                    String downloadUrl = myDownload.getString(uriIdx);
                    // An earlier download is reused only when its source URL equals the current
                    // upgrade_url and its status is successful; otherwise control falls through to
                    // a fresh download.
                    if(appUpdateData.getUpgrade_url().equals(downloadUrl)){
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        int status = myDownload.getInt(myDownload.
                                getColumnIndex(DownloadManager.COLUMN_STATUS));
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            Uri downloadFileUri = dowanloadmanager.getUriForDownloadedFile(savedDownloadId);
                            File file = new File(Uri.parse(myDownload.getString(myDownload.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath());
                            boolean isExist = true;
                            if (file.exists()) {
                            }else{
                                ToastUtils.getInstance(context).showToastSystem("文件不存在");
                                isExist = false;
                            }
                            if (isExist) {
                                install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
                                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // On Android O and later this may open the unknown-sources
                                // settings page, and the install intent is started either way.
                                checkPermiss(PPayCenter.getActivity());
                                // From API 24 a file Uri cannot be handed to another app, so the
                                // file is exposed through a FileProvider content Uri with the
                                // authority package name plus ".fileprovider", and read permission
                                // is granted with it.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
                                    install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                                    Uri contentUri = FileProvider.getUriForFile(context, PPayCenter.getActivity().getPackageName() + ".fileprovider", file);
                                    install.setDataAndType(contentUri, "application/vnd.android.package-archive");
                                } else {//如果SDK版本<24，即：Build.VERSION.SDK_INT < 24
                                    install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
                                }
                                context.startActivity(install);
                                UpdateDialog.this.dismiss();
                                // The cursor is closed here because the return skips the shared
                                // close below.
                                myDownload.close();
                                return;
                            }
                        }
                    }

                }
                if (myDownload != null) {
                    myDownload.close();
                }
                // A new download of upgrade_url is started, together with the sdk_package value.
                downloadId =  ApkUtil.downUpdateFile(context,appUpdateData.getUpgrade_url(),appUpdateData.getSdk_package());
                downloadObserver = new DownloadChangeObserver(null);//监听下载状态
                // notifyForDescendants is true, so a change to any download row under the provider
                // URI triggers onChange.
                context.getContentResolver().registerContentObserver(CONTENT_URI, true, downloadObserver);
                // The button is disabled so repeated taps cannot start a second download; the
                // handler enables it again at 100%.
                btn_2.setEnabled(false);

            }
        });
    }

    /**
     * Returns true below Android O or when the app may already request package installs; otherwise
     * it opens the unknown-sources settings page for this package and returns false.
     */
    private boolean checkPermiss(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = activity.getPackageManager().canRequestPackageInstalls();
            if (b) {
                return true;
            } else {
                //请求安装未知应用来源的权限
                Uri packageUri = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                activity.startActivity(intent);
                return false;
            }
        }
        return true;
    }



    /**
     * Root of the downloads provider that the observer listens to for progress changes.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
    /**
     * Created with a null Handler, so it does not touch the button directly and passes progress to
     * the dialog's handler as a Message instead.
     */
    class DownloadChangeObserver extends ContentObserver {
        public DownloadChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("papasdk.download.plato", Context.MODE_PRIVATE);
            long savedDownloadId = sharedPreferences.getLong("plato", 0);
            // Only the download whose saved id matches this dialog's downloadId is reported;
            // changes to other downloads are ignored.
            if(savedDownloadId == downloadId) {
                int progress = PapaBootRecver.queryDownloadStatus(context,savedDownloadId);
                Message message = new Message();
                message.what=1;
                message.arg1=progress;
                handler.sendMessage(message);
            }
        }
    }
    /**
     * Receives progress messages with what 1 and the percentage in arg1; for example arg1 42 shows
     * "已下载42%", and arg1 100 unregisters the observer, switches the label to "安装" and dismisses
     * the dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1) {
                btn_2.setText("已下载"+msg.arg1+"%");
                if(msg.arg1==100){
                    context.getContentResolver().unregisterContentObserver(downloadObserver);
                    btn_2.setText("安装");
                    btn_2.setEnabled(true);
                    UpdateDialog.this.dismiss();
                }
            }
        }
    };

}
