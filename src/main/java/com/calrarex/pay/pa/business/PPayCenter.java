/*
 * Static entry point the game calls to set up the SDK, log in, pay, report roles and control the
 * floating window. init stores the host activity in shared static fields, reads keys and device
 * ids, applies cached server URLs and then fetches fresh config through sdkHandle. Login, pay and
 * the statistics calls read mContext, appKey and those ids, so init has to run first. login runs
 * an update check before it opens the login screen or the auto-login dialog; its wrapped
 * loginCallback starts the websocket heartbeat, adds real-name data and forwards the result to the
 * game's callback. pay asks the server for pay rules and may show a guidance dialog; doPay then
 * validates the arguments and opens either an H5 page or PaayActivity.
 */
package com.calrarex.pay.pa.business;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidulog.BaiduLog;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.calrarex.pay.R;
import com.calrarex.pay.callback.ChangeAccoutCallback;
import com.calrarex.pay.callback.CheckTokenCallback;
import com.calrarex.pay.callback.MyWebSocket;
import com.calrarex.pay.callback.PPChangeAccountCallBack;
import com.calrarex.pay.callback.PPLoginCallBack;
import com.calrarex.pay.callback.PPayCallback;
import com.calrarex.pay.callback.PpaLogoutCallback;
import com.calrarex.pay.core.DateUtils;
import com.calrarex.pay.core.DefaultExceptionHandler;
import com.calrarex.pay.core.DialogUtils;
import com.calrarex.pay.core.ImageLoader;
import com.calrarex.pay.core.IntentDateBean;
import com.calrarex.pay.core.IntentUtil;
import com.calrarex.pay.core.JsonMapper;
import com.calrarex.pay.core.Logger;
import com.calrarex.pay.core.MetaUtils;
import com.calrarex.pay.core.NetWorkUtils;
import com.calrarex.pay.core.PrefUtil;
import com.calrarex.pay.core.StringUtils;
import com.calrarex.pay.core.ToastUtils;
import com.calrarex.pay.pa.Utile.AdUtil;
import com.calrarex.pay.pa.Utile.ApkUtil;
import com.calrarex.pay.pa.Utile.SignUtils;
import com.calrarex.pay.pa.Utile.SimulatorUtil;
import com.calrarex.pay.pa.activity.AdvertActivity;
import com.calrarex.pay.pa.activity.MGMainActivity;
import com.calrarex.pay.pa.activity.PALoginActivity;
import com.calrarex.pay.pa.activity.PALoginDialog;
import com.calrarex.pay.pa.activity.PANoticeDialogActivity;
import com.calrarex.pay.pa.activity.PaayActivity;
import com.calrarex.pay.pa.activity.ShareWebActivity;
import com.calrarex.pay.pa.activity.UpdateDialog;
import com.calrarex.pay.pa.authentication.AuthenticationManager;
import com.calrarex.pay.pa.bean.GameProcessManager;
import com.calrarex.pay.pa.bean.PayRuleInfo;
import com.calrarex.pay.pa.bean.PerfectWarmInfo;
import com.calrarex.pay.pa.bean.WelfareInfo;
import com.calrarex.pay.pa.dto.AccountBean;
import com.calrarex.pay.pa.dto.AccountCommonResponse;
import com.calrarex.pay.pa.dto.AccountUtil;
import com.calrarex.pay.pa.dto.AdverPerfectAccountRequest;
import com.calrarex.pay.pa.dto.AlipayH5Order;
import com.calrarex.pay.pa.dto.AppUpdateData;
import com.calrarex.pay.pa.dto.CheckAuthTokenRequest;
import com.calrarex.pay.pa.dto.CheckUpdateRequest;
import com.calrarex.pay.pa.dto.CommonResponse;
import com.calrarex.pay.pa.dto.CommonResponseIn;
import com.calrarex.pay.pa.dto.JverificationLoginStatusInfo;
import com.calrarex.pay.pa.dto.LocationInfo;
import com.calrarex.pay.pa.dto.LoginAdBean;
import com.calrarex.pay.pa.dto.LoginResponseData;
import com.calrarex.pay.pa.dto.LoginRuleBean;
import com.calrarex.pay.pa.dto.PayTypeRequest;
import com.calrarex.pay.pa.dto.PayTypeResult;
import com.calrarex.pay.pa.dto.RealNameStatus;
import com.calrarex.pay.pa.dto.ResourceIconResponse;
import com.calrarex.pay.pa.dto.ResourceUrlResponse;
import com.calrarex.pay.pa.dto.RoleAddRequest;
import com.calrarex.pay.pa.dto.RoleDataAddRequest;
import com.calrarex.pay.pa.dto.SdkBaseRequest;
import com.calrarex.pay.pa.dto.SdkConfigResponce;
import com.calrarex.pay.pa.dto.UserInfo;
import com.calrarex.pay.pa.http.HttpCallback;
import com.calrarex.pay.pa.http.RPCClient;
import com.calrarex.pay.pa.interfaces.AppUpdateCallBack;
import com.calrarex.pay.pa.service.FloatWindowService;
import com.calrarex.pay.statistics.StatisticsFactory;
import com.calrarex.pay.utils.LocationUtils;
import com.calrarex.pay.widget.WebAdDialog;
import com.calrarex.pay.widget.dialog.PerfectDialogManger;
import com.state.Event;
import com.state.StatMainBean;
import com.state.VistPage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class PPayCenter {
    //SDK版本信息
    public static String appVersion;//应用版本号
    public static String appName;//应用名称
    /**
     * Device id from MetaUtils. init, initKey and login refresh it, setImei replaces it, and it is
     * sent in pay, role and websocket requests.
     */
    private static String imei = "";
    private static String new_imei = "";
    public static IOaidObserver.Oaid mOaid;
    /**
     * Starts as the literal string "null"; getMac returns that string whenever the stored value is
     * empty.
     */
    private static String mac = "null";
    /**
     * 最后一次点击itme的时间
     */
    private static long lastTime = 0;
    /**
     * Set by init and cleared by both destroy overloads; login refuses to run while it is false.
     */
    private static boolean isInited = false;
    public static int sk_id = 0;

    /**
     * 1-->papa中心充值模式，papa server确定金额（默认）
     * 2-->papa中心充值模式，支持游戏客户端传入金额
     */
    private static int payType = 1;

    /**
     * H5 pay page address. doPay and payv2 use it only when payType is 2 and the address is
     * non-empty; otherwise they open PaayActivity.
     */
    private static String payUrl = "";
    private static String androidId;
    /**
     * Arguments of the latest pay or payv2 call. payCheck validates this field rather than a
     * parameter, so it must be assigned before payCheck runs.
     */
    private static PaayArg payArgs;
    private static PPayCallback mCallback;
    /**
     * SDK-side wrapper built by login or changeAccount; it does its own bookkeeping and then
     * forwards the result to gameCallback.
     */
    private static PPLoginCallBack loginCallback;
    /**
     * The game's own login callback, replaced on every login or changeAccount call.
     */
    private static PPLoginCallBack gameCallback;
    private static ChangeAccoutCallback changeAccoutCallback;
    /**
     * Result of SimulatorUtil.checkSimulator, taken once in init.
     */
    private static boolean emulator;
    private static String appKey, appPrivateKey;
    private static String name = "";//游戏名称
    private static String channel = ""; //游戏渠道
    private static String aid = "";
    /**
     * 是否已登录成功
     */
    public static boolean loginSuccess = false;
    /**
     * Shown by login before the update check; each outcome of checkUpdate dismisses it before it
     * moves on to the login UI.
     */
    private static Dialog loadingDialog;

    private static int sdkInt;
    /**
     * Filled lazily from the saved account by getUserInfo, or set directly by setUserInfo; pay
     * treats null as not logged in.
     */
    private static UserInfo userInfo;
    /**
     * Host activity stored by init. Most methods start activities and read prefs through it;
     * payCheck and login check it for null.
     */
    static Activity mContext;
    private static String adId, oaId = "null";
    private static final String TAG = "PPayCenter";

    public static Activity getActivity() {
        return activity;
    }

    /**
     * Same activity as mContext; onRequestPermissionsResult passes it to initKey.
     */
    public static Activity activity;

    /**
     * Bound to the looper of the thread that loads PPayCenter. ON_ROOTURL_FINISH, posted by
     * initSdkUrl, makes loadRootConfig run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private static Handler sdkHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ON_ICONLOAD_FINISH: {

                }
                break;
                case ON_ROOTURL_FINISH: {
                    loadRootConfig();
                }
                break;
            }
        }
    };

    private static final int ON_ICONLOAD_FINISH = 0;
    private static final int ON_ROOTURL_FINISH = 1;
    public static PPChangeAccountCallBack changeAccountCallBack;

    public static ChangeAccoutCallback getChangeAccoutCallback() {
        return changeAccoutCallback;
    }

    public static String getAndroidId() {
        return androidId;
    }

    public static int getSdkInt() {
        return sdkInt;
    }

    public static String getVendor() {
        return Build.BRAND;
    }

    public static boolean isEmulator() {
        return emulator;
    }

    /**
     * 1 for portrait and 2 for landscape, set by setScreenType; stays 0 until that method is
     * called.
     */
    public static int screenType = 0;  //1.竖屏 ; 2.横屏 ;

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppPrivateKey() {
        return appPrivateKey;
    }

    public static String getAdId() {
        return adId;
    }

    public static String getImei() {
        return imei;
    }

    public static String getOaId() {
        return oaId;
    }

    public static PaayArg getArgs() {
        return payArgs;
    }

    public static PPayCallback getCallBackListener() {
        return mCallback;
    }

    /**
     * 获取游戏登录回调接口
     */
    public static PPLoginCallBack getLoginCallBack() {
        return loginCallback;
    }

    public static Context getmContext() {
        return mContext;
    }

    /**
     * Interval between websocket heartbeats, 20 000 ms.
     */
    private static long heartDelay = 20 * 1000;
    private static String token = null;
    /**
     * Each message sends one heartbeat and re-posts itself after heartDelay, so the loop keeps
     * going while a websocket exists and stops at the first message that finds none. Login and
     * changeAccount remove pending messages before they post, which keeps a single chain running.
     */
    private static Handler heartHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (MyWebSocket.getWebSocketV2() != null) {
                MyWebSocket.getWebSocketV2().sendHeart();
                heartHandler.sendEmptyMessageDelayed(1, heartDelay);
            }
        }
    };
    /**
     * Builds a UserInfo once from the saved account. With no saved account the object stays empty
     * but non-null and is still cached, so storage is not read again until setUserInfo replaces
     * it. pay reads the field directly, so it sees null until this method or setUserInfo has run.
     */
    public static UserInfo getUserInfo() {
        if (userInfo == null) {
            AccountBean accountBean = AccountUtil.getInstance(mContext).getAccountData();
            userInfo = new UserInfo();
            if (accountBean != null) {
                userInfo.setUid(accountBean.getUid() + "");
                userInfo.setToken(accountBean.getToken());
            }
        }
        return userInfo;
    }

    /**
     * Replaces the cached user and reports the device location through LocationUtils, using the
     * init activity.
     */
    public static void setUserInfo(UserInfo userInfo) {
        PPayCenter.userInfo = userInfo;
        LocationUtils.sendLocation(mContext);
    }

    /**
     * 初始化配置
     */
    public static void initConfig(Application application, String app_id, String channel, String chuanglanAppId) {
        // Takes an Application rather than an activity, so it can run before init. It sets up
        // statistics, the ByteDance AppLog with the given app id and channel, the OAID observer
        // and the one-key login SDK.
        StatisticsFactory.initFactory(application);
        AppLog.setEnableLog(false);
        InitConfig config = new InitConfig(app_id, channel);
        config.setUriConfig(0);
        config.setEnablePlay(true);
        AppLog.init(application, config);
        // The OAID arrives asynchronously; until it does, oaId keeps its initial "null" string.
        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(Oaid oaid) {
                mOaid = oaid;
                oaId = oaid.id;
            }
        });
        PrefUtil.getInstance(application).isSubmitActivate();
        //闪验接入
        OneKeyLoginManager.getInstance().init(application.getApplicationContext(), chuanglanAppId, new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                Log.e("VVV", "初始化： code==" + code + "   result==" + result);
            }
        });
    }

    /**
     * 初始化
     */
    @SuppressLint("ObsoleteSdkInt")
    public static void init(Activity activity) {
        // Order matters here. mContext must be set before getLocalRootResourceData and
        // GameProcessManager use it. The key checks below return early, so when a key is missing
        // the config fetch, initSdk, initPropty and the phone pre-fetch never run, while isInited
        // is already true.
        isInited = true;
        mContext = activity;
        emulator = SimulatorUtil.checkSimulator(activity);
        // Applies URLs cached by an earlier run, so requests can go out before the fresh config
        // arrives.
        getLocalRootResourceData();
        GameProcessManager.getInstance().init(activity);
        loginSuccess = false;
        disposeResourctID(activity);
        // Installs a process-wide uncaught-exception handler, which replaces any default handler
        // set before.
        Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(activity.getApplicationContext()));
        PPayCenter.activity = activity;
        // The permission request is asynchronous, so the ids read just below may be empty;
        // onRequestPermissionsResult then calls initKey to read them again.
        requestPermissions(activity);
        imei = MetaUtils.getIMEI(activity);
        new_imei = MetaUtils.getIDFinal();
        appKey = MetaUtils.getAppKey(activity);
        appPrivateKey = MetaUtils.getAppPrivateKey(activity);
        androidId = MetaUtils.getAndroidId(activity);
        mac = MetaUtils.getLocalMacAddress(activity);
        adId = MetaUtils.getQdCode(activity);
        sdkInt = Build.VERSION.SDK_INT;
        if (StringUtils.isEmpty(appKey)) {
            Toast.makeText(activity, "AndroidManifest.xml中未配置 PA_APP_KEY", Toast.LENGTH_LONG).show();
            return;
        }
        if (StringUtils.isEmpty(appPrivateKey)) {
            Toast.makeText(activity, "AndroidManifest.xml中未配置 PA_APP_PRIVATE_KEY", Toast.LENGTH_LONG).show();
            return;
        }

        // Starts the config download indirectly through sdkHandle, so it completes after init has
        // returned.
        initSdkUrl();
        initSdk(activity);
        initPropty(activity);

        getOneKeyPhoneInfo();
    }

    /**
     * 闪验获取预获取号
     */
    private static void getOneKeyPhoneInfo() {
        // Pre-fetches phone number info for one-key login; the result is only logged.
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                Log.e("VVV", "预取号： code==" + code + "   result==" + result);
            }
        });
    }

    /**
     * Starts a thread whose only job is to post ON_ROOTURL_FINISH, so loadRootConfig actually runs
     * on sdkHandle's thread.
     */
    private static void initSdkUrl() {
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        sdkHandle.sendEmptyMessage(ON_ROOTURL_FINISH);
                    }
                }
        ).start();
    }

    /**
     * Runs the startup reporting and pay-type loading, sends a Baidu activation event when a Baidu
     * id is configured, and reads the game name.
     */
    private static void initSdk(Activity activity) {
        initData(mContext);
        String baiduId = MetaUtils.getBaiduCountID(activity);
        if (baiduId != null && !baiduId.isEmpty()) {
            BaiduLog baiduLog = new BaiduLog(baiduId);
            baiduLog.sendLog(activity.getApplicationContext(), BaiduLog.BaiduMobAdTrackActEventTypeActive);
        }
        name = MetaUtils.getAppName(activity);
    }


    public static void setScreenType(boolean isPortrait) {
        if (isPortrait) {
            screenType = 1;
        } else {
            screenType = 2;
        }
    }

    /**
     * 拉起微信小程序
     */
    public static void startWechatApp(Context context, String appId, String wechatAppId, String path) {
        // Registers the app id with the WeChat SDK and launches the release build of the mini
        // program at path; wechatAppId is the mini program's raw id.
        final IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wechatAppId; // 填小程序原始id
        req.path = path;    //填小程序页面路径
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * Acts only on API 23 and above. When phone-state or storage permission is missing, it asks
     * for three permissions with request code 1001; the toast appears only when the system reports
     * that a storage rationale should be shown.
     */
    private static void requestPermissions(Activity activity) {
        //申请权限
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(activity, "请开通相关权限！", Toast.LENGTH_SHORT).show();
                }
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS}, 1001);//自定义的code
            }
        }
    }

    /**
     * Requests ad data, reports app start and an active event of type 1, and loads the pay type.
     * On the first run of a build whose install code is 1, it starts the first-launch flow once
     * and clears the first-run flag so the flow does not repeat.
     */
    private static void initData(Context context) {
        AdUtil.requestData(context);
        //统计app 启动数据
        RPCClient.statisticStartApp(context);
        RPCClient.statisticActive(context, 1, "", 0, "0");
        setPayType(context);
        boolean isFirst = PrefUtil.getInstance(context).getPapaFirstInit();
        int isInstallApp = MetaUtils.getInstallCode(context);
        if (isFirst && isInstallApp == 1) {
            //首次启动应用推广调用方法
            IntentUtil.firstStartInstallApp(context);
            PrefUtil.getInstance(context).setPapaFirstInit(false);
        }
    }

    /**
     * 设置充值类别
     */
    private static void setPayType(Context context) {
        // Applies the cached pay type first, so doPay has a mode before the server answers. A
        // later successful reply overwrites payType and payUrl and caches the new result.
        String payInfo = PrefUtil.getInstance(context).getPayType();
        try {
            if (StringUtils.isNotEmpty(payInfo)) {
                PayTypeResult result = JsonMapper.getInstance().fromJson(payInfo, PayTypeResult.class);
                payType = result.getPay_interface();
                String payHtml = result.getPay_html();
                if (StringUtils.isNotEmpty(payHtml)) {
                    payUrl = payHtml;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PayTypeRequest request = new PayTypeRequest();
        request.setAd_id(adId);
        request.setApp_key(appKey);
        request.setDevice_type(getVendor());
        request.setImei(imei);
        request.setMac(mac);
        // The network type is sent as the fixed string "wifi", not measured.
        request.setNetwork_type("wifi");
        request.setVersion(RPCClient.VERSIONCODE);
        request.setUid(getUserInfo().getUid());
        RPCClient.loadPayType(request, new HttpCallback<CommonResponse<PayTypeResult>>() {
            @Override
            public void onSuccess(CommonResponse<PayTypeResult> response) {
                if (response != null && response.getError() == 0) {
                    CommonResponseIn<PayTypeResult> responseIn = response.getData();
                    if (responseIn != null) {
                        PayTypeResult result = responseIn.getInfo();
                        PrefUtil.getInstance(context).putPayType(JsonMapper.getInstance().toJson(result));
                        // Unlike the cached path, this one assigns payUrl even when the page is
                        // empty; an empty page makes doPay fall back to PaayActivity.
                        payType = result.getPay_interface();
                        payUrl = result.getPay_html();
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {

            }
        });
    }

    /**
     * When the SDK is built into a host app with a different package, the constants in
     * com.calrarex.pay.R$* are rewritten: each field gets the id that the host package holds for
     * the same name and resource type. Inside the SDK's own package the method returns at once.
     */
    public static void disposeResourctID(Context context) {
        String packageName = context.getPackageName();
        if (TextUtils.equals(packageName, "com.calrarex.pay"))
            return;
        Resources res = context.getResources();
        try {
            String[] clssPath = new String[]{
                    "com.calrarex.pay.R$id",
                    "com.calrarex.pay.R$layout",
                    "com.calrarex.pay.R$string",
                    "com.calrarex.pay.R$drawable",
                    "com.calrarex.pay.R$style",
                    "com.calrarex.pay.R$anim",
                    "com.calrarex.pay.R$color",
                    "com.calrarex.pay.R$styleable",
                    "com.calrarex.pay.R$attr"
            };
            for (String path : clssPath) {
                try {
                    // 反射获取R$id等含有的fields
                    Class<?> cls = Class.forName(path);
                    Field[] flds = cls.getDeclaredFields();
                    String sName = cls.getSimpleName();
                    // 根据类名映射res文件名
                    String defType;
                    // For R$layout, getSimpleName gives "layout", which is used directly; a name
                    // that still contains "$" is split, and its second part is used.
                    if (sName.indexOf("$") != -1) {
                        defType = sName.split("\\$")[1];
                    } else {
                        defType = sName;
                    }
                    //在插件中取到对应的Id赋值给本地
                    for (int j = 0; j < flds.length; j++) {

                        try {
                            Field fld = flds[j];
                            // 获得在插件中对应字段的id
                            int id = res.getIdentifier(fld.getName(), defType, packageName);
                            // 赋值给本地
                            fld.setAccessible(true);
                            // The fields are static, so the object argument is ignored. Fields
                            // that cannot take an int, such as array fields, throw, and the empty
                            // catch skips them.
                            fld.set(cls, id);
                        } catch (Exception fieldException) {

                        }
                    }
                } catch (Exception classException) {

                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads the ids and keys again, typically after permissions are granted. Unlike init it does
     * not refresh androidId, and a missing key only shows a toast without stopping any setup.
     */
    public static void initKey(Activity mContext) {
        imei = MetaUtils.getIMEI(mContext);
        new_imei = MetaUtils.getIDFinal();
        appKey = MetaUtils.getAppKey(mContext);
        appPrivateKey = MetaUtils.getAppPrivateKey(mContext);
        mac = MetaUtils.getLocalMacAddress(mContext);
        adId = MetaUtils.getQdCode(mContext);
        if (StringUtils.isEmpty(appKey)) {
            Toast.makeText(mContext, "AndroidManifest.xml中未配置 PA_APP_KEY", Toast.LENGTH_LONG).show();
            return;
        }

        if (StringUtils.isEmpty(appPrivateKey)) {
            Toast.makeText(mContext, "AndroidManifest.xml中未配置 PA_APP_PRIVATE_KEY", Toast.LENGTH_LONG).show();
            return;
        }

    }

    /**
     * 拉起支付
     */
    private static void doPay(final PaayArg arg, final PPayCallback callback, PayRuleInfo ruleInfo) {
        // Second gate after pay's rule lookup: a rule that forbids payment ends with code 1015
        // before anything else runs.
        if (ruleInfo != null && !ruleInfo.isAllow_pay()) {
            callback.onPayFinished(1015);
            return;
        }
        // Stored before payCheck because payCheck reads mCallback, not the parameter.
        mCallback = callback;
        PayArgsCheckResult checkResult = payCheck();
        if (callback != null) {
            if (checkResult.getCode() != PayArgsCheckResult.CHECK_RESULT_OK) {
                callback.onPayFinished(checkResult.getCode());
            } else {
                //判断是否是游客  不允许游客充值
                try {
                    // If the saved account's rule JSON has pay_game 1, a notice screen opens with
                    // showType 2 and the payment ends with 1013. A parse error is printed, and
                    // payment continues.
                    AccountBean accountBean = AccountUtil.getInstance(mContext).getAccountData();
                    if (accountBean != null && StringUtils.isNotEmpty(accountBean.getRule())) {
                        LoginRuleBean loginRuleBean = JsonMapper.getInstance().fromJson(accountBean.getRule(), LoginRuleBean.class);
                        if (loginRuleBean != null && loginRuleBean.getPay_game() == 1) {
                            Intent intentN = new Intent(mContext, PANoticeDialogActivity.class);
                            intentN.putExtra("showType", 2);
                            mContext.startActivity(intentN);
                            callback.onPayFinished(1013);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Mode 2 with a page address goes to the H5 page with the caller's amount; every
                // other case opens PaayActivity.
                if (payType == 2 && StringUtils.isNotEmpty(payUrl)) {
                    //papa中心充值模式，支持游戏客户端传入金额
                    goH5Pay(arg, payUrl, callback);
                } else {
                    //papa中心充值模式，papa server确定金额
                    Intent intent = new Intent(mContext, PaayActivity.class);
                    mContext.startActivity(intent);
                }
            }
        }
    }

    /**
     * 跳转支付
     */
    public static void pay(final PaayArg arg, final PPayCallback callback) {
        // Saved before any check, so payCheck later sees this call's arguments.
        payArgs = arg;
        // Checks the cached field, not getUserInfo, so pay ends with 1006 until login or
        // getUserInfo has filled it.
        if (userInfo == null) {
            callback.onPayFinished(1006);
            return;
        }
        // Only a non-empty amount leads to a server round trip; otherwise the callback gets the
        // invalid-amount code at once.
        if (payArgs != null && !StringUtils.isEmpty(payArgs.MONEY_AMOUNT)) {
            PayTypeRequest request = new PayTypeRequest();
            request.setAd_id(adId);
            request.setApp_key(appKey);
            request.setDevice_type(getVendor());
            request.setImei(imei);
            request.setMac(mac);
            request.setNetwork_type("wifi");
            request.setVersion(RPCClient.VERSIONCODE);
            request.setUid(getUserInfo().getUid());
            request.setPay_amount(arg.MONEY_AMOUNT);
            // Asks the server for the pay rules that apply to this amount. A reply with an error,
            // or a failed request, ends with 5001.
            RPCClient.loadPayTypeCertification(request, new HttpCallback<CommonResponse<PayTypeResult>>() {
                @Override
                public void onSuccess(CommonResponse<PayTypeResult> response) {
                    if (response != null && response.getError() == 0) {
                        CommonResponseIn<PayTypeResult> responseIn = response.getData();
                        if (responseIn != null) {
                            PayTypeResult result = responseIn.getInfo();
                            //支付提示
                            PayRuleInfo ruleInfo = result.getPay_rule();
                            // A perfect_guide block takes precedence over pop_window. With
                            // neither, payment goes straight to doPay with the rule, and doPay
                            // still enforces allow_pay.
                            if (ruleInfo != null && ruleInfo.getPerfect_guide() != null) {
                                PerfectDialogManger manger = new PerfectDialogManger();
                                manger.showPerfectAccountDialog(getmContext(), ruleInfo.getPerfect_guide(), new DialogUtils.ConfirmDialogCall() {
                                    @Override
                                    public void onLeftClick() {
                                        // Left button: a close event of "killpay" cancels with
                                        // 1015; otherwise payment goes ahead only when allow_pay
                                        // is set.
                                        if ("killpay".equals(ruleInfo.getPerfect_guide().getClose_btn_event())) {
                                            callback.onPayFinished(1015);
                                        } else {
                                            if (ruleInfo.isAllow_pay()) {
                                                doPay(arg, callback, ruleInfo);
                                            } else {
                                                callback.onPayFinished(1015);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onRightClick() {
                                        // Right button: "killpay" cancels. Any other event calls
                                        // doPay, which again rejects the payment with 1015 when
                                        // allow_pay is false.
                                        if ("killpay".equals(ruleInfo.getPerfect_guide().getBtn_event())) {
                                            callback.onPayFinished(1015);
                                        } else {
                                            doPay(arg, callback, ruleInfo);
                                        }
                                    }
                                });
                            } else if (ruleInfo != null && ruleInfo.getPop_window() != null) {
                                PerfectWarmInfo info = ruleInfo.getPop_window();
                                // Copies allow_pay into the dialog data before the dialog is
                                // shown.
                                info.setComit(ruleInfo.isAllow_pay());
                                PerfectDialogManger manger = new PerfectDialogManger();
                                manger.showWarmDialog(mContext, ruleInfo.getPop_window(), new DialogUtils.ConfirmDialogCall() {
                                    @Override
                                    public void onLeftClick() {
                                        // Left button: continues to doPay unless the close event
                                        // is "killpay"; doPay still rejects the payment when
                                        // allow_pay is false.
                                        if ("killpay".equals(ruleInfo.getPop_window().getClose_btn_event())) {
                                            callback.onPayFinished(1015);
                                        } else {
                                            doPay(arg, callback, ruleInfo);
                                        }
                                    }

                                    @Override
                                    public void onRightClick() {
                                        // Right button: goes ahead when the button event is not
                                        // "killpay" or payment is allowed. Example: event
                                        // "killpay" with allow_pay true calls doPay; event
                                        // "killpay" with allow_pay false ends with 1015.
                                        if (!"killpay".equals(ruleInfo.getPop_window().getButton_event()) || ruleInfo.isAllow_pay()) {
                                            doPay(arg, callback, ruleInfo);
                                        } else {
                                            callback.onPayFinished(1015);
                                        }
                                    }
                                });
                            } else {
                                doPay(arg, callback, ruleInfo);
                            }
                        }
                    } else {
                        callback.onPayFinished(5001);
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    callback.onPayFinished(5001);
                }
            });
        } else {
            callback.onPayFinished(PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_AMOUNT);
            return;
        }
    }

    /**
     * 支付 直接拉起支付
     */
    public static void payv2(Context mContext, final PaayArg arg, final PPayCallback callback) {
        // Skips the server rule lookup and pay's userInfo check, going straight to validation and
        // the choice of mode. The Context parameter shadows mContext for the guest check and the
        // activity launches.
        mCallback = callback;
        payArgs = arg;
        PayArgsCheckResult checkResult = payCheck();
        if (callback != null) {
            if (checkResult.getCode() != PayArgsCheckResult.CHECK_RESULT_OK) {
                callback.onPayFinished(checkResult.getCode());
                Log.e("payCheck ", checkResult.getCode() + "    " + checkResult.getMessage());
            } else {
                //判断是否是游客  不允许游客充值
                try {
                    AccountBean accountBean = AccountUtil.getInstance(mContext).getAccountData();
                    if (accountBean != null && StringUtils.isNotEmpty(accountBean.getRule())) {
                        LoginRuleBean loginRuleBean = JsonMapper.getInstance().fromJson(accountBean.getRule(), LoginRuleBean.class);
                        if (loginRuleBean != null && loginRuleBean.getPay_game() == 1) {
                            Intent intentN = new Intent(mContext, PANoticeDialogActivity.class);
                            intentN.putExtra("showType", 2);
                            mContext.startActivity(intentN);
                            callback.onPayFinished(1013);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (payType == 2 && StringUtils.isNotEmpty(payUrl)) {
                    //papa中心充值模式，支持游戏客户端传入金额
                    goH5Pay(arg, payUrl, callback);
                } else {
                    //papa中心充值模式，papa server确定金额
                    Intent intent = new Intent(mContext, PaayActivity.class);
                    mContext.startActivity(intent);
                }
            }
        }
    }

    public static void goH5Pay(final PaayArg arg, String url, PPayCallback callback) {
        // Builds a signed H5 order from the caller's arguments and the saved account, then opens
        // ShareWebActivity with link type 3 pointing at url. Without a saved account it ends with
        // 5001.
        AccountBean accountBean = AccountUtil.getInstance(mContext).getAccountData();
        if (accountBean == null) {
            callback.onPayFinished(5001);
            return;
        }
        IntentDateBean intentDateBean = new IntentDateBean();
        intentDateBean.setLink_type(3);
        intentDateBean.setLink_type_val(url);
        AlipayH5Order order = new AlipayH5Order();
        order.setToken(accountBean.getToken());
        order.setApp_callback_url(arg.NOTIFY_URI);
        order.setApp_extra1(arg.APP_EXT1);
        order.setApp_extra2(arg.APP_EXT2);
        order.setApp_key(appKey);
        order.setApp_name(arg.APP_NAME);
        order.setApp_order_id(arg.APP_ORDER_ID);
        order.setApp_user_name(arg.APP_USER_NAME);
        order.setImei(imei);

        order.setOpenuid(accountBean.getUid());

        // Normalises the amount to two decimals, for example "6" becomes "6.00" and "0.5" becomes
        // "0.50". An amount that cannot be parsed shows a toast and ends with 5001.
        String payMoneyS = arg.MONEY_AMOUNT;
        try {
            float moneyFloat = Float.parseFloat(payMoneyS);
            DecimalFormat fnum = new DecimalFormat("##0.00");
            order.setPay_rmb(fnum.format(moneyFloat));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.getInstance(mContext).showToastSystem("充值金额不合法");
            callback.onPayFinished(5001);
            return;
        }
        order.setProduct_id(arg.PRODUCT_ID);
        order.setResource_id("1228139");
        order.setSid(0);
        order.setGame_server(arg.GAME_SERVER);
        order.setProduct_name(arg.PRODUCT_NAME);
        order.setUid(arg.APP_USER_ID);

        //签名
        intentDateBean.setCrc_link_type_val(SignUtils.signAlipayH5Order(order));
        Intent intent = new Intent(mContext, ShareWebActivity.class);
        intent.putExtra("key_intentdate", intentDateBean);
        mContext.startActivity(intent);

    }

    /**
     * 跳转用户中心界面
     *
     * @param context 上下文对象
     */
    public static void userCenter(Context context) {
        // Opens the main account screen with key "2"; NEW_TASK lets a non-activity context start
        // it. The floating window is stopped while that screen is open.
        Intent intent = new Intent(context, MGMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key", "2");
        context.startActivity(intent);
        //关闭小窗
        Intent intent1 = new Intent(context, FloatWindowService.class);
        context.stopService(intent1);
    }

    /**
     * 创建角色统计接口
     */
    public static void createRole(String roleName, String serverName) {
        // Reports the role as an active event of type 4, then sends the role-add request without a
        // callback, with district fixed to 1, and fires both statistics hooks.
        RPCClient.statisticActive(mContext, 4, roleName, 1, serverName);
        RoleAddRequest roleAddRequest = new RoleAddRequest();
        roleAddRequest.setAppKey(getAppKey());
        roleAddRequest.setAdId(adId);
        roleAddRequest.setImei(imei);
        roleAddRequest.setRoleName(roleName);
        roleAddRequest.setDistrict(1);//大区
        roleAddRequest.setServer(serverName);
        roleAddRequest.setToken(AccountUtil.getInstance(mContext).getToken());
        roleAddRequest.setUid(AccountUtil.getInstance(mContext).getUid());
        RPCClient.getRoleAdd(roleAddRequest, null);
        StatisticsFactory.getInfo().onCreateRoleEvent();
        StatFactory.createRole(roleName);

    }

    /**
     * 进入游戏统计接口
     */
    @Deprecated
    public static void enterGame(String roleName, String serverName) {
        // Sends only the active statistic of type 3; the four-argument enterGame calls this method
        // and then stores the role data.
        RPCClient.statisticActive(mContext, 3, roleName, 1, serverName);
    }

    /**
     * 校验token
     *
     * @param open_uid 用户id
     * @param token    用户token
     * @param next     校验token结果回调
     */
    public static void checkToken(int open_uid, String token, final CheckTokenCallback next) {
        // Asks the server to verify the uid and token and passes the outcome to next; a failed
        // request counts as invalid.
        CheckAuthTokenRequest request = new CheckAuthTokenRequest();
        request.setUid(open_uid);
        request.setApp_key(appKey);
        request.setToken(token);
        RPCClient.authCheckToken(request, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                next.onCheckToken(isTokenResponseValid(o));
            }

            @Override
            public void onFailed(Exception e) {
                next.onCheckToken(false);
            }
        });
    }

    /**
     * Either response wrapper is valid only with error 0. Null is invalid, and any other non-null
     * object counts as valid.
     */
    private static boolean isTokenResponseValid(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof AccountCommonResponse) {
            return ((AccountCommonResponse) o).getError() == 0;
        }
        if (o instanceof CommonResponse) {
            return ((CommonResponse) o).getError() == 0;
        }
        return true;
    }

    /**
     * 支付参数检查
     */
    private static PayArgsCheckResult payCheck() {
        // Starts from OK and replaces the code with the first check that fails, so each call
        // reports only one problem. A missing callback is checked before the context and also
        // shows a toast.
        PayArgsCheckResult result = new PayArgsCheckResult();
        result.setCode(PayArgsCheckResult.CHECK_RESULT_OK);
        result.setMessage("正常");
        if (mCallback == null) {
            result.setCode(PayArgsCheckResult.CHECK_RESULT_PAY_CALLBACK_NULL);
            result.setMessage("参数错误:回调函数未配置");
            if (mContext != null) {
                Toast.makeText(mContext, "参数错误:回调函数未配置", Toast.LENGTH_LONG).show();
            }
            return result;
        }

        // Without mContext, payArgs is not inspected at all and NOT_INIT is returned.
        if (mContext == null) {
            result.setCode(PayArgsCheckResult.NOT_INIT);
            result.setMessage("未初始化SDK,请在主Activity中调用PPayCenter.init方法");
        } else {
            // Only the literal "0" counts as zero here, so "0.00" passes this check.
            if (StringUtils.isEmpty(payArgs.MONEY_AMOUNT) || payArgs.MONEY_AMOUNT.equals("0")) {
                result.setCode(PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_AMOUNT);
                result.setMessage("参数错误:金额无效");
            } else if (StringUtils.isEmpty(payArgs.APP_ORDER_ID)) {
                result.setCode(PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_ORDER_ID);
                result.setMessage("参数错误:APP_APP_ORDER_ID无效");
            } else if (StringUtils.isEmpty(payArgs.APP_NAME)) {
                result.setCode(PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_APP_NAME);
                result.setMessage("参数错误:游戏名称无效");
            } else if (StringUtils.isEmpty(payArgs.APP_USER_ID)) {
                result.setCode(PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_APP_USER_ID);
                result.setMessage("参数错误:APP_USER_ID无效");
            } else if (StringUtils.isEmpty(payArgs.APP_USER_NAME)) {
                result.setCode(PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_APP_USER_NAME);
                result.setMessage("参数错误:APP_USER_NAME无效");
            } else if (StringUtils.isEmpty(payArgs.NOTIFY_URI)) {
                result.setCode(PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_NOTIFY_URI);
                result.setMessage("参数错误:NOTIFY_URI无效");
            } else if (payArgs.PA_OPEN_UID == 0) {
                result.setCode(PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_OPEN_UID);
                result.setMessage("参数错误:OPEN_UID无效");
            } else if (StringUtils.isEmpty(payArgs.PRODUCT_ID)) {
                result.setCode(PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_PRODUCT_ID);
                result.setMessage("参数错误:PRODUCT_ID无效");
            } else if (StringUtils.isEmpty(payArgs.PRODUCT_NAME)) {
                result.setCode(PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_PRODUCT_NAME);
                result.setMessage("参数错误:PRODUCT_NAME无效");
            } else if (StringUtils.isEmpty(appKey)) {
                result.setCode(PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_APP_KEY);
                result.setMessage("参数错误:APP_KEY无效");
            } else if (StringUtils.isEmpty(payArgs.GAME_SERVER)) {
                result.setCode(1014);
                result.setMessage("参数错误:区服 GAME_SERVER 不能为空");
            }

        }

        return result;

    }

    /**
     * 设置imei
     */
    public static void setImei(String imei) {
        PPayCenter.imei = imei;
    }

    /**
     * 获取Mac 地址，板载（华为盒子）盒子获取不到真是地址  设置一个默认值
     */
    public static String getMac() {
        // Returns the string "null" instead of an empty value, so requests always carry a
        // non-empty mac.
        if (TextUtils.isEmpty(mac)) {
            return "null";
        }
        return mac;
    }

    /**
     * 板载（华为盒子）盒子，调用该方法 登录成功
     */
    public static void loginFinish(Context context) {
        // Only reports login completion to the statistics endpoint.
        RPCClient.statisticLoginFinish(context);
    }

    /**
     * papa登录
     *
     * @param callBack 登录接口：
     */
    public static void login(final Context context, PPLoginCallBack callBack) {
        // Refreshes the device ids before the checks, so they are updated even when login then
        // refuses to run.
        imei = MetaUtils.getIMEI(context);
        new_imei = MetaUtils.getIDFinal();
        Log.d(TAG, "method login() called.");
        if (callBack == null) {
            Toast.makeText(context, "callBack为空", Toast.LENGTH_LONG).show();
            return;
        }
        // Each failed precondition is reported only by a toast; the callback is not called in
        // these cases.
        if (mContext == null || !isInited) {
            Toast.makeText(context, "未初始化SDK,请调用PPayCenter.init()方法", Toast.LENGTH_LONG).show();
            return;
        }
        if (!(mContext instanceof Activity)) {
            Toast.makeText(context, "PPayCenter.init()方法中的context不是一个activity", Toast.LENGTH_LONG).show();
            return;
        }
        if (StringUtils.isEmpty(appKey)) {
            Toast.makeText(context, "AndroidManifest.xml中未配置 PA_APP_KEY", Toast.LENGTH_LONG).show();
            return;
        }

        if (StringUtils.isEmpty(appPrivateKey)) {
            Toast.makeText(context, "AndroidManifest.xml中未配置 PA_APP_PRIVATE_KEY", Toast.LENGTH_LONG).show();
            return;
        }

        // Calls within 500 ms of the last accepted call are dropped silently. Example: taps at
        // 1000 and 1300 ms start one login, and a tap at 1600 ms starts another.
        long now = System.currentTimeMillis();
        if (now - lastTime < 500) {
            return;//防止短时间重复点击
        }
        lastTime = now;
        // Wrapper that the login screens report to. It sets up the websocket and heartbeat, adds
        // real-name data, forwards the result to the game, and then asks the server whether to
        // show an account ad or the guest notice.
        loginCallback = new PPLoginCallBack() {
            @Override
            public void onLoginFinish(LoginResult result) {
                StatisticsFactory.getInfo().onRegisterEvent();
                token = result.getToken();
                try {
                    // A non-numeric uid throws; the exception is caught, and login continues
                    // without the socket.
                    MyWebSocket.getWebSocket(Integer.parseInt(getUserInfo().getUid()), token,
                            MetaUtils.getGameId(context) + "", imei);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Real-name data comes from the saved account when its uid matches; otherwise the
                // birthday is the current date and the status is 2.
                RealNameStatus realNameStatus = getAccountRealNameV2(result.getOpenUid());
                result.setBirthday(realNameStatus.getBirthday());
                result.setRealNameStatus(realNameStatus.getRealNameStatus());

                // Removes pending heartbeats before posting, so repeated logins do not stack
                // parallel heartbeat chains.
                heartHandler.removeMessages(1);
                heartHandler.sendEmptyMessageDelayed(1, heartDelay);

                // loginSuccess is set only after the game's callback has returned.
                gameCallback.onLoginFinish(result);
                if (result.getCode() == LoginResult.LOGIN_CODE_SUCCESS) {
                    loginSuccess = true;//登陆成功，之后可显示悬浮窗
                    GameProcessManager.getInstance().startProcess();
                }
                try {
                    AdverPerfectAccountRequest request = new AdverPerfectAccountRequest();
                    request.setUid(result.getOpenUid() + "");
                    request.setToken(AccountUtil.getInstance(context).getToken());
                    request.setAccount_type(AccountUtil.getInstance(context).getAccountData().getAccount_type());
                    // Show type 1 opens AdvertActivity, 2 shows the ad strip, and 3 shows the
                    // guest notice, as does an unsuccessful reply or a failed request; other show
                    // types show nothing.
                    RPCClient.adverPerfectAccount(request, new HttpCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            try {
                                AccountCommonResponse<LoginResponseData> result = (AccountCommonResponse) o;
                                if (result != null && result.getError() == 0 && result.getData() != null) {
                                    if (result.getData().isIs_success() && result.getData().getUser_info() != null) {
                                        LoginAdBean adBean = result.getData().getUser_info();
                                        if (adBean.getShow_type() == 1) {
                                            Intent intent = new Intent(mContext, AdvertActivity.class);
                                            intent.putExtra("loginad", adBean);
                                            mContext.startActivity(intent);
                                        } else if (adBean.getShow_type() == 2) {
                                            ToastAccount3(adBean);
                                        } else if (adBean.getShow_type() == 3) {
                                            ToastAccount2();
                                        }
                                    } else {
                                        ToastAccount2();
                                    }
                                } else {
                                    ToastAccount2();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(Exception e) {
                            ToastAccount2();

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Any account-change prompt shows the guest notice, whatever showType is.
        changeAccoutCallback = new ChangeAccoutCallback() {
            @Override
            public void onShowPoPo(int showType) {
                ToastAccount2();
            }
        };
        gameCallback = callBack;

        //关闭小窗
        Intent intent = new Intent(context, FloatWindowService.class);
        // Hides the floating window while login is in progress.
        context.stopService(intent);

        loadingDialog = DialogUtils.createLoadingDialog(context, "加载请稍后");
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // The login UI opens only after the update check resolves. Every path there dismisses
        // loadingDialog and then either shows the update dialog or calls startLoginAfterUpdate.
        checkUpdate(context, loginCallback);//进行更新检测

    }


    private static void startLoginAfterUpdate(Context context, final PPLoginCallBack callBack) {
        // With no saved account, or with auto-login turned off, the full login screen opens;
        // otherwise the auto-login dialog is shown and reports through callBack. If the dialog
        // fails to show, the error is printed and no screen opens.
        AccountBean accountBean = AccountUtil.getInstance(mContext).getAccountData();
        boolean is_auto = PrefUtil.getInstance(context).getAutoLogin();
        if (accountBean == null || !is_auto) {//为空之间调转登陆注册
            Intent intent = new Intent(mContext, PALoginActivity.class);
            mContext.startActivity(intent);
        } else {
            PALoginDialog loginDialog = new PALoginDialog(mContext, R.style.loginLodingDialog, callBack);
            try {
                loginDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private static void showUpdateDialog(final Context context, AppUpdateData appUpdateData) {
        // Continuing to login from the dialog uses the loginCallback field, not a parameter, so a
        // later login call changes where the result goes.
        UpdateDialog dialog = DialogUtils.createUpdateDialog(context, appUpdateData, new AppUpdateCallBack() {
            @Override
            public void startLogin() {
                startLoginAfterUpdate(context, loginCallback);
            }
        });
        if (dialog != null) {
            dialog.show();
        }
    }

    public static void showWebAdDialog(Context context) {
        WebAdDialog dialog = new WebAdDialog(context, R.style.MyDialog);
        dialog.show();
    }

    /**
     * 游戏更新检测功能
     */
    private static void checkUpdate(final Context context, final PPLoginCallBack callBack) {
        // Any exception, failed request, or reply that asks for no update falls through to
        // startLoginAfterUpdate.
        try {
            CheckUpdateRequest checkUpdateRequest = new CheckUpdateRequest();
            checkUpdateRequest.setAppKey(appKey);
            checkUpdateRequest.setVersionCode(RPCClient.VERSIONCODE);
            checkUpdateRequest.setVersionName(RPCClient.VERSION);
            RPCClient.checkUpdate(checkUpdateRequest, new HttpCallback() {
                @Override
                public void onSuccess(Object object) {
                    //没有数据  直接登陆
                    try {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        AccountCommonResponse<AppUpdateData> data = (AccountCommonResponse<AppUpdateData>) object;
                        if (data != null && data.getError() == 0) {
                            AppUpdateData appUpdateData = data.getData();
                            if (appUpdateData != null) {
                                int updateType = appUpdateData.getGame_upgrade_type();
                                String packageName = appUpdateData.getSdk_package();
                                int version = 0;
                                try {
                                    // An sdk_version that cannot be parsed leaves version at 0, so
                                    // type 2 then prompts only when the package is missing.
                                    version = Integer.parseInt(appUpdateData.getSdk_version());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ApkUtil.APKInfo apkInfo = ApkUtil.getInstance().getInstallAPKInfo(context, packageName);

                                int apkVersion = apkInfo.getVersionCode();
                                // Type 1 always prompts. Type 2 prompts when the package is
                                // missing or its versionCode is below sdk_version; for example,
                                // installed 5 against 7 prompts, and 7 against 7 does not. Other
                                // types go straight to login.
                                if (updateType == 1) {
                                    showUpdateDialog(context, appUpdateData);
                                    return;
                                } else if (updateType == 2) {
                                    if (apkInfo == null || StringUtils.isEmpty(apkInfo.getPackageName())) {
                                        //调起更新弹窗
                                        showUpdateDialog(context, appUpdateData);
                                        return;
                                    }
                                    //对比更新数字
                                    if (apkVersion < version) {
                                        showUpdateDialog(context, appUpdateData);
                                        return;
                                    }
                                }


                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startLoginAfterUpdate(context, callBack);

                }

                @Override
                public void onFailed(Exception e) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    startLoginAfterUpdate(context, callBack);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            startLoginAfterUpdate(context, callBack);
        }

    }

    private static void setUrl(ResourceUrlResponse response) {
        // Points RPCClient's endpoint fields at the bases the server provided and caches the whole
        // response, so the next init can apply it through getLocalRootResourceData.
        if (response != null) {
            RPCClient.PAPA_ACCOUNTROOT = response.getSdk_function_url();
            RPCClient.PAPA_SDK_ROOT = response.getData_function_url();
            RPCClient.PAPA_FORUM_ROOT_ROOT = response.getForum_function_url();
            RPCClient.PAPAPAYROOT = response.getWufan_pay_function_url();
            RPCClient.PAPA_ROOT_URL_LB = response.getLb_data_function_url();
            RPCClient.PAPA_SOCKET_URL = response.getMsg_function_url();
            RPCClient.PAPA_POINT_ROOT = response.getCp_role_info_url();
            RPCClient.SDK_ANTI_ADDICTION_URL = response.getAnti_addiction_url();
            String json = JsonMapper.getInstance().toJson(response);
            PrefUtil.getInstance(mContext).putResourceUrl(json);
        }
    }

    private static void setResourceIcon(ResourceIconResponse response) {

        // Caches the icon config in prefs and hands it to RPCClient.
        if (response != null) {
            String json = JsonMapper.getInstance().toJson(response);
            PrefUtil.getInstance(mContext).putResourceIcon(json);
            RPCClient.response = response;
        }
    }

    private static void loadRootConfig() {
        // Fetches the SDK config. On error 0 it sets the agreement page, the endpoints, the icons,
        // the welfare, real-name and location settings in AuthenticationManager, and the one-key
        // login flag. Failures are ignored, so the values cached by init stay in place.
        SdkBaseRequest request = new SdkBaseRequest();
        request.setNetwork_type(NetWorkUtils.getNetworkType(mContext, null));
        RPCClient.getConfig(request, new HttpCallback() {
            @Override
            public void onSuccess(Object object) {
                CommonResponse<SdkConfigResponce> data = (CommonResponse<SdkConfigResponce>) object;
                if (data != null && data.getError() == 0) {
                    CommonResponseIn<SdkConfigResponce> dataIn = data.getData();
                    if (dataIn != null) {
                        SdkConfigResponce responce = dataIn.getInfo();
                        // Replaces the agreement address that getLocalRootResourceData patched
                        // with the key.
                        RPCClient.HTML_AGREEMENT = responce.getUser_agreement();
                        ResourceUrlResponse resourceUrlResponse = responce.getResource_url();
                        setUrl(resourceUrlResponse);
                        //设置图片信息
                        ResourceIconResponse resourceIconResponse = responce.getIcon();
                        setResourceIcon(resourceIconResponse);
                        // 获取极光一键登录类型
                        JverificationLoginStatusInfo jverificationLoginResponse = responce.getFlash_login();
                        WelfareInfo welfareInfo = responce.getLogin_welfare();
                        AuthenticationManager.getInstance().setWelfareInfo(welfareInfo);
                        initJiGuangLoginType(jverificationLoginResponse);
                        // SDK 防沉迷开关；
                        AuthenticationManager.getInstance().setAuthenticationInfo(responce.getRealname_authentication());
                        //初始化定位信息；
                        LocationInfo locationInfo = responce.getPosition_data();
                        AuthenticationManager.getInstance().setLocationInfo(locationInfo);

                        // One-key login is on only when the shanyan block exists and its enabled
                        // value is positive.
                        if (responce.getShanyan() != null && responce.getShanyan().getEnabled() > 0) {
                            RPCClient.isShanYanOpen = true;
                        } else {
                            RPCClient.isShanYanOpen = false;
                        }
                        // Signals completion to sdkHandle; the handler's case for this message
                        // takes no action.
                        sdkHandle.sendEmptyMessage(ON_ICONLOAD_FINISH);
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {

            }
        });

    }

    private static void initJiGuangLoginType(JverificationLoginStatusInfo codeResponse) {
    }

    //获取本地的root 和 资源data
    private static void getLocalRootResourceData() {
        try {
            // Replaces everything after the first "app_key=" with this app's key; for example
            // "...?app_key=old" becomes "...?app_key=" followed by the manifest key.
            // String.valueOf first turns a null field into "null".
            RPCClient.HTML_AGREEMENT = String.valueOf(RPCClient.HTML_AGREEMENT).replaceFirst("app_key=.*", "app_key=") + MetaUtils.getAppKey(mContext);
            ResourceUrlResponse response = JsonMapper.getInstance().fromJson(PrefUtil.getInstance(mContext).getResourceUrl(), ResourceUrlResponse.class);
            if (response != null && !response.equals("")) {
                RPCClient.PAPA_ACCOUNTROOT = response.getSdk_function_url();
                RPCClient.PAPA_SDK_ROOT = response.getData_function_url();
                RPCClient.PAPAPAYROOT = response.getWufan_pay_function_url();
                RPCClient.PAPA_ROOT_URL_LB = response.getLb_data_function_url();
                // The point and socket roots are overwritten only when the cache holds a value, so
                // their current values survive an incomplete cache.
                if (StringUtils.isNotEmpty(response.getCp_role_info_url())) {
                    RPCClient.PAPA_POINT_ROOT = response.getCp_role_info_url();
                }
                if (StringUtils.isNotEmpty(response.getMsg_function_url())) {
                    RPCClient.PAPA_SOCKET_URL = response.getMsg_function_url();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取当前账号是否实名的状态
     */
    public static int getAccountRealName(int uid) {
        // Uses the cached userInfo rule when its uid matches, then the saved account's rule JSON,
        // and returns 2 when neither applies.
        if (userInfo != null && userInfo.getRule() != null && (uid + "").equals(userInfo.getUid())) {
            return userInfo.getRule().getAutonym();
        }
        AccountBean accountBean = AccountUtil.getInstance(mContext).getAccountData();
        if (accountBean != null && uid == accountBean.getUid()) {
            String rule = accountBean.getRule();
            if (StringUtils.isNotEmpty(rule)) {
                LoginRuleBean ruleBean = JsonMapper.getInstance().fromJson(rule, LoginRuleBean.class);
                if (ruleBean != null) {
                    return ruleBean.getAutonym();
                }
            }
        }
        return 2;
    }

    /**
     * 获取当前账号是否实名的状态
     */
    public static RealNameStatus getAccountRealNameV2(int uid) {
        // When no matching account rule exists, the status is 2 and the birthday is the current
        // time formatted by DateUtils.
        AccountBean accountBean = AccountUtil.getInstance(mContext).getAccountData();
        if (accountBean != null && uid == accountBean.getUid()) {
            String rule = accountBean.getRule();
            if (StringUtils.isNotEmpty(rule)) {
                LoginRuleBean ruleBean = JsonMapper.getInstance().fromJson(rule, LoginRuleBean.class);
                if (ruleBean != null) {
                    RealNameStatus status = new RealNameStatus();
                    status.setBirthday(ruleBean.getBirthday());
                    status.setRealNameStatus(ruleBean.getAutonym());
                    return status;
                }
            }
        }
        RealNameStatus status = new RealNameStatus();
        status.setBirthday(DateUtils.longToStrTimeYYYMM(System.currentTimeMillis()));
        status.setRealNameStatus(2);
        return status;
    }

    /**
     * 进入游戏服务
     *
     * @param roleName 角色名称
     * @param serverId 区服id
     * @param roleId   角色id
     */
    public static void enterGame(String roleName, String serverId, String roleId, String roleLevel) {
        // Reports the type-3 statistic, then saves the role as JSON in prefs and sends it. Any
        // error, including a missing saved account, is printed and ignored.
        enterGame(roleName, serverId);
        try {
            RoleDataAddRequest request = new RoleDataAddRequest();
            request.setRoleName(roleName);
            request.setDistrict(1);
            request.setServer(serverId);
            request.setRoleId(roleId);
            request.setRolePower(roleLevel);
            request.setUid(AccountUtil.getInstance(mContext).getAccountData().getUid());
            PrefUtil.getInstance(mContext).putRoleInfo(JsonMapper.getInstance().toJson(request));
            RPCClient.roleDataAdd(request, new HttpCallback() {
                @Override
                public void onSuccess(Object o) {
                }

                @Override
                public void onFailed(Exception e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 拉起登录公告界面
     *
     * @param result 登录结果 ；返回用户登录信息token 昵称等
     */
    public static void loadNotice(LoginResult result) {
        // Opens the notice screen and passes it the login result.
        Intent intent = new Intent(mContext, PANoticeDialogActivity.class);
        intent.putExtra("papaResult", result);
        mContext.startActivity(intent);
    }

    public static void initChangAccountCallback(PPChangeAccountCallBack changeAccount) {
        changeAccountCallBack = changeAccount;
    }


    /**
     * 拉起登录注册界面
     *
     * @param callBack 登录回调 用于切换账号后回调数据
     */
    public static void changeAccount(final PPLoginCallBack callBack) {
        // Unlike login, this skips the update check, the duplicate-tap guard and the key checks,
        // and opens the login screen directly.
        if (mContext == null) {
            Log.e(TAG, "please invoke method PPayCenter.init.");
            return;
        }
        gameCallback = callBack;
        loginCallback = new PPLoginCallBack() {
            @Override
            public void onLoginFinish(LoginResult result) {
                StatisticsFactory.getInfo().onRegisterEvent();
                // Real-name data, the socket and the heartbeat are set up only for a successful
                // result; the game still hears failures.
                if (result.getCode() == LoginResult.LOGIN_CODE_SUCCESS) {
                    RealNameStatus realNameStatus = getAccountRealNameV2(result.getOpenUid());
                    result.setBirthday(realNameStatus.getBirthday());
                    result.setRealNameStatus(realNameStatus.getRealNameStatus());
                }
                gameCallback.onLoginFinish(result);
                if (result.getCode() == LoginResult.LOGIN_CODE_SUCCESS) {
                    token = result.getToken();
                    MyWebSocket.getWebSocket(Integer.parseInt(getUserInfo().getUid()), token, MetaUtils.getGameId(mContext) + "", imei);
                    heartHandler.removeMessages(1);
                    heartHandler.sendEmptyMessageDelayed(1, heartDelay);
                    if (result.getCode() == LoginResult.LOGIN_CODE_SUCCESS) {
                        loginSuccess = true;
                        AuthenticationManager.getInstance().getAuthenticationInfo().isLogin_certification();
                    }
                }
            }
        };
        Intent intent = new Intent(mContext, PALoginActivity.class);
        mContext.startActivity(intent);
        //关闭小窗
        mContext.stopService(new Intent(mContext, FloatWindowService.class));
    }

    /**
     * Single popup slot shared by the notice strips and the dismiss listener and runnable classes;
     * ToastAccount2 and the String-argument ToastAccount3 show nothing while it is set.
     */
    static PopupWindow mPopWindow = null;

    /**
     * 游客账号提示条：点击跳转账号页面，可关闭，5秒后自动关闭
     */
    public static void ToastAccount2() {
        // Only guest accounts, whose account name contains "游客", get the strip.
        if (mPopWindow != null || !AccountUtil.getInstance(mContext).getAccountData().getAccount().contains("游客")) {
            return;
        }
        final View contentView = LayoutInflater.from(mContext).inflate(R.layout.papasdk_account_notice, null);
        LinearLayout ll_show = contentView.findViewById(R.id.ll_show);
        ll_show.setOnClickListener(new AccountNoticeClickListener(ll_show));
        contentView.findViewById(R.id.btn_close).setOnClickListener(new PopupDismissClickListener());
        final Handler handler = new Handler();
        final Runnable autoDismiss = new PopupDismissRunnable();
        // Full width (-1 is MATCH_PARENT) and 200 px high. The transparent background and the
        // non-focusable window keep the strip from taking focus away from the game.
        mPopWindow = new PopupWindow(contentView, -1, 200, true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setFocusable(false);
        // Both the close button and the timeout end here; the listener cancels the pending timeout
        // and frees the slot for the next strip.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                handler.removeCallbacks(autoDismiss);
                mPopWindow = null;
            }
        });
        mPopWindow.showAtLocation(contentView, Gravity.TOP, 0, 0);
        // Closes the strip automatically after 5 s.
        handler.postDelayed(autoDismiss, 5000);
    }

    /**
     * Remaining milliseconds of the current ToastAccount3 countdown; the timer thread writes it
     * and the UI thread reads it.
     */
    static int countDownTime;

    /**
     * Shows a strip with the given content and button text, counting down from time ms, or from
     * 5000 when time is 0. A timer ticks every second off the UI thread and posts the display
     * update. Once the remaining seconds drop below zero, the popup is dismissed and the timer
     * stops. Example: time 3000 shows 3s, then (2s), (1s), (0s), and the next tick closes it.
     */
    public static synchronized void ToastAccount3(String content, String btnText, int time, final DialogUtils.ConfirmDialogCall call) {
        if (mPopWindow != null) {
            return;
        }
        final View contentView = LayoutInflater.from(mContext).inflate(R.layout.papasdk_perfect_popu_dialog, null);
        mPopWindow = new PopupWindow(contentView, -1, 200, true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setFocusable(false);
        mPopWindow.showAtLocation(contentView, Gravity.TOP, 0, 0);
        TextView textView = contentView.findViewById(R.id.iv_content);
        final TextView iv_count_time = contentView.findViewById(R.id.iv_count_time);
        countDownTime = 5 * 1000;
        if (time != 0) {
            countDownTime = time;
        }
        String text = String.format("%ds", countDownTime / 1000);
        iv_count_time.setText(text);
        if (StringUtils.isNotEmpty(content))
            textView.setText(content);
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                countDownTime -= 1000;
                iv_count_time.post(new Runnable() {
                    @Override
                    public void run() {
                        int t = countDownTime / 1000;
                        if (t < 0) {
                            mPopWindow.dismiss();
                            mPopWindow = null;
                            timer.cancel();
                        }
                        String text = String.format("(%ds)", t);
                        iv_count_time.setText(text);
                    }
                });

            }
        };
        timer.scheduleAtFixedRate(task, 1000, 1000);

        Button btn = contentView.findViewById(R.id.btn_perfect);
        if (StringUtils.isNotEmpty(btnText))
            btn.setText(btnText);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping the timer first keeps the countdown from dismissing the popup during
                // the 500 ms delay.
                timer.cancel();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        call.onRightClick();
                        mPopWindow.dismiss();
                        mPopWindow = null;
                    }
                }, 500);
            }
        });

    }

    public static void ToastAccount3(LoginAdBean adBean) {
        // Ad variant: reports a visit event, shows the ad title and icons for 5 s, and on a button
        // tap hides the content, sends a click event and, after 500 ms, opens the ad's jump link.
        try {
            VistPage stat = new VistPage(mContext);
            stat.setGroupName("accountNoticeTitleAd");
            stat.setPageName("完善账户提示条广告");
            StatMainBean<VistPage> mainBean = new StatMainBean<>();
            mainBean.setData(stat);
            mainBean.setEvent(Event.sdkVistPage.name());
            RPCClient.sendPoint(JsonMapper.getInstance().toJson(mainBean), MetaUtils.getIMEI(mContext), new HttpCallback() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onFailed(Exception e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        final View contentView = LayoutInflater.from(mContext).inflate(R.layout.papasdk_login_loding_layout_ad, null);
        mPopWindow = new PopupWindow(contentView, -1, 200, true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setFocusable(false);
        mPopWindow.showAtLocation(contentView, Gravity.TOP, 0, 0);
        ImageView adview = contentView.findViewById(R.id.adview);
        TextView loginMessage = contentView.findViewById(R.id.loginMessage);
        loginMessage.setText(adBean.getTitle_copywriting());
        LinearLayout ll_show = contentView.findViewById(R.id.ll_show);
        ImageLoader.load(adview, adBean.getTitle_icon());

        // No dismiss listener is set on this popup, so this delayed task clears the slot.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPopWindow.dismiss();
                mPopWindow = null;
            }
        }, 5000);
        ImageView btn = contentView.findViewById(R.id.changeAccount);
        ImageLoader.load(btn, adBean.getTitle_btn_icon());
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        IntentUtil.getInstance(mContext).start(mContext, adBean.getTitle_jump_url());
                    }
                }, 500);
                // Hides the strip's content at once; the popup window itself closes when the 5 s
                // timer fires.
                ll_show.setVisibility(View.GONE);
                try {
                    VistPage stat = new VistPage(mContext);
                    stat.setGroupName("accountNoticeTitleAd");
                    stat.setPageName("完善账户提示条广告");
                    StatMainBean<VistPage> mainBean = new StatMainBean<>();
                    mainBean.setData(stat);
                    mainBean.setEvent(Event.sdkClickPage.name());
                    RPCClient.sendPoint(JsonMapper.getInstance().toJson(mainBean), MetaUtils.getIMEI(mContext), new HttpCallback() {
                        @Override
                        public void onSuccess(Object o) {

                        }

                        @Override
                        public void onFailed(Exception e) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 退出登录接口
     *
     * @param activity 上下文
     * @param callback 退出登录回调接口
     */
    public static void loginOut(Activity activity, int openUid, final PpaLogoutCallback callback) {
        // DialogUtils builds the logout confirmation and receives the callback and uid.
        Dialog dialog = DialogUtils.doLogout(activity, callback, openUid);
        dialog.show();
    }


    /**
     * 所有activity调用 悬浮窗控制
     */
    public static void onResume(Context context) {
        // Restarts the floating window only after a successful login, and resumes game-process
        // tracking; onPause stops the window again.
        StatisticsFactory.getInfo().onResume(context);
        if (loginSuccess && context != null) {
            //开启新的服务;
            Intent intent = new Intent(context, FloatWindowService.class);
            context.startService(intent);
        }
        GameProcessManager.getInstance().pause(false);
    }

    /**
     * 所有activity调用 悬浮窗控制
     */
    public static void onPause(Context context) {
        // Pauses game-process tracking and stops the floating window whenever the host activity
        // leaves the foreground.
        GameProcessManager.getInstance().pause(true);
        if (context != null) {
            //关闭小窗
            Intent intent = new Intent(context, FloatWindowService.class);
            context.stopService(intent);
        }
    }

    /**
     * 所有activity调用 悬浮窗控制
     */
    public static void onStop(Context context) {
        StatisticsFactory.getInfo().onStop(context);
        GameProcessManager.getInstance().pause(true);
    }

    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Ignores the results and re-reads the ids and keys through initKey, so granted
        // permissions take effect without another init.
        initKey(activity);
    }

    /**
     * 退出程序
     *
     * @param context 摧毁游戏小窗 必须调用方法
     */
    public static void destroy(Context context) {
        // Closes the websocket and stops the floating window; unlike destroy(), it leaves the OAID
        // observer and the exit statistic untouched.
        Logger.d("method destroy() called.");
        isInited = false;
        MyWebSocket.close();
        if (context != null) {
            //关闭小窗
            Intent intent = new Intent(context, FloatWindowService.class);
            context.stopService(intent);
        }
    }

    /**
     * 退出程序
     */
    public static void destroy() {
        // Detaches the OAID observer, sends the exit statistic, closes the websocket and stops the
        // floating window through mContext.
        AppLog.setOaidObserver(null);
        StatisticsFactory.getInfo().onExitApp();
        Logger.d(" destroy() called.");
        isInited = false;
        MyWebSocket.close();
        if (mContext != null) {
            //关闭小窗
            Intent intent = new Intent(mContext, FloatWindowService.class);
            mContext.stopService(intent);
        }
    }

    /**
     * 获取网络信息
     *
     * @return int 1:wifi ;2 :4G  3 :3G ;4其他；
     */
    public static int getCurrentNetType(Context context) {
        // Starts at 4, so no network, non-mobile types and unlisted mobile subtypes all report 4.
        // Example: LTE gives 2, HSDPA gives 3 and EDGE gives 4.
        int nType = 4;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                nType = 1;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                int networkType = info.getSubtype();
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS: // 联通2g 电信1x
                    case TelephonyManager.NETWORK_TYPE_EDGE: // 移动2.75g cdma
                        // 2g不能使用
                    case TelephonyManager.NETWORK_TYPE_CDMA: // 电信2g
                        nType = 4;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA: // 联通3g
                    case TelephonyManager.NETWORK_TYPE_EVDO_B: // 电信3g
                    case TelephonyManager.NETWORK_TYPE_UMTS: // 联通3g
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:// 电信3g
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:// 电信3g
                        nType = 3;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE: // 4g
                        nType = 2;
                        break;
                    default:
                        nType = 4;
                        break;
                }
            }
        }
        return nType;
    }


    /**
     * 退出游戏
     *
     * @param code 状态码
     */
    public static void exitGame(int code) {
        // Ignores code and ends the process with status 0.
        System.exit(0);
    }


    public synchronized static void initPropty(Context context) {
        // Reads versionName and the app label; when labelRes is 0, appName keeps the package name.
        try {
            // 包管理操作管理类
            PackageManager pm = context.getPackageManager();
            //获取到包的中清单文件 AndroidManifest.xml 封装的对象 (获取清单配置中的所有信息)
            PackageInfo packinfo = pm.getPackageInfo(
                    context.getPackageName(), 0);
            appVersion = packinfo.versionName;
            appName = packinfo.packageName;
            int labelRes = packinfo.applicationInfo.labelRes;
            if (labelRes > 0) {
                appName = context.getResources().getString(labelRes);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
