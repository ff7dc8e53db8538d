/*
 * Holds the SDK's server roots as static fields shared by every caller, together with static calls
 * that reach them. Each public call picks a root, appends a path, and gets its parameters from the
 * request object. It names the answer type through accountResponse or commonResponse. post and
 * postJson then pass everything to call, which does the I/O on EXECUTOR. The statistics helpers
 * serialise StatActiveRequest or StatStartAppRequest to JSON and send it without a callback,
 * except for activation. The static block seeds every root from serverBase when the class is first
 * used, so the roots are null if PPayCenter's context cannot be read at that moment.
 */
package com.calrarex.pay.pa.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.calrarex.pay.core.HttpUtils;
import com.calrarex.pay.core.JsonMapper;
import com.calrarex.pay.core.MetaUtils;
import com.calrarex.pay.core.PrefUtil;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.dto.AccountCommonResponse;
import com.calrarex.pay.pa.dto.AdUrlRequest;
import com.calrarex.pay.pa.dto.AdUrlResponse;
import com.calrarex.pay.pa.dto.AdverPerfectAccountRequest;
import com.calrarex.pay.pa.dto.AppUpdateData;
import com.calrarex.pay.pa.dto.AutienticationResponse;
import com.calrarex.pay.pa.dto.BindMobileRequest;
import com.calrarex.pay.pa.dto.CheckAuthTokenRequest;
import com.calrarex.pay.pa.dto.CheckIdentityRequest;
import com.calrarex.pay.pa.dto.CheckTokenResponse;
import com.calrarex.pay.pa.dto.CheckUpdateRequest;
import com.calrarex.pay.pa.dto.CommonResponse;
import com.calrarex.pay.pa.dto.DynamicPassRequest;
import com.calrarex.pay.pa.dto.FindAccountByMobileRequest;
import com.calrarex.pay.pa.dto.FindAccountByiemiRequest;
import com.calrarex.pay.pa.dto.FindAccountResponse;
import com.calrarex.pay.pa.dto.GameProcessResponse;
import com.calrarex.pay.pa.dto.GetCodeByMobileRequest;
import com.calrarex.pay.pa.dto.GetMobileBody;
import com.calrarex.pay.pa.dto.GetSdkMainRequest;
import com.calrarex.pay.pa.dto.GetSdkMainResponse;
import com.calrarex.pay.pa.dto.GetVerificationCodeRequest;
import com.calrarex.pay.pa.dto.InquiryAccountRequest;
import com.calrarex.pay.pa.dto.InquiryAccountResponse;
import com.calrarex.pay.pa.dto.JverificationLoginRequest;
import com.calrarex.pay.pa.dto.LoginRequest;
import com.calrarex.pay.pa.dto.LoginResponse;
import com.calrarex.pay.pa.dto.LoginResponseData;
import com.calrarex.pay.pa.dto.MobileLoginRequest;
import com.calrarex.pay.pa.dto.MobileRegisterRequest;
import com.calrarex.pay.pa.dto.MobileResponse;
import com.calrarex.pay.pa.dto.PayCheckRequest;
import com.calrarex.pay.pa.dto.PayTypeRequest;
import com.calrarex.pay.pa.dto.PayTypeResult;
import com.calrarex.pay.pa.dto.RealnameAuthRequest;
import com.calrarex.pay.pa.dto.RegisterInstantRequest;
import com.calrarex.pay.pa.dto.RegisterInstantResponse;
import com.calrarex.pay.pa.dto.ResetPasswordRequest;
import com.calrarex.pay.pa.dto.ResourceIconResponse;
import com.calrarex.pay.pa.dto.RoleAddRequest;
import com.calrarex.pay.pa.dto.RoleDataAddRequest;
import com.calrarex.pay.pa.dto.SdkBaseRequest;
import com.calrarex.pay.pa.dto.SdkConfigResponce;
import com.calrarex.pay.pa.dto.ShowMsgRequest;
import com.calrarex.pay.pa.dto.ShowMsgResponse;
import com.calrarex.pay.pa.dto.StatActiveRequest;
import com.calrarex.pay.pa.dto.StatData;
import com.calrarex.pay.pa.dto.StatStartAppRequest;
import com.calrarex.pay.pa.dto.ThirdRegisterInstantRequest;
import com.calrarex.pay.pa.dto.TouristLoginRequest;
import com.calrarex.pay.pa.dto.VerifyCodeRequest;
import com.calrarex.pay.pa.dto.VerifyCodeResponse;
import com.calrarex.pay.pa.dto.WalletRequest;
import com.calrarex.pay.pa.dto.WalletResponse;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The platform server's calls. Each posts its request's signed parameters to a root plus a path
 * on a background thread, parses the answer into the type its callers cast to and hands it to
 * exactly one of onSuccess / onFailed on the main thread (a null callback is allowed). A failed
 * request or an answer that does not parse goes to onFailed.
 * <p>
 * The configuration call goes to the server named by the manifest meta-data PA_SERVER_URL; its
 * answer sets the other roots (PPayCenter.setUrl), which start out as that same base.
 */
public class RPCClient {
    /**
     * Sent as the version argument of signed requests such as FindAccountByiemiRequest. It is also
     * the SDK version in every statistics record built here.
     */
    public static String VERSION = "1.0.0";
    public static int VERSIONCODE = 1;
    /**
     * Passed to every HttpUtils post as its debug flag.
     */
    public static boolean isDebug = false;
    public static boolean isShanYanOpen = false;
    public static String HTML_AGREEMENT;
    /** accounts, codes, messages, roles and gifts */
    public static String PAPA_ACCOUNTROOT;
    /** statistics */
    public static String PAPA_SDK_ROOT;
    public static String PAPA_FORUM_ROOT_ROOT;
    /**
     * Root of the pay-type, certification pay-type, wallet and pay-check calls.
     */
    public static String PAPAPAYROOT;
    /** activation reports */
    public static String PAPA_ROOT_URL_LB;
    /** host:port/path of the message socket, without a scheme */
    public static String PAPA_SOCKET_URL;
    /** role data and page points */
    public static String PAPA_POINT_ROOT;
    /** real-name checks and the game-process poll */
    public static String SDK_ANTI_ADDICTION_URL;
    /**
     * Cache filled by getIconResponce. Once it is non-null, it is returned without reading
     * preferences again.
     */
    public static ResourceIconResponse response;

    /**
     * A cached pool runs each call on an idle worker if there is one, otherwise on a new thread.
     * Several requests can therefore be in flight at once, and their callbacks may arrive in any
     * order.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    static {
        // Runs once, when RPCClient is first used. Every root starts as the same base and keeps it
        // until something assigns a new value.
        String base = serverBase();
        PAPA_ACCOUNTROOT = PAPA_SDK_ROOT = PAPA_FORUM_ROOT_ROOT = PAPAPAYROOT = base;
        PAPA_ROOT_URL_LB = PAPA_POINT_ROOT = SDK_ANTI_ADDICTION_URL = base;
        PAPA_SOCKET_URL = base == null ? null : base.replaceFirst("^\\w+://", "") + "/ws";
        // Ends in app_key=, so text appended to this string becomes that query value.
        HTML_AGREEMENT = base + "/static/agreement.html?app_key=";
    }

    /**
     * The meta-data PA_SERVER_URL of the game's manifest, or null before PPayCenter.init.
     */
    public static String serverBase() {
        // A null context or a manifest without a meta-data bundle throws, and that is turned into
        // null here. A missing key also yields null, from Bundle.getString.
        try {
            Context context = PPayCenter.getmContext();
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("PA_SERVER_URL");
        } catch (Exception e) {
            return null;
        }
    }

    public static ResourceIconResponse getIconResponce(Context context) {
        // A parse that yields null leaves the cache empty, so the next call reads preferences
        // again. A cached value does not follow later changes to the stored JSON.
        if (response == null) {
            response = JsonMapper.getInstance().fromJson(PrefUtil.getInstance(context).getResourceIcon(), ResourceIconResponse.class);
        }
        return response;
    }

    public static void getConfig(SdkBaseRequest request, HttpCallback cb) {
        // Uses serverBase() itself rather than a root field, so configuration always goes to the
        // manifest's server, even after its answer has moved the other roots.
        post(serverBase() + "/sdk/config", request.MD5SignArgs(), commonResponse(SdkConfigResponce.class), cb);
    }

    public static void checkUpdate(CheckUpdateRequest request, HttpCallback cb) {
        // This call and the account calls below post to PAPA_ACCOUNTROOT and parse an
        // AccountCommonResponse around the named data type. With a raw HttpCallback, onSuccess
        // receives Object, which the caller casts to that wrapper.
        post(PAPA_ACCOUNTROOT + "/sdk/check_update", request.getArgs(), accountResponse(AppUpdateData.class), cb);
    }

    public static void touristLogin(TouristLoginRequest request, HttpCallback cb) {
        post(PAPA_ACCOUNTROOT + "/account/tourist_login", request.getArgs(), accountResponse(LoginResponse.class), cb);
    }

    public static void login(LoginRequest request, HttpCallback cb) {
        post(PAPA_ACCOUNTROOT + "/account/login", request.getArgs(), accountResponse(LoginResponse.class), cb);
    }

    public static void registerInstant(RegisterInstantRequest request, HttpCallback cb) {
        post(PAPA_ACCOUNTROOT + "/account/register", request.getArgs(), accountResponse(RegisterInstantResponse.class), cb);
    }

    public static void thirdRegisterLogin(ThirdRegisterInstantRequest request, HttpCallback cb) {
        post(PAPA_ACCOUNTROOT + "/account/third_register", request.getArgs(), accountResponse(RegisterInstantResponse.class), cb);
    }

    public static void inquiryAccount(InquiryAccountRequest request, HttpCallback cb) {
        post(PAPA_ACCOUNTROOT + "/account/inquiry", request.getArgs(), accountResponse(InquiryAccountResponse.class), cb);
    }

    public static void getDynamicPass(DynamicPassRequest request, HttpCallback cb) {
        post(PAPA_ACCOUNTROOT + "/sms/dynamic_pass", request.getArgs(), accountResponse(VerifyCodeResponse.class), cb);
    }

    public static void mobileRegisterLogin(MobileLoginRequest request, HttpCallback cb) {
        post(PAPA_ACCOUNTROOT + "/account/mobile_login", request.getArgs(), accountResponse(LoginResponse.class), cb);
    }

    public static void getMobileByToken(GetMobileBody request, HttpCallback cb) {
        post(PAPA_ACCOUNTROOT + "/account/mobile_by_token", request.getArgs(), accountResponse(MobileResponse.class), cb);
    }

    public static void oneKeyRegisterLogin(MobileLoginRequest request, HttpCallback cb) {
        post(PAPA_ACCOUNTROOT + "/account/onekey_login", request.getArgs(), accountResponse(LoginResponse.class), cb);
    }

    public static void jverificationMobileTokenLogin(JverificationLoginRequest request, HttpCallback cb) {
        // This call and the next pass getArgs through the request's own MD5Sign before posting.
        post(PAPA_ACCOUNTROOT + "/account/token_login", request.MD5Sign(request.getArgs()), accountResponse(LoginResponse.class), cb);
    }

    public static void jverificationLogin(JverificationLoginRequest request, HttpCallback cb) {
        post(PAPA_ACCOUNTROOT + "/account/jverify_login", request.MD5Sign(request.getArgs()), accountResponse(LoginResponse.class), cb);
    }

    public static void mobileRegister(MobileRegisterRequest request, HttpCallback cb) {
        post(PAPA_ACCOUNTROOT + "/account/mobile_register", request.getArgs(), accountResponse(LoginResponse.class), cb);
    }

    public static void getSdkMain(GetSdkMainRequest request, HttpCallback cb) {
        post(PAPA_ACCOUNTROOT + "/account/sdk_main", request.getArgs(), accountResponse(GetSdkMainResponse.class), cb);
    }

    public static void getVerifyCode(VerifyCodeRequest request, HttpCallback cb) {
        post(PAPA_ACCOUNTROOT + "/sms/verify_code", request.getArgs(), accountResponse(VerifyCodeResponse.class), cb);
    }

    public static void getCodeByMobile(GetCodeByMobileRequest request, HttpCallback cb) {
        post(PAPA_ACCOUNTROOT + "/sms/code_by_mobile", request.getArgs(), accountResponse(VerifyCodeResponse.class), cb);
    }

    public static void checkIdentity(CheckIdentityRequest request, HttpCallback cb) {
        post(PAPA_ACCOUNTROOT + "/account/check_identity", request.getArgs(), accountResponse(VerifyCodeResponse.class), cb);
    }

    public static void resetPassword(ResetPasswordRequest request, HttpCallback cb) {
        post(PAPA_ACCOUNTROOT + "/account/reset_password", request.getArgs(), accountResponse(VerifyCodeResponse.class), cb);
    }

    public static void findAccountByMobile(FindAccountByMobileRequest request, HttpCallback cb) {
        post(PAPA_ACCOUNTROOT + "/account/find_by_mobile", request.getArgs(), accountResponse(FindAccountResponse.class), cb);
    }

    public static void getVerificationCode(GetVerificationCodeRequest request, HttpCallback cb) {
        // The captcha answer is parsed with LoginResponse as its data type.
        post(PAPA_ACCOUNTROOT + "/sdk/captcha", request.getArgs(), accountResponse(LoginResponse.class), cb);
    }

    public static void findAccountByIemi(FindAccountByiemiRequest request, HttpCallback cb) {
        post(PAPA_ACCOUNTROOT + "/account/find_by_imei", request.getArgs(), accountResponse(FindAccountResponse.class), cb);
    }

    public static void bindMobile(BindMobileRequest request, HttpCallback cb) {
        post(PAPA_ACCOUNTROOT + "/account/bind_mobile", request.getArgs(), accountResponse(VerifyCodeResponse.class), cb);
    }

    public static void bindMobile2(BindMobileRequest request, HttpCallback cb) {
        post(PAPA_ACCOUNTROOT + "/account/bind_mobile2", request.getArgs(), accountResponse(VerifyCodeResponse.class), cb);
    }

    public static void authCheckToken(CheckAuthTokenRequest request, HttpCallback cb) {
        post(PAPA_ACCOUNTROOT + "/account/check_token", request.getArgs(), accountResponse(CheckTokenResponse.class), cb);
    }

    public static void adverPerfectAccount(AdverPerfectAccountRequest request, HttpCallback cb) {
        post(PAPA_ACCOUNTROOT + "/account/perfect_ad", request.getArgs(), accountResponse(LoginResponseData.class), cb);
    }

    public static void getAdUrl(AdUrlRequest request, HttpCallback cb) {
        post(PAPA_ACCOUNTROOT + "/sdk/ad_url", request.getArgs(), accountResponse(AdUrlResponse.class), cb);
    }

    public static void showMsg(ShowMsgRequest request, HttpCallback cb) {
        post(PAPA_ACCOUNTROOT + "/msg/show", request.getArgs(), accountResponse(ShowMsgResponse.class), cb);
    }

    public static void getRoleAdd(RoleAddRequest request, HttpCallback cb) {
        // With Object as the data type, the caller gets the wrapper with untyped data.
        post(PAPA_ACCOUNTROOT + "/role/add", request.getArgs(), accountResponse(Object.class), cb);
    }

    public static void roleDataAdd(RoleDataAddRequest request, HttpCallback cb) {
        // Role data goes to PAPA_POINT_ROOT, while role/add uses the account root.
        post(PAPA_POINT_ROOT + "/role/data", request.getArgs(), accountResponse(Object.class), cb);
    }

    public static void realnameAuth(RealnameAuthRequest request, HttpCallback cb, boolean isCommit) {
        // getArgs must return a map that accepts put. is_commit is added before the map reaches
        // MD5Sign, so it is among the signed arguments: true sends "1" and false sends "0".
        Map<String, String> args = request.getArgs();
        args.put("is_commit", isCommit ? "1" : "0");
        // Real-name checks and the game-process poll use the CommonResponse wrapper, as the config
        // and pay calls do. The account calls use AccountCommonResponse instead.
        post(SDK_ANTI_ADDICTION_URL + "/account/realname", request.MD5Sign(args), commonResponse(AutienticationResponse.class), cb);
    }

    public static void gameProcess(SdkBaseRequest request, HttpCallback cb) {
        post(SDK_ANTI_ADDICTION_URL + "/game/process", request.MD5SignArgs(), commonResponse(GameProcessResponse.class), cb);
    }

    /**
     * The pay calls take typed callbacks. The Type given to post has to match the callback's type
     * argument, because call hands the parsed object over unchecked.
     */
    public static void loadPayType(PayTypeRequest request, HttpCallback<CommonResponse<PayTypeResult>> cb) {
        post(PAPAPAYROOT + "/pay/pay_type", request.getArgs(), commonResponse(PayTypeResult.class), cb);
    }

    public static void loadPayTypeCertification(PayTypeRequest request, HttpCallback<CommonResponse<PayTypeResult>> cb) {
        post(PAPAPAYROOT + "/pay/pay_type_certification", request.getArgs(), commonResponse(PayTypeResult.class), cb);
    }

    public static void getWallet(WalletRequest request, HttpCallback<CommonResponse<WalletResponse>> cb) {
        post(PAPAPAYROOT + "/pay/wallet", request.getArgs(), commonResponse(WalletResponse.class), cb);
    }

    public static void payCheck(PayCheckRequest request, HttpCallback<CommonResponse<Object>> cb) {
        post(PAPAPAYROOT + "/pay/check", request.getArgs(), commonResponse(Object.class), cb);
    }

    /**
     * Sends a page-visit point, a JSON text.
     */
    public static void sendPoint(String json, String imei, HttpCallback cb) {
        // imei is placed in the query string as given. The JSON is the body, and the answer is
        // parsed as AccountCommonResponse of Object.
        postJson(PAPA_POINT_ROOT + "/stat/point?imei=" + imei, json, cb);
    }

    public static void statisticStartApp(Context context) {
        StatData data = new StatData();
        data.setImei(PPayCenter.getImei());
        data.setAndroidId(PPayCenter.getAndroidId());
        data.setOaid(PPayCenter.getOaId());
        data.setSdkInt("" + Build.VERSION.SDK_INT);
        data.setBrand(Build.BRAND);
        data.setM(Build.MODEL);
        data.setSdkVersion(VERSION);
        data.setGameVersion(PPayCenter.appVersion);
        data.setEmu(PPayCenter.isEmulator());
        StatStartAppRequest request = new StatStartAppRequest();
        request.setAppKey(PPayCenter.getAppKey());
        request.setEvent("start_app");
        // toInt turns a missing or non-numeric ad id or uid into 0 instead of throwing.
        request.setAd(toInt(PPayCenter.getAdId()));
        request.setGameId(MetaUtils.getGameId(context));
        // getUserInfo() is dereferenced on the caller's thread, before any network work. It must
        // return an object whenever statistics are sent, and the same holds in statRequest.
        request.setUid(toInt(PPayCenter.getUserInfo().getUid()));
        request.setUuid(PPayCenter.getImei());
        request.setOaid(PPayCenter.getOaId());
        // Client time is in whole seconds: 5,250 ms since the epoch gives "5".
        request.setClientDateTime("" + System.currentTimeMillis() / 1000);
        request.setData(data);
        // No callback is passed, so the answer is parsed and dropped.
        postJson(PAPA_SDK_ROOT + "/stat/start_app", JsonMapper.getInstance().toJson(request), null);
    }

    /**
     * Activation (type 1, sent once per install), role creation (4) and entering the game (3).
     */
    public static void statisticActive(final Context context, int type, String roleName, int district, String serverName) {
        // Once a type-1 send has succeeded, the stored flag makes later type-1 calls return here.
        // A failed send leaves the flag unset, so the next call tries again.
        if (type == 1 && PrefUtil.getInstance(context).isSubmitActivate()) {
            return;
        }
        StatActiveRequest request = statRequest(context, "active", "" + type);
        request.setTag1(roleName);
        // district is sent as text, so 12 becomes "12". roleName and serverName pass through
        // unchanged.
        request.setTag2("" + district);
        request.setZone(serverName);
        // Only type 1 gets a callback, and its success records the flag. Types 3 and 4 are sent
        // without one.
        postJson(PAPA_ROOT_URL_LB + "/stat/active", JsonMapper.getInstance().toJson(request), type != 1 ? null : new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                // Runs on the main thread, as every callback delivered by call does.
                PrefUtil.getInstance(context).putSubmitActivate();
            }

            @Override
            public void onFailed(Exception e) {
            }
        });
    }

    public static void statisticStartSDK(Context context) {
        // The same string serves as both log type and event, here and in statisticLoginFinish.
        stat(statRequest(context, "start_sdk", "start_sdk"), "/stat/start_sdk");
    }

    public static void statisticLoginFinish(Context context) {
        stat(statRequest(context, "login_finish", "login_finish"), "/stat/login_finish");
    }

    public static void statisticAct(Context context, String event) {
        stat(statRequest(context, "act", event), "/stat/act");
    }

    /**
     * Builds the same act record as the overload above, plus the id and position of the ad
     * involved.
     */
    public static void statisticAct(Context context, String event, int adId, String position) {
        StatActiveRequest request = statRequest(context, "act", event);
        request.setAd_id(adId);
        request.setAd_position(position);
        stat(request, "/stat/act");
    }

    /**
     * Builds the fields shared by every record sent through stat and by statisticActive. logType
     * picks the kind of record, and event fills its event type.
     */
    private static StatActiveRequest statRequest(Context context, String logType, String event) {
        StatActiveRequest request = new StatActiveRequest();
        request.setLogtype(logType);
        request.setEvent_type(event);
        request.setChannel(PPayCenter.getAdId());
        request.setGame_id("" + MetaUtils.getGameId(context));
        request.setOuid(PPayCenter.getUserInfo().getUid());
        request.setImei(PPayCenter.getImei());
        request.setOaid(PPayCenter.getOaId());
        request.setAndroidId(PPayCenter.getAndroidId());
        request.setSdkInt("" + Build.VERSION.SDK_INT);
        request.setModel(Build.MODEL);
        request.setSdkversion(VERSION);
        request.setOs("android");
        return request;
    }

    private static void stat(StatActiveRequest request, String path) {
        // Posts to PAPA_SDK_ROOT with no callback, so neither outcome reaches any caller.
        postJson(PAPA_SDK_ROOT + path, JsonMapper.getInstance().toJson(request), null);
    }

    private static int toInt(String s) {
        // Any parse failure gives 0, including null, text, or a value beyond int range. For
        // example, "42" gives 42, "4a" gives 0 and "3000000000" gives 0.
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /** AccountCommonResponse of the given data type */
    private static Type accountResponse(Type data) {
        // Builds the runtime generic type, for example AccountCommonResponse<LoginResponse>, so
        // the parser knows the class of the wrapped data.
        return TypeToken.getParameterized(AccountCommonResponse.class, data).getType();
    }

    /** CommonResponse of the given info type */
    private static Type commonResponse(Type info) {
        return TypeToken.getParameterized(CommonResponse.class, info).getType();
    }

    private static void post(String url, Map<String, String> args, Type type, HttpCallback cb) {
        call(url, args, null, type, cb);
    }

    private static void postJson(String url, String json, HttpCallback cb) {
        // A JSON post always parses its answer as AccountCommonResponse of Object, whatever the
        // endpoint.
        call(url, null, json, accountResponse(Object.class), cb);
    }

    /**
     * Posts a form (args) or a JSON text off the main thread and hands the parsed answer back on it.
     */
    private static void call(final String url, final Map<String, String> args, final String json, final Type type, final HttpCallback cb) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                Exception error = null;
                try {
                    // A non-null json selects a JSON body; otherwise args are posted as a form.
                    // post passes json as null, and postJson passes args as null.
                    String body = json != null ? HttpUtils.doPostJson(url, isDebug, json) : HttpUtils.doPostRequest(url, isDebug, args);
                    result = JsonMapper.getInstance().fromJson(body, type);
                    // An answer that parses to null becomes an IOException naming the url, so
                    // onSuccess never receives null.
                    if (result == null) {
                        error = new IOException("no answer from " + url);
                    }
                } catch (Exception e) {
                    error = e;
                }
                // With no callback, the request is still sent and parsed, and the result is then
                // dropped.
                if (cb == null) {
                    return;
                }
                // The results are copied into finals so the main-thread Runnable can capture them.
                final Object answer = result;
                final Exception failure = error;
                // A new Handler is bound to the main looper each time. The callback then runs on
                // the UI thread, and this worker does not wait for it.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            cb.onSuccess(answer);
                        } else {
                            cb.onFailed(failure);
                        }
                    }
                });
            }
        });
    }
}
