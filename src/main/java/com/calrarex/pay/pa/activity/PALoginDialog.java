/*
 * Runs the automatic login that appears as a small loading dialog. onCreate calls startLogin,
 * which picks a login request from the saved account's type. Each request chain ends in one of two
 * ways: it posts message 1 with the returned user info, or message 2 to fall back to
 * PALoginActivity. Two shared fields coordinate the network callbacks. alowIntent must be set
 * before message 2 may open the login screen, and stop makes late responses and a queued message 1
 * do nothing once the user has switched account. Message 1 updates unread-message state and may
 * show a server message, a notice activity or an H5 page. It then passes the result through
 * mLoginCallBac, starts the float window service and lets processAd decide on a login ad.
 */
package com.calrarex.pay.pa.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrarex.pay.R;
import com.calrarex.pay.callback.PPLoginCallBack;
import com.calrarex.pay.core.DialogUtils;
import com.calrarex.pay.core.ImageLoader;
import com.calrarex.pay.core.IntentUtil;
import com.calrarex.pay.core.MetaUtils;
import com.calrarex.pay.core.NetWorkUtils;
import com.calrarex.pay.core.PrefUtil;
import com.calrarex.pay.core.StringUtils;
import com.calrarex.pay.core.ToastUtils;
import com.calrarex.pay.pa.Utile.LogUtil;
import com.calrarex.pay.pa.authentication.AuthenticationManager;
import com.calrarex.pay.pa.bean.LoginWelfareInfo;
import com.calrarex.pay.pa.business.LoginResult;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.business.StatFactory;
import com.calrarex.pay.pa.dto.AccountBean;
import com.calrarex.pay.pa.dto.AccountCommonResponse;
import com.calrarex.pay.pa.dto.AccountUtil;
import com.calrarex.pay.pa.dto.GetSdkMainRequest;
import com.calrarex.pay.pa.dto.GetSdkMainResponse;
import com.calrarex.pay.pa.dto.JverificationLoginRequest;
import com.calrarex.pay.pa.dto.LoginRequest;
import com.calrarex.pay.pa.dto.LoginResponse;
import com.calrarex.pay.pa.dto.LoginRuleBean;
import com.calrarex.pay.pa.dto.MobileLoginRequest;
import com.calrarex.pay.pa.dto.ResourceIconResponse;
import com.calrarex.pay.pa.dto.ShowMsgRequest;
import com.calrarex.pay.pa.dto.ShowMsgResponse;
import com.calrarex.pay.pa.dto.TouristLoginRequest;
import com.calrarex.pay.pa.dto.UserInfo;
import com.calrarex.pay.pa.http.HttpCallback;
import com.calrarex.pay.pa.http.RPCClient;
import com.calrarex.pay.pa.service.FloatWindowService;
import com.calrarex.pay.widget.dialog.AuthenticationDialog;
import com.calrarex.pay.widget.dialog.PerfectDialogManger;
import com.ss.android.common.lib.EventUtils;

/**
 * 登录框
 */
public class PALoginDialog extends Dialog {

    /**
     * Context given at construction; most pref, toast, request, service and activity-launch calls
     * below go through it rather than getContext().
     */
    private Context context;
    /**
     * Saved account loaded from AccountUtil by the two public constructors. startLogin reads it to
     * choose the login type. A successful login replaces it with the bean derived from the
     * server's user info, so message 1 later takes uid, token and account name from the new bean.
     */
    private AccountBean accountBean = null;
    /**
     * Caller's callback, set only by the three-argument constructor. mLoginCallBac forwards the
     * final login result to it, possibly after an extra dialog has closed.
     */
    private PPLoginCallBack callBack;
    /**
     * User info of the current successful login, assigned from msg.obj when message 1 is handled.
     * It is read afterwards by mLoginCallBac and by the message buttons' click listeners.
     */
    private UserInfo info;

    /**
     * Static array assigned outside this class; message 1 reports a mobile registration event only
     * when it is non-null and has at least one element.
     */
    public static String[] touTiaoParmes;

    /**
     * Sits between message 1 and the caller's callback. Without certification data it forwards the
     * result at once. Otherwise it stores the user info, copies uid and token into the welfare
     * info and shows at most one dialog: a warm popup when pop_window is set, or else a real-name
     * dialog when login certification is required. The caller's result is held back until that
     * dialog reports.
     */
    private PPLoginCallBack mLoginCallBac = new PPLoginCallBack() {
        @Override
        public void onLoginFinish(final LoginResult result) {


            // No user info, or no certification section, means there is nothing extra to show, so
            // the result goes straight to the caller.
            if (info == null || info.getCertification() == null) {
                callBack.onLoginFinish(result);
                return;
            }
            PPayCenter.setUserInfo(info);
            final LoginWelfareInfo welfareInfo = info.getCertification();
            // The welfare info is handed to the dialogs below, so it must carry this login's uid
            // (converted to a string) and token before either dialog is created.
            welfareInfo.setUid(info.getUid() + "");
            welfareInfo.setToken(info.getToken());
            // A popup takes precedence over real-name authentication; both of its buttons deliver
            // the same result to the caller.
            if (welfareInfo.getPop_window() != null) {
                PerfectDialogManger manger = new PerfectDialogManger();
                manger.showWarmDialog(getContext(), welfareInfo.getPop_window(),
                        new DialogUtils.ConfirmDialogCall() {
                            @Override
                            public void onLeftClick() {
                                callBack.onLoginFinish(result);
                            }

                            @Override
                            public void onRightClick() {
                                callBack.onLoginFinish(result);
                            }
                        });

            } else if (welfareInfo.getRealname_authentication().isLogin_certification()) {
                //弹出实名认证
                Dialog dialog = DialogUtils.createAuthenticationDialog(getContext(), welfareInfo, new AuthenticationDialog.AuthenCallBack() {
                    @Override
                    public void onFaile() {
                        // A failed authentication still completes the login with the unchanged
                        // result.
                        callBack.onLoginFinish(result);
                    }

                    @Override
                    public void onSuccess() {
                        //认证成功，弹出 信息
                        DialogUtils.ConfirmDialogCall call = new DialogUtils.ConfirmDialogCall() {
                            // This left-button handler is empty, so after a successful
                            // authentication the result reaches the caller only through the right
                            // button or the direct call further down.
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                callBack.onLoginFinish(result);
                            }
                        };

                        // When the server sent welfare copy, a confirmation dialog shows its tag
                        // and popup text. Without it, the right-button action runs directly so the
                        // result is still delivered.
                        if (welfareInfo.getRealname_authentication_welfare() != null) {
                            Dialog dialog = DialogUtils.onAuthenticationFinish(context, welfareInfo.
                                            getRealname_authentication_welfare().getIcon_tag_copy()
                                    , welfareInfo.getRealname_authentication_welfare().getPopo_window_copy(), call);

                            dialog.show();
                        } else {
                            call.onRightClick();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling the authentication dialog completes the login just as a
                        // failure does.
                        callBack.onLoginFinish(result);
                    }
                });
                dialog.show();
            } else {
                callBack.onLoginFinish(result);
            }

        }
    };

    /**
     * Dispatcher for the login outcome. Message 1 carries the UserInfo of a completed login chain;
     * message 2 closes the dialog and, when alowIntent allows, opens PALoginActivity. The
     * no-argument Handler binds to the Looper of the thread that constructs the dialog, so
     * messages posted from network callbacks are handled on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Once the change-account button has set stop, a message 1 still queued from the
            // one-second delay is ignored, so no success UI or callback follows a switch.
            if (msg.what == 1) {
                /**
                 * 成功 加载广告
                 */
                if (stop) return;
                // Built from accountBean, which the login chain has already replaced with the
                // server-derived bean, so uid, token and account name are those of this login.
                LoginResult result = new LoginResult();
                result.setOpenUid(accountBean.getUid());
                result.setCode(LoginResult.LOGIN_CODE_SUCCESS);
                result.setMessage("登录成功1:" + accountBean.getAccount());
                result.setToken(accountBean.getToken());
                // The mobile registration event is sent on every successful auto-login while
                // touTiaoParmes is populated.
                if (touTiaoParmes != null && touTiaoParmes.length != 0) {
                    EventUtils.setRegister("mobile", true);
                }
                // msg.obj is the UserInfo posted by one of the getSdkMain success callbacks below.
                info = (UserInfo) msg.obj;
                // The unread count is stored in prefs and turned into the red-dot flag: the string
                // "0" clears it, and any other value sets it.
                if (info.getMsg() != null) {
                    PPayCenter.setUserInfo(info);
                    PrefUtil.setUnread_count(context, info.getMsg().getUnread_count());
                    if (info.getMsg().getUnread_count().equals("0")) {
                        PALoginActivity.showMsgPoint = false;
                    } else {
                        PALoginActivity.showMsgPoint = true;
                    }
                }
                // This check runs afterwards and overrides the flag either way, so the final dot
                // state follows isShowUnreadIcon for the returned buoy.
                if (PrefUtil.getInstance(context).isShowUnreadIcon(info.getBuoy())) {
                    PALoginActivity.showMsgPoint = true;
                }else{
                    PALoginActivity.showMsgPoint = false;
                }
                LoginRuleBean ruleBean = info.getRule();
                // play_game 1 hands off to PANoticeDialogActivity with its own success result
                // built from info, then returns early. mLoginCallBac, the float window service and
                // processAd do not run on this path.
                if (ruleBean != null && ruleBean.getPlay_game() == 1) {
                    LoginResult loginResultSub = new LoginResult();
                    loginResultSub.setCode(LoginResult.LOGIN_CODE_SUCCESS);
                    loginResultSub.setMessage("登录成功");
                    // The uid string is parsed only when non-empty; otherwise openUid keeps
                    // LoginResult's default.
                    if (StringUtils.isNotEmpty(info.getUid())) {
                        loginResultSub.setOpenUid(Integer.parseInt(info.getUid()));
                    }
                    loginResultSub.setToken(info.getToken());
                    // The notice activity receives the result as papaResult together with showType
                    // 1.
                    Intent intent = new Intent(context, PANoticeDialogActivity.class);
                    intent.putExtra("papaResult", loginResultSub);
                    intent.putExtra("showType", 1);
                    context.startActivity(intent);
                    dismiss();
                    return;
                }
                // A message of show_type 2 that has an H5 URL opens AdvertActivity on that page.
                // show_time comes from the login ad, or is 0 when there is no login ad.
                if (info != null && info.getMsg() != null && info.getMsg().getMessage() != null && info.getMsg().getMessage().getShow_type() == 2 && StringUtils.isNotEmpty(info.getMsg().getMessage().getH5_url())) {
                    String url = info.getMsg().getMessage().getH5_url();
                    Intent intent = new Intent(context, AdvertActivity.class);
                    intent.putExtra("show_time", info.getLogin_ad() == null ? 0 : info.getLogin_ad().getShow_millisecond());
                    intent.putExtra("message", url);
                    context.startActivity(intent);
                    dismiss();
                } else {
                    // No message or no title closes the dialog. Only is_test "2" shows the message
                    // inside this dialog; any other is_test value closes it too.
                    if (info.getMsg() == null || info.getMsg().getMessage() == null || TextUtils.isEmpty(info.getMsg().getMessage().getTitle())) {
                        dismiss();
                    } else if (info.getMsg().getMessage().getIs_test().equals("2")) {
                        // When the unread count is exactly "1", a change broadcast is sent and the
                        // dot is cleared at once, before the server answers the request below.
                        if (info.getMsg().getUnread_count().equals("1")) {
                            context.sendBroadcast(new Intent("com.calrarex.android.sdk.change"));
                            PALoginActivity.showMsgPoint = false;
                        }
                        // Reports this message as shown, sending app key, channel code, message
                        // id, IMEI and uid.
                        ShowMsgRequest showMsgRequest = new ShowMsgRequest();
                        showMsgRequest.setAppKey(PPayCenter.getAppKey());
                        showMsgRequest.setAd_id(MetaUtils.getQdCode(context));
                        showMsgRequest.setId(info.getMsg().getMessage().getId() + "");
                        showMsgRequest.setImei(PPayCenter.getImei());
                        showMsgRequest.setUid(info.getUid());
                        RPCClient.showMsg(showMsgRequest, new HttpCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                try {
                                    AccountCommonResponse<ShowMsgResponse> data = (AccountCommonResponse<ShowMsgResponse>) o;
                                    // On success the dot follows the unread count the server
                                    // returns. A failed request leaves the flag as set above, and
                                    // errors while reading the response are only printed.
                                    if (data.getError() == 0 && data.getData().isIs_success()) {
                                        if (data.getData().getUserInfo().getUnread_count().equals("0")) {
                                            PALoginActivity.showMsgPoint = false;
                                        } else {
                                            PALoginActivity.showMsgPoint = true;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailed(Exception e) {
                            }
                        });
                        // Records the forced-message impression and the per-message show statistic
                        // keyed by sk_id.
                        StatFactory.mandatoryMsgShow(context);
                        StatFactory.showMsg(context, info.getMsg().getMessage().getSk_id());
                        // The loading layout is replaced by the message layout, so the views
                        // looked up next come from papasdk_login_final_tip and not from the view
                        // inflated in startLogin.
                        PALoginDialog.this.setContentView(R.layout.papasdk_login_final_tip);
                        TextView titleText = findViewById(R.id.titleText);
                        titleText.setText((info.getMsg().getMessage().getTitle()));

                        TextView txt_1 = findViewById(R.id.txt_1);
                        String s = info.getMsg().getMessage().getRich_text();
                        // Rich text is rendered as HTML into a spannable buffer; a null rich text
                        // leaves the layout's own text in place.
                        if (s != null) {
                            txt_1.setText(Html.fromHtml(s), TextView.BufferType.SPANNABLE);
                        }

                        // The left button only closes the dialog and records no statistics.
                        Button btn_1 = findViewById(R.id.btn_1);
                        btn_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dismiss();
                            }
                        });
                        Button btn_2 = findViewById(R.id.btn_2);
                        // The right button takes its label from rbtn_copywriting when present and
                        // is hidden when there is no url_v23 to open. An exception here is
                        // printed, and the click listener below is still attached.
                        try {
                            //处理跳转url、主要用于按钮安装游戏
                            String butnMessage = info.getMsg().getMessage().getRbtn_copywriting();
                            if (StringUtils.isNotEmpty(butnMessage)) {
                                btn_2.setText(butnMessage);
                            }
                            String url = info.getMsg().getMessage().getUrl_v23();
                            if (StringUtils.isEmpty(url)) {
                                btn_2.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        btn_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Records click statistics, keeps sk_id in PPayCenter for later
                                // calls, opens url_v23 through IntentUtil and closes the dialog.
                                StatFactory.clickMandatoryMsgToSee(context);
                                StatFactory.clickMsg(context, info.getMsg().getMessage().getSk_id());
                                PPayCenter.sk_id = info.getMsg().getMessage().getSk_id();

                                IntentUtil.getInstance(context).start(context, info.getMsg().getMessage().getUrl_v23());
                                dismiss();
                            }
                        });
                    } else {
                        dismiss();
                    }
                }
                // Reached by every path except play_game, including while the in-dialog message is
                // still open, so the caller's result does not wait for that message to be closed.
                mLoginCallBac.onLoginFinish(result);
                // Starts the float window service, then processAd decides whether the login ad is
                // shown for this user.
                context.startService(new Intent(context, FloatWindowService.class));
                //判断广告
                processAd(context, info);

            } else if (msg.what == 2) {
                // Message 2 always closes the dialog. The login screen opens only when alowIntent
                // was set, and clearing the flag makes any second queued message 2 close without
                // launching another activity.
                dismiss();
                if (alowIntent) {
                    alowIntent = false;
                    /**
                     * 跳登录
                     */
                    Intent intent = new Intent(context, PALoginActivity.class);
                    // The current account bean goes along as autoLoginBean; with the protected
                    // constructor it is null.
                    intent.putExtra("autoLoginBean", accountBean);
                    context.startActivity(intent);
                }
            }
        }


    };

    /**
     * Gate for message 2. Each failure path and the change-account button set it just before
     * requesting message 2, and the handler clears it when it launches PALoginActivity.
     */
    private boolean alowIntent = false;

    int accountIndex = 0;
    /**
     * 登录框的提示语
     */
    TextView loginMessage = null;

    /**
     * Loads the saved account but leaves callBack unset.
     */
    public PALoginDialog(Context context) {
        super(context);
        this.context = context;
        accountBean = (AccountUtil.getInstance(context)).getAccountData();
    }

    /**
     * Wraps the caller's callback in a new one that forwards each result, loads the saved account
     * and passes theme to Dialog.
     */
    public PALoginDialog(Context context, int theme, final PPLoginCallBack _callBack) {
        super(context, theme);
        this.context = context;
        callBack = new PPLoginCallBack() {
            @Override
            public void onLoginFinish(LoginResult result) {
                _callBack.onLoginFinish(result);
            }
        };
        accountBean = (AccountUtil.getInstance(context)).getAccountData();
    }

    /**
     * Leaves accountBean null, so startLogin fails its entry check and goes straight to the
     * login-activity fallback.
     */
    protected PALoginDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login starts when the dialog is first created, which happens on its first show, not
        // in the constructor.
        startLogin();
    }

    /**
     * Queues message 2 after 500 ms. Callers set alowIntent first; without it the handler would
     * only dismiss.
     */
    private void goToLoginActivity() {
        handler.sendEmptyMessageDelayed(2, 500);
    }

    /**
     * Builds the loading view, sets up the window, wires the change-account button, then chooses
     * one login request from the saved account. Every branch ends through the shared handler,
     * either as message 1 or message 2.
     */
    private void startLogin() {
        // Sends the SDK start statistic before anything is shown.
        RPCClient.statisticStartSDK(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.papasdk_login_loding_layout, null);

        loginMessage = v.findViewById(R.id.loginMessage);
        setContentView(v);
        ImageView adview = v.findViewById(R.id.adview);
        // Without a cached icon response the bundled notice icon is used; otherwise full_logo is
        // loaded into the view with that drawable passed along.
        final ResourceIconResponse response = RPCClient.getIconResponce(context);
        if (response == null) {
            adview.setImageDrawable(context.getResources().getDrawable(R.drawable.papasdk_papa_notice_icon));
        } else {
            ImageLoader.loadAsBitmap(adview, R.drawable.papasdk_papa_notice_icon, response.getFull_logo());
        }

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window is undimmed and anchored top-left at offset 150,50. It is sized to the full
        // width and height reported by the default display.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
        lp.x = 150; // 新位置X坐标
        lp.y = 50;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        lp.width = width; // 宽度
        lp.height = height; // 高度
        dialogWindow.setAttributes(lp);
        // Not cancelable, so Back cannot close the loading dialog; it closes only through the
        // dismiss calls in the handler and message buttons.
        setCancelable(false);
        showPoPO = 1;
        Button button = v.findViewById(R.id.changeAccount);
        // Ignored once stop is set. Otherwise it sends message 2 immediately instead of after 500
        // ms and sets stop, so any login response or queued message 1 that arrives later is
        // dropped.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stop) return;
                alowIntent = true;
                showPoPO = 2;
                handler.sendEmptyMessage(2);
                stop = true;
            }
        });
        boolean autoLogin = PrefUtil.getInstance(context).getAutoLogin();

        // Auto-login needs a saved bean, the auto-login pref enabled, and a stored password, a
        // stored phone code or account type 5. For example, a type 2 bean with empty password and
        // code fails this test and falls through to the login screen.
        if (accountBean != null && autoLogin && (!StringUtils.isEmpty(accountBean.getPass()) || !StringUtils.isEmpty(accountBean.getPhoneCode()) || accountBean.getAccount_type() == 5)) {
            // Shows the account name followed by the login_dsc string while the request runs.
            loginMessage.setText(accountBean.getAccount() + " " + getContext().getString(R.string.login_dsc));
            // Type 2 logs in with device details and the stored password through touristLogin,
            // using reg_type "4".
            if (accountBean.getAccount_type() == 2) {
                TouristLoginRequest request = new TouristLoginRequest();
                request.setApp_key(PPayCenter.getAppKey());
                request.setAd_id(MetaUtils.getQdCode(context));
                request.setDevice_type(PPayCenter.getVendor());
                request.setNetwork_type("" + PPayCenter.getCurrentNetType(context));
                request.setPassword(accountBean.getPass());
                request.setReg_type("4");
                request.setMac(PPayCenter.getMac());
                request.setImei(PPayCenter.getImei());
                request.setNew_imei(MetaUtils.getIDFinal());
                // Without a network connection no request is sent; the login screen is queued and
                // a toast is shown.
                if (!NetWorkUtils.isNetworkConnected(context)) {
                    alowIntent = true;
                    goToLoginActivity();
                    ToastUtils.getInstance(context).showToastSystem("没有网络，请检查网络设置");
                    return;
                }
                // Together with the time7 log in the callback, this records request timing when
                // RPCClient.isDebug is on.
                StringUtils.printLog(RPCClient.isDebug, "xx", "time8  " + System.currentTimeMillis());
                RPCClient.touristLogin(request, new HttpCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        StringUtils.printLog(RPCClient.isDebug, "xx", "time7  " + System.currentTimeMillis());
                        if (stop) return;
                        try {
                            AccountCommonResponse<LoginResponse> data = (AccountCommonResponse<LoginResponse>) o;
                            // This branch checks for a null or unsuccessful response explicitly.
                            // All such cases end in the same toast and login-screen fallback as an
                            // exception.
                            if (data == null || data.getError() != 0 || data.getData() == null || !data.getData().isIs_success()) {
                                alowIntent = true;
                                ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                                goToLoginActivity();
                                return;
                            }
                            //  登录成功
                            final UserInfo userinfo = data.getData().getUser_info();
                            if (userinfo != null) {
                                // The stored password is copied onto the returned user info before
                                // the new bean is taken from it, saved and its buoy stored. If
                                // user_info is null, the old bean stays in use for the steps
                                // below.
                                userinfo.setPassword(accountBean.getPass());
                                PALoginDialog.this.accountBean = userinfo.getAccountBean();
                                (AccountUtil.getInstance(PALoginDialog.this.context)).saveAccountData(PALoginDialog.this.accountBean);
                                PrefUtil.getInstance(PALoginDialog.this.context).setBuoy(userinfo.getBuoy());
                            }
                            // Records this account as the last one used and keeps a non-empty
                            // bbs_id in PALoginActivity's static field.
                            PrefUtil.getInstance(context).setLastAccount(accountBean);
                            if (data.getData().getUser_info() != null && !TextUtils.isEmpty(data.getData().getUser_info().getBbs_id())) {
                                PALoginActivity.bbs_id = data.getData().getUser_info().getBbs_id();
                            }
                            // A second request fetches the SDK main entries with the just-saved
                            // bean's token and uid. Only its success completes the login; its
                            // failure falls back to the login screen even though the first login
                            // succeeded.
                            GetSdkMainRequest getSdkMainRequest = new GetSdkMainRequest();
                            getSdkMainRequest.setAppKey(PPayCenter.getAppKey());
                            getSdkMainRequest.setAdId(MetaUtils.getQdCode(context));
                            getSdkMainRequest.setToken(accountBean.getToken());
                            getSdkMainRequest.setUid(accountBean.getUid() + "");
                            getSdkMainRequest.setImei(PPayCenter.getImei());
                            RPCClient.getSdkMain(getSdkMainRequest, new HttpCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    if (stop) return;
                                    try {
                                        AccountCommonResponse<GetSdkMainResponse> data = (AccountCommonResponse<GetSdkMainResponse>) o;
                                        if (data.getError() == 0 && data.getData().isIs_success()) {
                                            for (int i = 0; i < data.getData().getUser_info().size(); i++) {
                                                if (data.getData().getUser_info().get(i).getIcon().equals("account")) {
                                                    break;
                                                } else {
                                                    accountIndex++;
                                                }
                                            }
                                            // After a successful second request, waits one second
                                            // and then posts message 1 carrying userinfo to the
                                            // dialog's handler. The entries are written to prefs
                                            // immediately, before that message runs.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Message msg = new Message();
                                                    msg.what = 1;
                                                    msg.obj = userinfo;
                                                    handler.sendMessageDelayed(msg, 0);
                                                }
                                            }, 1000);
                                            PrefUtil.getInstance(PALoginDialog.this.context).setSdkMain(data.getData().getUser_info());
                                        } else {
                                            alowIntent = true;
                                            ToastUtils.getInstance(PALoginDialog.this.context).showToastSystem("自动登录失败");
                                            goToLoginActivity();
                                        }
                                    } catch (Exception e) {
                                        alowIntent = true;
                                        ToastUtils.getInstance(PALoginDialog.this.context).showToastSystem("自动登录失败");
                                        goToLoginActivity();
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailed(Exception e) {
                                    alowIntent = true;
                                    ToastUtils.getInstance(PALoginDialog.this.context).showToastSystem("自动登录失败");
                                    goToLoginActivity();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            alowIntent = true;
                            ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                            goToLoginActivity();
                        }
                    }

                    @Override
                    public void onFailed(Exception e) {
                        // After stop has been set, a late failure produces no toast and no
                        // fallback.
                        if (stop) return;
                        ToastUtils.getInstance(context).showToastSystem("自动登录失败");
                        alowIntent = true;
                        goToLoginActivity();
                    }
                });
            } else if (accountBean.getAccount_type() == 6) {
                startOneKeyLoginRegin(accountBean.getMobile(), accountBean.getPhoneCode());
            } else if (accountBean.isFromPhone()) {
                startPhoneLoginRegin(loginMessage, accountBean.getMobile(), accountBean.getPhoneCode());
            } else if (accountBean.getAccount_type() == 5) {
                jverificationLogin();
            } else {
                // Any other type logs in with account name and password, after the same
                // connectivity check as the tourist branch.
                LoginRequest request = new LoginRequest();
                request.setAccount(accountBean.getAccount());
                request.setAd_id(MetaUtils.getQdCode(context));
                request.setPassword(accountBean.getPass());
                request.setAppKey(PPayCenter.getAppKey());
                request.setImei(PPayCenter.getImei());
                request.setMac(PPayCenter.getMac());
                if (!NetWorkUtils.isNetworkConnected(context)) {
                    alowIntent = true;
                    goToLoginActivity();
                    ToastUtils.getInstance(context).showToastSystem("没有网络，请检查网络设置");
                    return;
                }
                StringUtils.printLog(RPCClient.isDebug, "xx", "time8  " + System.currentTimeMillis());
                RPCClient.login(request, new HttpCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        StringUtils.printLog(RPCClient.isDebug, "xx", "time7  " + System.currentTimeMillis());
                        if (stop) return;

                        try {
                            AccountCommonResponse<LoginResponse> data = (AccountCommonResponse<LoginResponse>) o;
                            // A null response or data throws inside this block and ends in the
                            // catch, which takes the same fallback as an error code.
                            if (data.getError() == 0 && data.getData().isIs_success()) {
                                //登录成功
                                final UserInfo userinfo = data.getData().getUser_info();
                                if (userinfo != null) {
                                    userinfo.setPassword(accountBean.getPass());
                                    PALoginDialog.this.accountBean = userinfo.getAccountBean();
                                    (AccountUtil.getInstance(PALoginDialog.this.context)).saveAccountData((accountBean));
                                    PrefUtil.getInstance(PALoginDialog.this.context).setBuoy(userinfo.getBuoy());
                                }
                                PrefUtil.getInstance(context).setLastAccount(accountBean);
                                (AccountUtil.getInstance(context)).setAccountToSdcard((accountBean));
                                if (data.getData().getUser_info() != null && !TextUtils.isEmpty(data.getData().getUser_info().getBbs_id())) {
                                    PALoginActivity.bbs_id = data.getData().getUser_info().getBbs_id();
                                }

                                GetSdkMainRequest getSdkMainRequest = new GetSdkMainRequest();
                                getSdkMainRequest.setAppKey(PPayCenter.getAppKey());
                                getSdkMainRequest.setAdId(MetaUtils.getQdCode(context));
                                getSdkMainRequest.setToken(accountBean.getToken());
                                getSdkMainRequest.setUid(accountBean.getUid() + "");
                                getSdkMainRequest.setImei(PPayCenter.getImei());
                                RPCClient.getSdkMain(getSdkMainRequest, new HttpCallback() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        if (stop) return;
                                        try {
                                            AccountCommonResponse<GetSdkMainResponse> data = (AccountCommonResponse<GetSdkMainResponse>) o;
                                            if (data.getError() == 0 && data.getData().isIs_success()) {
                                                // Same completion as the tourist branch: a
                                                // one-second delay, then message 1 with userinfo.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Message msg = new Message();
                                                        msg.what = 1;
                                                        msg.obj = userinfo;
                                                        handler.sendMessageDelayed(msg, 0);
                                                    }
                                                }, 1000);
                                                PrefUtil.getInstance(PALoginDialog.this.context).setSdkMain(data.getData().getUser_info());
                                            } else {
                                                alowIntent = true;
                                                ToastUtils.getInstance(PALoginDialog.this.context).showToastSystem("自动登录失败");
                                                goToLoginActivity();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            alowIntent = true;
                                            ToastUtils.getInstance(PALoginDialog.this.context).showToastSystem("自动登录失败");
                                            goToLoginActivity();
                                        }
                                    }

                                    @Override
                                    public void onFailed(Exception e) {
                                        alowIntent = true;
                                        ToastUtils.getInstance(PALoginDialog.this.context).showToastSystem("自动登录失败");
                                        goToLoginActivity();
                                    }
                                });

                            } else {
                                alowIntent = true;
                                ToastUtils.getInstance(PALoginDialog.this.context).showToastSystem("自动登录失败");
                                goToLoginActivity();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            alowIntent = true;
                            ToastUtils.getInstance(PALoginDialog.this.context).showToastSystem("自动登录失败");
                            goToLoginActivity();
                        }
                    }

                    @Override
                    public void onFailed(Exception e) {
                        if (stop) return;
                        ToastUtils.getInstance(PALoginDialog.this.context).showToastSystem("自动登录失败");
                        alowIntent = true;
                        goToLoginActivity();
                    }
                });
            }
        } else {
            alowIntent = true;
            goToLoginActivity();
            stop = true;
        }
    }

    /**
     * Logs in a type 5 account with its stored token, mobile number and uid instead of a password,
     * after a connectivity check. The success chain matches the password branch: save the bean,
     * record last account and bbs_id, fetch the SDK main entries, then post message 1 after one
     * second.
     */
    private void jverificationLogin() {
        JverificationLoginRequest request = new JverificationLoginRequest();
        request.setAd_id(MetaUtils.getQdCode(context));
        request.setApp_key(PPayCenter.getAppKey());
        request.setImei(PPayCenter.getImei());
        request.setMac(PPayCenter.getMac());
        request.setToken(accountBean.getToken());
        request.setMobile(accountBean.getMobile());
        request.setUid(accountBean.getUid());
        request.setDevice_type(PPayCenter.getVendor());
        request.setNetwork_type("" + PPayCenter.getCurrentNetType(context));
        if (!NetWorkUtils.isNetworkConnected(context)) {
            alowIntent = true;
            goToLoginActivity();
            ToastUtils.getInstance(context).showToastSystem("没有网络，请检查网络设置");
            return;
        }
        StringUtils.printLog(RPCClient.isDebug, "xx", "time8  " + System.currentTimeMillis());
        RPCClient.jverificationMobileTokenLogin(request, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                StringUtils.printLog(RPCClient.isDebug, "xx", "time7  " + System.currentTimeMillis());
                if (stop) return;

                try {
                    AccountCommonResponse<LoginResponse> data = (AccountCommonResponse<LoginResponse>) o;
                    if (data.getError() == 0 && data.getData().isIs_success()) {
                        //登录成功
                        final UserInfo userinfo = data.getData().getUser_info();
                        if (userinfo != null) {
                            // The password is copied from the previous bean, which for this type
                            // may be empty, before the new bean is derived.
                            userinfo.setPassword(accountBean.getPass());
                            PALoginDialog.this.accountBean = userinfo.getAccountBean();
                            (AccountUtil.getInstance(PALoginDialog.this.context)).saveAccountData((accountBean));
                            PrefUtil.getInstance(PALoginDialog.this.context).setBuoy(userinfo.getBuoy());
                        }
                        PrefUtil.getInstance(context).setLastAccount(accountBean);
                        (AccountUtil.getInstance(context)).setAccountToSdcard((accountBean));
                        if (data.getData().getUser_info() != null && !TextUtils.isEmpty(data.getData().getUser_info().getBbs_id())) {
                            PALoginActivity.bbs_id = data.getData().getUser_info().getBbs_id();
                        }

                        GetSdkMainRequest getSdkMainRequest = new GetSdkMainRequest();
                        getSdkMainRequest.setAppKey(PPayCenter.getAppKey());
                        getSdkMainRequest.setAdId(MetaUtils.getQdCode(context));
                        getSdkMainRequest.setToken(accountBean.getToken());
                        getSdkMainRequest.setUid(accountBean.getUid() + "");
                        getSdkMainRequest.setImei(PPayCenter.getImei());
                        RPCClient.getSdkMain(getSdkMainRequest, new HttpCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                if (stop) return;
                                try {
                                    AccountCommonResponse<GetSdkMainResponse> data = (AccountCommonResponse<GetSdkMainResponse>) o;
                                    if (data.getError() == 0 && data.getData().isIs_success()) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Message msg = new Message();
                                                msg.what = 1;
                                                msg.obj = userinfo;
                                                handler.sendMessageDelayed(msg, 0);
                                            }
                                        }, 1000);
                                        PrefUtil.getInstance(PALoginDialog.this.context).setSdkMain(data.getData().getUser_info());
                                    } else {
                                        alowIntent = true;
                                        ToastUtils.getInstance(PALoginDialog.this.context).showToastSystem("自动登录失败");
                                        goToLoginActivity();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    alowIntent = true;
                                    ToastUtils.getInstance(PALoginDialog.this.context).showToastSystem("自动登录失败");
                                    goToLoginActivity();
                                }
                            }

                            @Override
                            public void onFailed(Exception e) {
                                alowIntent = true;
                                ToastUtils.getInstance(PALoginDialog.this.context).showToastSystem("自动登录失败");
                                goToLoginActivity();
                            }
                        });

                    } else {
                        alowIntent = true;
                        ToastUtils.getInstance(PALoginDialog.this.context).showToastSystem("自动登录失败");
                        goToLoginActivity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    alowIntent = true;
                    ToastUtils.getInstance(PALoginDialog.this.context).showToastSystem("自动登录失败");
                    goToLoginActivity();
                }
            }

            @Override
            public void onFailed(Exception e) {
                if (stop) return;
                ToastUtils.getInstance(PALoginDialog.this.context).showToastSystem("自动登录失败");
                alowIntent = true;
                goToLoginActivity();
            }
        });
    }

    private boolean timeFinish = false;
    /**
     * Set by the change-account button and by the no-saved-account path. The login callbacks and
     * message 1 test it first so that results arriving after a switch are dropped.
     */
    private boolean stop = false;

    /**
     * Type 6 login: sends the stored mobile number and phone code through oneKeyRegisterLogin with
     * reg_type "4". No connectivity check runs before the request, unlike the tourist, password
     * and token branches.
     */
    private void startOneKeyLoginRegin(final String phone, final String pass) {
        MobileLoginRequest request = new MobileLoginRequest();
        request.setMobile(phone);
        request.setPassword(pass);
        request.setImei(PPayCenter.getImei());
        request.setDeviceType(PPayCenter.getVendor());
        request.setNetworktype("" + PPayCenter.getCurrentNetType(context));
        request.setAppKey(PPayCenter.getAppKey());
        request.setMac(PPayCenter.getMac());
        request.setRegType("4");
        request.setAd_id(MetaUtils.getQdCode(context));

        RPCClient.oneKeyRegisterLogin(request, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                if (stop) return;

                try {
                    AccountCommonResponse<LoginResponse> data = (AccountCommonResponse<LoginResponse>) o;
                    if (data.getError() == 0 && data.getData().isIs_success()) {
                        //登录成功
                        final UserInfo userinfo = data.getData().getUser_info();
                        if (userinfo != null) {
                            // Marks the user info as from phone and sets the mobile number and
                            // code on it before the bean is derived, so these values are present
                            // on the info the saved bean comes from.
                            userinfo.setFromPhone(true);
                            userinfo.setPhoneCode(pass);
                            userinfo.setMobile(phone);
                            userinfo.setPassword(accountBean.getPass());
                            PALoginDialog.this.accountBean = userinfo.getAccountBean();
                            (AccountUtil.getInstance(PALoginDialog.this.context)).saveAccountData((accountBean));
                            PrefUtil.getInstance(PALoginDialog.this.context).setBuoy(userinfo.getBuoy());
                        }
                        PrefUtil.getInstance(context).setLastAccount(accountBean);
                        (AccountUtil.getInstance(context)).setAccountToSdcard((accountBean));
                        if (data.getData().getUser_info() != null && !TextUtils.isEmpty(data.getData().getUser_info().getBbs_id())) {
                            PALoginActivity.bbs_id = data.getData().getUser_info().getBbs_id();
                        }
                        GetSdkMainRequest getSdkMainRequest = new GetSdkMainRequest();
                        getSdkMainRequest.setAppKey(PPayCenter.getAppKey());
                        getSdkMainRequest.setAdId(MetaUtils.getQdCode(context));
                        getSdkMainRequest.setToken(accountBean.getToken());
                        getSdkMainRequest.setUid(accountBean.getUid() + "");
                        getSdkMainRequest.setImei(PPayCenter.getImei());
                        RPCClient.getSdkMain(getSdkMainRequest, new HttpCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                if (stop) return;
                                try {
                                    AccountCommonResponse<GetSdkMainResponse> data = (AccountCommonResponse<GetSdkMainResponse>) o;
                                    Log.e("data:3", data.toString());
                                    if (data.getError() == 0 && data.getData().isIs_success()) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Message msg = new Message();
                                                msg.what = 1;
                                                msg.obj = userinfo;
                                                handler.sendMessageDelayed(msg, 0);
                                            }
                                        }, 1000);
                                        PrefUtil.getInstance(PALoginDialog.this.context).setSdkMain(data.getData().getUser_info());
                                    } else {
                                        alowIntent = true;
                                        ToastUtils.getInstance(PALoginDialog.this.context).showToastSystem("自动登录失败");
                                        goToLoginActivity();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    alowIntent = true;
                                    ToastUtils.getInstance(PALoginDialog.this.context).showToastSystem("自动登录失败");
                                    goToLoginActivity();
                                }
                            }

                            @Override
                            public void onFailed(Exception e) {
                                alowIntent = true;
                                ToastUtils.getInstance(PALoginDialog.this.context).showToastSystem("自动登录失败");
                                goToLoginActivity();
                            }
                        });
                    } else {
                        alowIntent = true;
                        ToastUtils.getInstance(PALoginDialog.this.context).showToastSystem("自动登录失败");
                        goToLoginActivity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    alowIntent = true;
                    ToastUtils.getInstance(PALoginDialog.this.context).showToastSystem("自动登录失败");
                    goToLoginActivity();
                }
            }

            @Override
            public void onFailed(Exception e) {
                if (stop) return;
                ToastUtils.getInstance(PALoginDialog.this.context).showToastSystem("自动登录失败");
                alowIntent = true;
                goToLoginActivity();
            }
        });
    }

    /**
     * Same flow as the one-key login but through mobileRegisterLogin; used for beans marked as
     * from phone.
     */
    private void startPhoneLoginRegin(TextView loginMessage, final String phone, final String pass) {
        MobileLoginRequest request = new MobileLoginRequest();
        request.setMobile(phone);
        request.setPassword(pass);
        request.setImei(PPayCenter.getImei());
        request.setDeviceType(PPayCenter.getVendor());
        request.setNetworktype("" + PPayCenter.getCurrentNetType(context));
        request.setAppKey(PPayCenter.getAppKey());
        request.setMac(PPayCenter.getMac());
        request.setRegType("4");
        request.setAd_id(MetaUtils.getQdCode(context));

        RPCClient.mobileRegisterLogin(request, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                StringUtils.printLog(RPCClient.isDebug, "xx", "time7  " + System.currentTimeMillis());
                if (stop) return;

                try {
                    AccountCommonResponse<LoginResponse> data = (AccountCommonResponse<LoginResponse>) o;
                    if (data.getError() == 0 && data.getData().isIs_success()) {
                        //登录成功
                        final UserInfo userinfo = data.getData().getUser_info();
                        if (userinfo != null) {
                            // As in the one-key flow, phone origin, code and mobile number are set
                            // on the user info before the new bean is taken from it and saved.
                            userinfo.setFromPhone(true);
                            userinfo.setPhoneCode(pass);
                            userinfo.setMobile(phone);
                            userinfo.setPassword(accountBean.getPass());
                            PALoginDialog.this.accountBean = userinfo.getAccountBean();
                            (AccountUtil.getInstance(PALoginDialog.this.context)).saveAccountData((accountBean));
                            PrefUtil.getInstance(PALoginDialog.this.context).setBuoy(userinfo.getBuoy());
                        }
                        PrefUtil.getInstance(context).setLastAccount(accountBean);
                        (AccountUtil.getInstance(context)).setAccountToSdcard((accountBean));
                        if (data.getData().getUser_info() != null && !TextUtils.isEmpty(data.getData().getUser_info().getBbs_id())) {
                            PALoginActivity.bbs_id = data.getData().getUser_info().getBbs_id();
                        }
                        GetSdkMainRequest getSdkMainRequest = new GetSdkMainRequest();
                        getSdkMainRequest.setAppKey(PPayCenter.getAppKey());
                        getSdkMainRequest.setAdId(MetaUtils.getQdCode(context));
                        getSdkMainRequest.setToken(accountBean.getToken());
                        getSdkMainRequest.setUid(accountBean.getUid() + "");
                        getSdkMainRequest.setImei(PPayCenter.getImei());
                        RPCClient.getSdkMain(getSdkMainRequest, new HttpCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                if (stop) return;
                                try {
                                    AccountCommonResponse<GetSdkMainResponse> data = (AccountCommonResponse<GetSdkMainResponse>) o;
                                    Log.e("data:3", data.toString());
                                    if (data.getError() == 0 && data.getData().isIs_success()) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Message msg = new Message();
                                                msg.what = 1;
                                                msg.obj = userinfo;
                                                handler.sendMessageDelayed(msg, 0);
                                            }
                                        }, 1000);
                                        PrefUtil.getInstance(PALoginDialog.this.context).setSdkMain(data.getData().getUser_info());
                                    } else {
                                        alowIntent = true;
                                        ToastUtils.getInstance(PALoginDialog.this.context).showToastSystem("自动登录失败");
                                        goToLoginActivity();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    alowIntent = true;
                                    ToastUtils.getInstance(PALoginDialog.this.context).showToastSystem("自动登录失败");
                                    goToLoginActivity();
                                }
                            }

                            @Override
                            public void onFailed(Exception e) {
                                alowIntent = true;
                                ToastUtils.getInstance(PALoginDialog.this.context).showToastSystem("自动登录失败");
                                goToLoginActivity();
                            }
                        });

                    } else {
                        alowIntent = true;
                        ToastUtils.getInstance(PALoginDialog.this.context).showToastSystem("自动登录失败");
                        goToLoginActivity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    alowIntent = true;
                    ToastUtils.getInstance(PALoginDialog.this.context).showToastSystem("自动登录失败");
                    goToLoginActivity();
                }
            }

            @Override
            public void onFailed(Exception e) {
                if (stop) return;
                ToastUtils.getInstance(PALoginDialog.this.context).showToastSystem("自动登录失败");
                alowIntent = true;
                goToLoginActivity();
            }
        });
    }

    /**
     * Limits how often the login ad appears. Prefs hold one record per uid and ad, shaped as
     * maxShowCount/lastShowTime/shownCount. With no record, the ad shows and the count starts at
     * 1. A record at least one day old shows it and restarts the count at 1. Otherwise it shows
     * only while shownCount is below the stored maximum.
     */
    private void processAd(Context context, UserInfo info) {
        LogUtil.logVerbos("info-----------" + info.getLogin_ad());
        if (info.getLogin_ad() != null) {
            // The pref key is the uid string followed directly by the ad's sk_id.
            String id = info.getUid() + info.getLogin_ad().getSk_id();
            String show = PrefUtil.getInstance(context).getString(id, "");
            if (TextUtils.isEmpty(show)) {
                Intent intent = new Intent(context, AdvertActivity.class);
                intent.putExtra("ad", info.getLogin_ad());
                intent.putExtra("show_time", info.getLogin_ad().getShow_millisecond());
                context.startActivity(intent);
                // The first field takes the ad's current show_num, so a changed limit applies from
                // the next comparison.
                String show1 = info.getLogin_ad().getShow_num() + "/" + (System.currentTimeMillis()) + "/" + 1;
                PrefUtil.getInstance(context).putString(id, show1);
            } else {
                // stored format: maxShowCount/lastShowTime/shownCount
                String[] showData = show.split("/");
                // These parses expect the three-field form written by this method; a value in
                // another form throws here.
                int number = Integer.parseInt(showData[0]);
                long time = Long.parseLong(showData[1]);
                int showNumber = Integer.parseInt(showData[2]);

                // Measured from the last recorded show, not the first, because every show rewrites
                // the timestamp.
                long s = (System.currentTimeMillis() - time);

                int day = 24 * 60 * 60 * 1000;

                // Long division by one day: 23 hours gives 0 and keeps the count, while 25 hours
                // gives 1 and resets it.
                if (s / (day) >= 1) {
                    Intent intent = new Intent(context, AdvertActivity.class);
                    intent.putExtra("ad", info.getLogin_ad());
                    intent.putExtra("show_time", info.getLogin_ad().getShow_millisecond());
                    context.startActivity(intent);
                    String show1 = info.getLogin_ad().getShow_num() + "/" + (System.currentTimeMillis()) + "/" + 1;
                    PrefUtil.getInstance(context).putString(id, show1);
                } else {
                    // Example: stored "3/T/2" and less than a day since T. Since 2 < 3, the ad
                    // shows and "3/now/3" is written. At the next login 3 < 3 fails, so nothing
                    // shows until a day has passed since that last show.
                    if (showNumber < number) {
                        showNumber++;
                        Intent intent = new Intent(context, AdvertActivity.class);
                        intent.putExtra("ad", info.getLogin_ad());
                        intent.putExtra("show_time", info.getLogin_ad().getShow_millisecond());
                        context.startActivity(intent);
                        String show1 = info.getLogin_ad().getShow_num() + "/" + (System.currentTimeMillis()) + "/" + showNumber;
                        PrefUtil.getInstance(context).putString(id, show1);
                    }
                }
            }
        }
    }

    private int showPoPO = 1;

    private PopupWindow mPopWindow = null;

}
