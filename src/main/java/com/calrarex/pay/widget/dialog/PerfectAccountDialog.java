/*
 * Shows a non-cancelable dialog that either binds a phone number with an SMS code or, when the
 * guide's show type is "certification", submits a real name and ID card number. The PrefectGuide
 * given to the constructor supplies the texts, the close icon's visibility and an optional welfare
 * block, which is drawn as a gift list or a coupon. Clicks start RPCClient requests. On success
 * the dialog dismisses and onSuccessGiveGift reports the outcome through the ConfirmDialogCall
 * given to setCall. A single-thread scheduler drives the 60-second resend countdown. canSend and
 * countDownTime are shared between click handling, the HTTP callbacks and the timer thread.
 */
package com.calrarex.pay.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrarex.pay.R;
import com.calrarex.pay.adapter.GiftItemAdapter;
import com.calrarex.pay.core.DialogUtils;
import com.calrarex.pay.core.ImageLoader;
import com.calrarex.pay.core.MetaUtils;
import com.calrarex.pay.core.PrefUtil;
import com.calrarex.pay.core.StringUtils;
import com.calrarex.pay.core.ToastUtils;
import com.calrarex.pay.pa.bean.PrefectGuide;
import com.calrarex.pay.pa.bean.WelfareInfo;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.dto.AccountBean;
import com.calrarex.pay.pa.dto.AccountCommonResponse;
import com.calrarex.pay.pa.dto.AccountUtil;
import com.calrarex.pay.pa.dto.AutienticationResponse;
import com.calrarex.pay.pa.dto.BindMobileRequest;
import com.calrarex.pay.pa.dto.CommonResponse;
import com.calrarex.pay.pa.dto.CommonResponseIn;
import com.calrarex.pay.pa.dto.RealnameAuthRequest;
import com.calrarex.pay.pa.dto.UserInfo;
import com.calrarex.pay.pa.dto.VerifyCodeRequest;
import com.calrarex.pay.pa.dto.VerifyCodeResponse;
import com.calrarex.pay.pa.http.HttpCallback;
import com.calrarex.pay.pa.http.RPCClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PerfectAccountDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Listener for this dialog's outcome. The close icon and a rejected confirmation call
     * onLeftClick. The reward flow in onSuccessGiveGift calls onRightClick directly, or forwards
     * whichever button the reward dialog reports.
     */
    DialogUtils.ConfirmDialogCall call;
    private TextView lv_title, lv_content;
    private ScheduledExecutorService scheduledExecutorService;
    private EditText et_phone, et_code;
    TextView tv_send_code;
    /**
     * Gate for the send-code button. It is cleared when a request starts and while the countdown
     * runs, and set again by the request callbacks and when the countdown reaches zero.
     */
    boolean canSend = true;
    /**
     * Seconds left before a resend is allowed. The executor thread decrements it, and the runnable
     * posted to the UI thread reads it.
     */
    int countDownTime = 0;
    private PrefectGuide info;
    private LinearLayout giftView;
    private TextView tv_num, tv_name;
    /**
     * Taken from the guide once, in the constructor. When it is null, or its type is neither
     * "gift" nor "coupon", the gift container is hidden.
     */
    WelfareInfo welfareInfo;

    public PerfectAccountDialog(Context context, PrefectGuide info) {
        super(context, R.style.MyDialog2);
        // This executor is replaced in countDown once an earlier countdown has shut it down.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        this.info = info;
        welfareInfo = info.getWelfare();
        // The listener consumes back-key events whose repeat count is 0, which covers the initial
        // down and the up. Together with setCancelable(false), the back key cannot close the
        // dialog.
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        setCancelable(false);
    }

    public void setCall(DialogUtils.ConfirmDialogCall call) {
        this.call = call;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papasdk_perfect_account_dialog);
        ImageView iv_close = findViewById(R.id.iv_close);
        tv_send_code = findViewById(R.id.tv_send_code);
        Button btn_comit = findViewById(R.id.btn_comit);
        iv_close.setOnClickListener(this);
        btn_comit.setOnClickListener(this);
        tv_send_code.setOnClickListener(this);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        lv_title = findViewById(R.id.lv_title);
        lv_content = findViewById(R.id.lv_content);
        giftView = findViewById(R.id.gift_view);
        lv_title.setText(info.getText());
        lv_content.setText(info.getSub_text());
        // Certification mode reuses the phone and code fields as name and ID card number fields,
        // with hints meaning "name" and "ID card number", and hides the send-code button.
        if ("certification".equals(info.getShow_type())) {
            tv_send_code.setVisibility(View.GONE);
            et_phone.setHint("姓名");
            et_code.setHint("身份证号");
        }
        btn_comit.setText(info.getBtn_text());
        // INVISIBLE rather than GONE, so the hidden close icon still takes its space in the
        // layout.
        if (!info.isClose_btn()) {
            iv_close.setVisibility(View.INVISIBLE);
        }
        if (welfareInfo != null && "gift".equals(welfareInfo.getType())) {
            loadGift();
        } else if (welfareInfo != null && "coupon".equals(welfareInfo.getType())) {
            loadCoupon();
        } else {
            giftView.setVisibility(View.GONE);
        }
    }

    //加载礼包
    private void loadGift() {
        // The view is inflated without a parent and then attached to giftView, so the layout
        // params are set explicitly afterwards.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.papasdk_gift_view, null);
        giftView.addView(view);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        ImageView giftIcon = view.findViewById(R.id.gift_icon);
        TextView giftName = view.findViewById(R.id.gift_name);
        ImageLoader.load(giftIcon, welfareInfo.getGift().getIcon());
        giftName.setText(welfareInfo.getGift().getName());

        // A horizontal RecyclerView lists the gift's items through GiftItemAdapter, fed by the
        // gift's list.
        RecyclerView recyclerView = findViewById(R.id.recylerView_gift);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        GiftItemAdapter adapter = new GiftItemAdapter(getContext(), welfareInfo.getGift().getList());
        recyclerView.setAdapter(adapter);

    }

    private void loadCoupon() {
        // The coupon view shows the coupon's text as its name and its money value in tv_num.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.papasdk_coupon_view, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        giftView.addView(view);
        tv_num = view.findViewById(R.id.tv_num);
        tv_name = view.findViewById(R.id.tv_name);
        TextView viewById = view.findViewById(R.id.tv_tips);
        tv_name.setText(welfareInfo.getCoupon().getText());
        tv_num.setText(welfareInfo.getCoupon().getMoney());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close icon notifies onLeftClick before dismissing, so the listener runs while the
        // dialog is still showing.
        if (id == R.id.iv_close) {
            if (call != null) {
                call.onLeftClick();
            }
            dismiss();
        } else if (id == R.id.btn_comit) {
            //校验提交数据
            String uName = et_phone.getText().toString();
            String uCode = et_code.getText().toString();
            // Only emptiness is checked here. The format of the name, ID number, phone or code is
            // left to the server.
            if ("certification".equals(info.getShow_type())) {
                if (StringUtils.isEmpty(uName) || StringUtils.isEmpty(uCode)) {
                    Toast.makeText(getContext(), "请填写正确的身份信息", Toast.LENGTH_LONG).show();
                    return;
                }
                submitRealName(uName, uCode);
            } else {
                if (StringUtils.isEmpty(uName) || StringUtils.isEmpty(uCode)) {
                    ToastUtils.getInstance(getContext()).showToastSystem("手机号码验证码不能为空");
                    return;
                }
                // The bind request takes its token and uid from the current user's account bean,
                // not from the guide.
                AccountBean accountBean = PPayCenter.getUserInfo().getAccountBean();
                startFinishBind(uName, uCode, accountBean);
            }
        } else if (id == R.id.tv_send_code) {
            // canSend is false while a request is out or the resend countdown is running.
            if (!canSend) {
                return;
            }
            String text = et_phone.getText().toString();
            if (StringUtils.isEmpty(text)) {
                ToastUtils.getInstance(getContext()).showToastSystem("手机号码不能为空");
                return;
            }
            // Cleared before the request goes out, so repeated taps cannot send a second code
            // request until a callback sets it again.
            canSend = false;
            startGetPhonePass(tv_send_code, et_phone.getText().toString());
        }
    }

    /**
     * Ticks arrive on the executor thread, so the label change is posted to the view's UI thread.
     * At run time it reads the current countDownTime. While that is positive, it shows "resend
     * (n)" and keeps sending blocked. At zero or below it shows the plain send label and allows
     * sending again.
     */
    private void updateButtonType(final TextView view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                String text = "发送验证码";
                if (countDownTime > 0) {
                    text = "重新发送（" + countDownTime + ")";
                    canSend = false;
                } else {
                    canSend = true;
                }
                view.setText(text);
            }
        });
    }

    /**
     * Example: the count starts at 60 and the first tick after one second shows 59. The tick that
     * reaches 0 restores the send label and canSend. One more tick takes the count to -1 and shuts
     * the executor down, about 61 seconds after the start.
     */
    private void countDown(final TextView view) {
        countDownTime = 60;
        canSend = false;
        // a finished countdown shuts the executor down, so a new one is needed for a resend
        if (scheduledExecutorService.isShutdown()) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                countDownTime--;
                updateButtonType(view);
                if (countDownTime < 0) {
                    scheduledExecutorService.shutdown();
                }
            }
        }, 1000, 1000, TimeUnit.MILLISECONDS);
    }


    /**
     * Requests an SMS code for the phone number, using the app key, the IMEI, the current user's
     * uid and the channel code read by MetaUtils.
     */
    private void startGetPhonePass(TextView tv, String phone) {
        VerifyCodeRequest request = new VerifyCodeRequest();
        request.setMobile(phone);
        request.setAppKey(PPayCenter.getAppKey());
        request.setImei(PPayCenter.getImei());
        request.setType("4");
        request.setUid(PPayCenter.getUserInfo().getUid());
        request.setAd_id(MetaUtils.getQdCode(getContext()));
        RPCClient.getVerifyCode(request, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                // canSend is restored on both success and failure, so the user can retry. After a
                // successful send, countDown clears it again at once.
                canSend = true;
                try {
                    AccountCommonResponse<VerifyCodeResponse> data = (AccountCommonResponse<VerifyCodeResponse>) o;
                    if (data.getError() == 0) {
                        if (data.getData().isIs_success()) {
                            ToastUtils.getInstance(getContext()).showToastSystem("发送成功");
                            countDown(tv);
                        } else {
                            ToastUtils.getInstance(getContext()).showToastSystem(data.getData().getError_msg());
                        }
                    } else {
                        ToastUtils.getInstance(getContext()).showToastSystem(data.getData().getError_msg());
                    }
                } catch (Exception ex) {
                    ToastUtils.getInstance(getContext()).showToastSystem("连接服务器失败");
                }
            }

            @Override
            public void onFailed(Exception e) {
                canSend = true;
                ToastUtils.getInstance(getContext()).showToastSystem("连接服务器失败");
            }
        });
    }

    /**
     * Binds the phone using the code the user typed. On success it runs the reward flow, dismisses
     * the dialog, and then rewrites the stored account history.
     */
    private void startFinishBind(String phone, final String code, final AccountBean info) {
        //BindMobile2
        BindMobileRequest request = new BindMobileRequest();
        request.setMobile(phone);
        request.setCode(code);
        request.setImei(PPayCenter.getImei());
        request.setAppKey(PPayCenter.getAppKey());
        request.setToken(info.getToken());
        request.setUid(info.getUid() + "");
        request.setAd_id(MetaUtils.getQdCode(getContext()));
        RPCClient.bindMobile2(request, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                try {
                    AccountCommonResponse<VerifyCodeResponse> response = (AccountCommonResponse<VerifyCodeResponse>) o;
                    if (response != null) {
                        if (response.getError() == 0) {
                            VerifyCodeResponse respond = response.getData();
                            if (respond.isIs_success()) {
                                onSuccessGiveGift(call);
                                dismiss();
                                UserInfo userinfo = PPayCenter.getUserInfo();
                                // The history map is keyed by account name. The entry for the
                                // current user's account is removed, and the account bean returned
                                // by the server is stored under its own account. That bean is
                                // marked as phone-based and carries the phone and code, and it
                                // also becomes the last account and the saved account data.
                                Map<String, AccountBean> accountBeanMap = PrefUtil.getInstance(getContext()).getAllAccountHistory();
                                if (accountBeanMap == null) {
                                    accountBeanMap = new HashMap<>();
                                }
                                if (accountBeanMap.containsKey(userinfo.getAccount())) {
                                    accountBeanMap.remove(userinfo.getAccount());
                                }
                                AccountBean accountBean = response.getData().getUser_info().getAccountBean();
                                accountBean.setFromPhone(true);
                                accountBean.setPhoneCode(code);
                                accountBean.setMobile(phone);
                                accountBeanMap.put(accountBean.getAccount(), accountBean);
                                PrefUtil.getInstance(getContext()).setAllAccountHistory(accountBeanMap);
                                PrefUtil.getInstance(getContext()).setLastAccount(accountBean);
                                AccountUtil.getInstance(getContext()).saveAccountData(accountBean);
                            } else {
                                ToastUtils.getInstance(getContext()).showToastSystem(response.getData().getError_msg());
                            }
                        }
                    }
                } catch (Exception ex) {
                    ToastUtils.getInstance(getContext()).showToastSystem("连接服务器失败");
                }
            }

            @Override
            public void onFailed(Exception e) {
                ToastUtils.getInstance(getContext()).showToastSystem("绑定失败");
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //提交身份验证
    private void submitRealName(final String uName, final String uCode) {
        RealnameAuthRequest request = new RealnameAuthRequest();
        if (PPayCenter.getUserInfo() != null) {
            request.setUid("" + PPayCenter.getUserInfo().getUid());
        }
        request.setToken(info.getToken());
        request.setReal_name(uName);
        request.setId_card(uCode);
        RPCClient.realnameAuth(request, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                CommonResponse<AutienticationResponse> response = (CommonResponse<AutienticationResponse>) o;
                if (response == null) {
                    ToastUtils.getInstance(getContext()).showToastSystem("发送失败");
                    return;
                }
                CommonResponseIn<AutienticationResponse> in = response.getData();
                if (in == null) {
                    ToastUtils.getInstance(getContext()).showToastSystem("请求失败");
                    return;
                }
                if (in.isIs_success()) {
                    final AutienticationResponse data = in.getInfo();
                    // When aduit is 2, the age-restriction dialog appears first. Its left button
                    // (确定, confirm) proceeds to confirmRealName. Its right button (重新填写, re-enter)
                    // does nothing, which leaves this dialog open for editing. Any other aduit
                    // value goes straight to confirmation.
                    if (data.getAduit() == 2) {
                        showUnAduit(getContext(), data.getAge(), data, new DialogUtils.ConfirmDialogCall() {
                            @Override
                            public void onLeftClick() {
                                confirmRealName(uName, uCode);
                            }

                            @Override
                            public void onRightClick() {

                            }
                        });
                    } else {
                        confirmRealName(uName, uCode);
                    }
                } else {
                    ToastUtils.getInstance(getContext()).showToastSystem(in.getError_msg());
                }
            }

            @Override
            public void onFailed(Exception e) {
                ToastUtils.getInstance(getContext()).showToastSystem("连接服务器失败");
            }
        }, false);
    }

    /**
     * Second, final submission. On success the dialog closes, the returned aduit value is stored
     * as the user's autonym rule (when the user info has a rule), and the reward flow runs.
     */
    private void confirmRealName(String uName, String uCode) {
        RealnameAuthRequest request = new RealnameAuthRequest();
        if (PPayCenter.getUserInfo() != null) {
            request.setUid("" + PPayCenter.getUserInfo().getUid());
        }
        request.setToken(info.getToken());
        request.setReal_name(uName);
        request.setId_card(uCode);
        RPCClient.realnameAuth(request, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                CommonResponse<AutienticationResponse> response = (CommonResponse<AutienticationResponse>) o;
                if (response == null) {
                    ToastUtils.getInstance(getContext()).showToastSystem("服务器连接失败");
                    return;
                }
                CommonResponseIn<AutienticationResponse> in = response.getData();
                if (in == null) {
                    ToastUtils.getInstance(getContext()).showToastSystem("服务器连接失败");
                    return;
                }
                if (in.isIs_success()) {
                    AutienticationResponse data = in.getInfo();
                    // The dialog is dismissed before the rule update and the reward flow. The
                    // autonym rule is updated only when the current user info already has a rule
                    // object.
                    dismiss();
                    if (PPayCenter.getUserInfo().getRule() != null) {
                        PPayCenter.getUserInfo().getRule().setAutonym(data.getAduit());
                    }
                    onSuccessGiveGift(call);
                    // On success, the toast shows the server's error_msg field as its message
                    // text.
                    ToastUtils.getInstance(getContext()).showToastSystem(in.getError_msg());
                } else {
                    // A rejected confirmation reports onLeftClick, the same signal as the close
                    // icon, but leaves this dialog showing so the input can be corrected.
                    call.onLeftClick();
                    ToastUtils.getInstance(getContext()).showToastSystem(in.getError_msg());
                }
            }

            @Override
            public void onFailed(Exception e) {
                ToastUtils.getInstance(getContext()).showToastSystem("连接服务器失败");
            }
        }, true);
    }

    /**
     * Builds the AgeStateDialog texts from the age. Under 8, it adds three rule lines ending in a
     * recharge ban. From 8 to 14, it adds four lines with per-payment and monthly caps of 50 and
     * 100 yuan. From 15 to 17, the caps are 100 and 400 yuan. At 18 or more, the list stays empty.
     * For example, age 12 gives the title "您当前身份证年龄为12岁" and four lines.
     */
    public static void showUnAduit(Context context, int age, AutienticationResponse autienticationResponse, DialogUtils.ConfirmDialogCall call) {
        DialogUtils.ConfirmDialgContent confirmDialgContent = new DialogUtils.ConfirmDialgContent();
        confirmDialgContent.content = autienticationResponse.getContent();
        confirmDialgContent.leftButtonTxt = "确定";
        confirmDialgContent.rightButtonTxt = "重新填写";
        List<String> content = new ArrayList<String>();
        String firstTitle = "您当前身份证年龄为%d岁";
        String secondTitle = "根据国家规定您将受到以下限制";
        // The age is formatted into the %d placeholder of the first title.
        firstTitle = String.format(firstTitle, age);
        if (age < 8) {
            String c1 = "1. 非法定节假日每日可玩1.5小时";
            String c2 = "2. 节假日每日可玩3小时";
            String c3 = "3. 禁止充值";
            content.add(c1);
            content.add(c2);
            content.add(c3);
        } else if (age < 15) {
            String c1 = "1. 非法定节假日每日可玩1.5小时";
            String c2 = "2. 节假日每日可玩3小时";
            String c3 = "3. 单笔充值不能超过50元";
            String c4 = "4. 每月累计充值不能超过100元";
            content.add(c1);
            content.add(c2);
            content.add(c3);
            content.add(c4);
        } else if (age < 18) {
            String c1 = "1. 非法定节假日每日可玩1.5小时";
            String c2 = "2. 节假日每日可玩3小时";
            String c3 = "3. 单笔充值不能超过100元";
            String c4 = "4. 每月累计充值不能超过400元";
            content.add(c1);
            content.add(c2);
            content.add(c3);
            content.add(c4);
        }
        AgeStateDialog ageStateDialog = new AgeStateDialog(context, firstTitle, secondTitle, content, call);
        ageStateDialog.show();
    }

    /**
     * Runs after a successful bind or certification. Without welfare, it reports onRightClick at
     * once. Otherwise it shows the authentication-finish dialog, built from the welfare's icon tag
     * copy and popup copy, and forwards that dialog's left and right buttons to the given
     * listener.
     */
    private void onSuccessGiveGift(final DialogUtils.ConfirmDialogCall call) {
        if(info.getWelfare()==null||info.getWelfare()==null){
            call.onRightClick();
            return;
        }
        DialogUtils.onAuthenticationFinish(getContext(), ((info.getWelfare().getIcon_tag_copy())), info.getWelfare().getPopo_window_copy(), new DialogUtils.ConfirmDialogCall() {
            @Override
            public void onLeftClick() {
                call.onLeftClick();
            }

            @Override
            public void onRightClick() {
                call.onRightClick();
            }
        }).show();
    }

    @Override
    public void show() {
        super.show();
    }

}
