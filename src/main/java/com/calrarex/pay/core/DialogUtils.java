/*
 * Builds the SDK's toasts and dialogs for the payment, account and login screens, each as a static
 * factory that returns a configured dialog without showing it, so the caller must call show().
 * Most methods inflate one of a few shared layouts and reuse its views for other purposes, setting
 * text, visibility and click listeners case by case. Click handlers mostly dismiss first and then
 * report through a callback (PPayCallback, PayPermissInterface, ConfirmDialogCall), navigate
 * through IntentUtil, or finish the host Activity. The only shared state is the static toast
 * reference, which lets each new toast cancel the previous one.
 */
package com.calrarex.pay.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrarex.pay.R;
import com.calrarex.pay.callback.PPayCallback;
import com.calrarex.pay.callback.PpaLogoutCallback;
import com.calrarex.pay.pa.activity.PALoginActivity;
import com.calrarex.pay.pa.activity.PaayActivity;
import com.calrarex.pay.pa.activity.ShareWebActivity;
import com.calrarex.pay.pa.activity.UpdateDialog;
import com.calrarex.pay.pa.bean.LoginWelfareInfo;
import com.calrarex.pay.pa.bean.PerfectWarmInfo;
import com.calrarex.pay.pa.bean.PrefectGuide;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.dto.AccountBean;
import com.calrarex.pay.pa.dto.AccountUtil;
import com.calrarex.pay.pa.dto.AppUpdateData;
import com.calrarex.pay.pa.dto.CallbackNOStartService;
import com.calrarex.pay.pa.dto.CommonResponse;
import com.calrarex.pay.pa.dto.CommonResponseIn;
import com.calrarex.pay.pa.dto.CouponsData;
import com.calrarex.pay.pa.dto.RebateInfo;
import com.calrarex.pay.pa.dto.UserInfo;
import com.calrarex.pay.pa.http.RPCClient;
import com.calrarex.pay.pa.interfaces.AppUpdateCallBack;
import com.calrarex.pay.pa.interfaces.CardIDNumber;
import com.calrarex.pay.pa.interfaces.PayPermissInterface;
import com.calrarex.pay.pa.service.FloatWindowService;
import com.calrarex.pay.widget.CouponDialog;
import com.calrarex.pay.widget.PaExtDialog;
import com.calrarex.pay.widget.dialog.AuthenticationDialog;
import com.calrarex.pay.widget.dialog.BaseDialog;
import com.calrarex.pay.widget.dialog.PerfectAccountDialog;
import com.calrarex.pay.widget.dialog.PerfectWarmDialog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DialogUtils {

    /**
     * Holds the toast from the most recent showToast call, whatever the caller, so the next call
     * can cancel it; it stays null until the first call.
     */
    private static Toast mToast;
    private static Toast toast;

    /**
     * Cancels any toast from an earlier call and then shows a short one, so rapid calls replace
     * the visible text instead of queuing. On the first call mToast is null and nothing is
     * cancelled.
     */
    public static void showToast(Context context, String info) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context, info, Toast.LENGTH_SHORT);
        mToast.show();

    }

    /**
     * Returns a full-screen translucent dialog holding the loading layout, and the back key can
     * dismiss it; use createLoadingDialogv2 when a text line must appear under the indicator.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        final Dialog loadingDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(R.layout.papasdk_loding_layout2);
        return loadingDialog;
    }


    /**
     * Same dialog as createLoadingDialog, but it also reveals the layout's textView and puts msg
     * into it.
     */
    public static Dialog createLoadingDialogv2(Context context, String msg) {
        final Dialog loadingDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(R.layout.papasdk_loding_layout2);
        TextView textView = loadingDialog.findViewById(R.id.textView);
        textView.setVisibility(View.VISIBLE);
        textView.setText(msg);
        return loadingDialog;
    }

    /**
     * Makes the update dialog non-cancellable, so the back key cannot close it and the result has
     * to come through callBack.
     */
    public static UpdateDialog createUpdateDialog(Context context, AppUpdateData appUpdateData, AppUpdateCallBack callBack) {
        UpdateDialog updateDialog = new UpdateDialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, appUpdateData, callBack);
        updateDialog.setCancelable(false);
        return updateDialog;
    }

    /**
     * Exit confirmation for the pay screen. The certain button only dismisses, which keeps the
     * user on the screen. The cancel button dismisses, reports status to the globally registered
     * pay callback and finishes the activity.
     */
    public static Dialog createConfirmExitDialog(final Activity context, final int status) {
        final Dialog alertDialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        View view = LayoutInflater.from(context).inflate(R.layout.papasdk_papa_dialog_confirm_exit_dialog, null);
        ImageView exitCertainBtn = view.findViewById(R.id.exitCertainBtn);
        ImageView exitCancelBtn = view.findViewById(R.id.exitCancelBtn);
        alertDialog.setContentView(view);
        exitCertainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();


            }
        });

        exitCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The callback is looked up when the button is clicked, not when the dialog is
                // built, so whichever listener is registered at that moment receives the status.
                // When it is null, nothing is reported but the activity still finishes.
                PPayCallback callback = PPayCenter.getCallBackListener();
                if (callback != null) {
                    callback.onPayFinished(status);
                }
                context.finish();
            }
        });
        return alertDialog;
    }


    /**
     * Result dialog shown after a pay attempt. It works in two passes: first it sets default
     * buttons from the account state, then the try block below overrides labels and handlers when
     * a usable rebate response is present. The message text follows status, and every exit path
     * reports status through payCallback before finishing the activity.
     */
    public static Dialog createConfirmExitDialog(final Activity context, final PPayCallback payCallback, final int status,
                                                 final String orderID, String rmb, final CallbackNOStartService callbackNOStartService,
                                                 String rebateRed, final CommonResponse<RebateInfo> response) {
        final Dialog alertDialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        View view = LayoutInflater.from(context).inflate(R.layout.papasdk_pay_finish_dialog, null);
        TextView title = view.findViewById(R.id.title);
        TextView message = view.findViewById(R.id.message);
        final Button bindPhone = view.findViewById(R.id.bindPhone);
        final Button backGame = view.findViewById(R.id.backGame);
        TextView notice = view.findViewById(R.id.notice);
        ImageView imageView = view.findViewById(R.id.adview);
        LinearLayout noPhoneNotice = view.findViewById(R.id.noPhoneNotice);
        message.setText("支付尚未完成,您确定放弃此次支付吗?");

        // With no stored account both strings stay empty. An empty account is not a guest and an
        // empty mobile counts as missing, so such a user gets the bind-phone default below.
        AccountBean bean = AccountUtil.getInstance(context).getAccountData();
        String mobile = "";
        String account = "";
        if (bean != null) {
            mobile = bean.getMobile();
            account = bean.getAccount();
        }

        // hasRebate repeats only the outer two checks of the later try block. A null rebateRed
        // also counts as a rebate, because "0".equals(null) is false. If error is 0 but is_success
        // is false or info is null, hasRebate is true while the override adds nothing, so the
        // extra button and notice stay hidden.
        boolean hasRebate = false;
        if (response != null) {
            if (response.getError() == 0) {
                if (!"0".equals(rebateRed)) {
                    hasRebate = true;
                }
            }
        }
        // The guest check comes before the mobile check, so a guest without a phone gets the
        // account-completion label, not the bind-phone one. Both paths show the second button and
        // the risk notice; any other case hides them.
        if (!hasRebate && StringUtils.isNotEmpty(account) && account.contains("游客")) {
            bindPhone.setVisibility(View.VISIBLE);
            notice.setText("您的账号存在安全风险,建议绑定手机");
            noPhoneNotice.setVisibility(View.VISIBLE);
            backGame.setText("完善帐号");
        } else if (!hasRebate && StringUtils.isEmpty(mobile)) {
            bindPhone.setVisibility(View.VISIBLE);
            notice.setText("您的账号存在安全风险,建议绑定手机");
            noPhoneNotice.setVisibility(View.VISIBLE);
            backGame.setText("绑定手机");
        } else {
            bindPhone.setVisibility(View.GONE);
            noPhoneNotice.setVisibility(View.GONE);
        }
        // Copies made effectively final so the anonymous listeners below can read the account
        // state captured at creation time.
        final String finalMobile = mobile;
        final String finalAccount = account;
        alertDialog.setContentView(view);
        //区分状态
        if (status == 5000) { //成功
            message.setText(Html.fromHtml("充值金额" + rmb + "元"));
        } else if (status == 5003) {  //支付中
            title.setText("提示");
            message.setText("支付中请稍后查看");
        } else if (status == 5001) { //支付失败  提示重新提交
            title.setText("提示");
            message.setText("支付失败请重新提交");
        }


        // This listener is the default. The rebate branches below replace it through
        // setOnClickListener, and in that case none of this navigation runs.
        backGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                if (payCallback != null) {
                    payCallback.onPayFinished(status);
                }
                // Guests get notStartFloatService set before the account page opens. Non-guests
                // without a phone trigger noStartService and then open the login screen's bind-phone
                // step. Non-guests with a phone only finish.
                if (StringUtils.isNotEmpty(finalAccount) && finalAccount.contains("游客")) {
                    PaayActivity.notStartFloatService = true;
                    IntentUtil.getInstance(context).goMGMainActivityAccount(context);
                } else {
                    if (StringUtils.isEmpty(finalMobile)) {
                        if (callbackNOStartService != null) {
                            callbackNOStartService.noStartService();

                        }
                        // startActivity comes before finish so the login screen opens on top of
                        // the closing pay screen. It is reached only for non-guests whose mobile
                        // is empty.
                        context.startActivity(new Intent(context, PALoginActivity.class).putExtra("intentToBindPhone", true));
                    }
                }

                context.finish();
            }
        });

        // In the default case the second button only closes: it reports status and finishes, with
        // no navigation.
        bindPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (payCallback != null) {
                    payCallback.onPayFinished(status);
                }
                context.finish();


            }
        });


        // Any exception inside the override, such as getData returning null, is caught and
        // printed, and the defaults set above stay in place. The dialog is still returned.
        try {
            if (response != null) {
                if (response.getError() == 0) {  //是否有红包
                    if (!"0".equals(rebateRed)) {
                        CommonResponseIn<RebateInfo> rebateIn = response.getData();
                        if (rebateIn.isIs_success()) {
                            if (rebateIn.getInfo() != null) {
                                final RebateInfo info = rebateIn.getInfo();

                                // Guest with a rebate: the main button takes the tourist copy and
                                // URL. The second button keeps its default report-and-finish
                                // handler.
                                if (StringUtils.isNotEmpty(account) && account.contains("游客")) {
                                    backGame.setText(info.getTourist_copywriting());
                                    bindPhone.setVisibility(View.VISIBLE);

                                    imageView.setImageResource(R.drawable.papasdk_papa_hongbao_icon);
                                    notice.setText("获得" + rebateRed + "元红包，请提升帐号安全级别");
                                    noPhoneNotice.setVisibility(View.VISIBLE);


                                    // Replacing the default handler means notStartFloatService is
                                    // not set on this path. The guest test inside is true here,
                                    // because finalAccount holds the same value as account.
                                    backGame.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertDialog.dismiss();

                                            if (payCallback != null) {
                                                payCallback.onPayFinished(status);
                                            }
                                            if (StringUtils.isNotEmpty(finalAccount) && finalAccount.contains("游客"))
                                                IntentUtil.getInstance(backGame.getContext()).start(backGame.getContext(), info.getTourist_jump_url());
                                            context.finish();

                                        }
                                    });

                                } else {
                                    // Non-guest with a rebate: both buttons are shown whatever the
                                    // mobile state. The main button opens jump_url and the second
                                    // is rebound to report-and-finish.
                                    imageView.setImageResource(R.drawable.papasdk_papa_hongbao_icon);
                                    noPhoneNotice.setVisibility(View.VISIBLE);
                                    notice.setText("本次获得" + rebateRed + "元红包");
                                    backGame.setVisibility(View.VISIBLE);

                                    bindPhone.setVisibility(View.VISIBLE);

                                    backGame.setText(info.getCopywriting());
                                    backGame.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            alertDialog.dismiss();
                                            if (payCallback != null) {
                                                payCallback.onPayFinished(status);

                                            }
                                            IntentUtil.getInstance(backGame.getContext()).start(backGame.getContext(), info.getJump_url());

                                            context.finish();

                                        }
                                    });

                                    bindPhone.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            alertDialog.dismiss();
                                            if (payCallback != null) {
                                                payCallback.onPayFinished(status);
                                            }
                                            context.finish();

                                        }
                                    });
                                }

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Non-cancellable, so the dialog can only close through a button, and every button reports
        // status through payCallback before finishing.
        alertDialog.setCancelable(false);

        return alertDialog;
    }


    /**
     * Guest account-completion prompt. The main button opens the account page. The "later" button
     * closes the dialog and, only when completion is optional, continues into intentPapa with the
     * supplied JSON strings.
     */
    public static Dialog createCompletAccountDialog(final Context context, boolean isMustComplete, final String intentJson, final String extJson) {
        final Dialog alertDialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        View view = LayoutInflater.from(context).inflate(R.layout.papasdk_pay_finish_dialog, null);
        TextView title = view.findViewById(R.id.title);
        TextView message = view.findViewById(R.id.message);
        final Button bindPhone = view.findViewById(R.id.bindPhone);
        final Button backGame = view.findViewById(R.id.backGame);
        TextView notice = view.findViewById(R.id.notice);
        LinearLayout noPhoneNotice = view.findViewById(R.id.noPhoneNotice);


        alertDialog.setContentView(view);
        title.setText("完善帐号");
        bindPhone.setVisibility(View.VISIBLE);
        noPhoneNotice.setVisibility(View.VISIBLE);
        if (isMustComplete) {
            notice.setText("您的账号为游客账号，建议完善账号");
            backGame.setText("完善账号");
            bindPhone.setText("下次再说");
        } else {
            notice.setText("您的账号为游客账号，建议完善账号");
            backGame.setText("完善帐号");
            bindPhone.setText("下次再说");
        }


        backGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                IntentUtil.getInstance(context).goMGMainActivityAccount(context);

            }
        });

        bindPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // When completion is mandatory, "later" just closes the dialog without continuing
                // the flow the JSON describes.
                if (!isMustComplete) {
                    IntentUtil.getInstance(context).intentPapa(context, intentJson, extJson);
                }
            }
        });

        return alertDialog;
    }


    /**
     * Wraps a bare URL into an IntentDateBean with link type 4 and the URL as its value, then
     * delegates to the bean overload.
     */
    public static void goShareWebActivity(Context ctx, String url) {
        IntentDateBean intentDateBean = new IntentDateBean();
        intentDateBean.setLink_type(4);
        intentDateBean.setLink_type_val(url);
        goShareWebActivity(ctx, intentDateBean);


    }


    /**
     * FLAG_ACTIVITY_CLEAR_TOP means that if ShareWebActivity is already in the task, the
     * activities above it are removed instead of a copy being stacked. The bean goes under
     * "key_intentdate", along with a true "key_float_icon" flag.
     */
    public static void goShareWebActivity(Context context, IntentDateBean bean) {
        Intent starter = new Intent(context, ShareWebActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        starter.putExtra("key_intentdate", bean);
        starter.putExtra("key_float_icon", true);
        context.startActivity(starter);
    }


    /**
     * Accepts exactly 11 digits: a prefix of 13x, 15x or 18x followed by 8 digits. In the 15
     * group, [^4,\D] rules out 4 (and, redundantly, the comma), so "13812345678" matches while
     * "15412345678" and "17012345678" do not. A null argument throws from matcher().
     */
    private static boolean isMobileNO(String mobiles) {

        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();

    }

    /**
     * The PaExtDialog receives the logout callback and app id. The show and dismiss listeners
     * connect its lifecycle to the float window.
     */
    public static Dialog doLogout(Context context, PpaLogoutCallback ppaLogoutCallback, int openAppid) {

        final PaExtDialog alertDialog = new PaExtDialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar, ppaLogoutCallback, openAppid);

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Forwards the platform show event to the dialog's own onShow, so its setup runs
                // only once it is on screen.
                alertDialog.onShow();
            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The float window service is restarted only when the dialog reports dismiss type
                // 1. Every other dismissal leaves the service as it is.
                if (alertDialog.getDismisType() == 1) {
                    context.startService(new Intent(context, FloatWindowService.class));

                }
            }
        });


        return alertDialog;
    }


    /**
     * Error popup built from UserInfo. A non-empty download_url shows the two-button row (cancel
     * and download) and hides the single cancel button; without one, only the single cancel
     * appears. The download label is overridden only when button_title is non-empty.
     */
    public static Dialog createPopErrorDialog(Activity context, final UserInfo info) {
        final Dialog alertDialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        View view = LayoutInflater.from(context).inflate(R.layout.papasdk_papa_dialog_showpayerror_dialog, null);
        Button cancelBtn = view.findViewById(R.id.cancelBtn);
        Button downLoadBtn = view.findViewById(R.id.downLoadBtn);
        Button cancel = view.findViewById(R.id.cancel);

        LinearLayout lay_1 = view.findViewById(R.id.lay_1);

        TextView notice = view.findViewById(R.id.notice);
        TextView content = view.findViewById(R.id.content);
        notice.setText(info.getTitle());
        content.setText(info.getContent());
        if (!TextUtils.isEmpty(info.getButton_title())) {
            downLoadBtn.setText(info.getButton_title());
        }
        if (!TextUtils.isEmpty(info.getDownload_url())) {
            lay_1.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.GONE);
        } else {
            lay_1.setVisibility(View.GONE);
            cancel.setVisibility(View.VISIBLE);
        }

        alertDialog.setContentView(view);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        downLoadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Download does not dismiss, so the popup is still there when the user returns.
                // Since it is non-cancellable, only the cancel buttons close it.
                IntentUtil.getInstance(context).start(context, info.getDownload_url());
            }
        });
        alertDialog.setCancelable(false);
        return alertDialog;
    }

    /**
     * Token-failure notice: its single button dismisses and finishes the activity, and being
     * non-cancellable makes that the only way out.
     */
    public static Dialog createTokenFailedDialog(final Activity context) {
        final Dialog alertDialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        View view = LayoutInflater.from(context).inflate(R.layout.papasdk_papa_dialog_token_failed_dialog, null);
        ImageView exitCertainBtn = view.findViewById(R.id.exitCertainBtn);
        alertDialog.setContentView(view);
        exitCertainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                context.finish();
            }
        });
        alertDialog.setCancelable(false);
        return alertDialog;
    }

    /**
     * Reuses the exit layout as a delete confirmation. The title is set but then made INVISIBLE,
     * so it still takes up space.
     */
    public static Dialog createDellAccountDialog(final PALoginActivity context, final String accounut) {

        final Dialog alertDialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        View view = LayoutInflater.from(context).inflate(R.layout.papasdk_papa_dialog_confirm_exit_dialog, null);
        ImageView exitCertainBtn = view.findViewById(R.id.exitCertainBtn);
        ImageView exitCancelBtn = view.findViewById(R.id.exitCancelBtn);
        TextView title = view.findViewById(R.id.title);
        TextView content = view.findViewById(R.id.content);
        TextView cancle = view.findViewById(R.id.cancle);
        TextView ok = view.findViewById(R.id.ok);
        alertDialog.setContentView(view);
        title.setText("删除提醒");
        content.setText("您确定删除账号" + accounut + "?");
        cancle.setText("取消");
        ok.setText("删除");
        title.setVisibility(View.INVISIBLE);
        exitCertainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The dialog is dismissed before deleting, and an empty account name skips the
                // call to dellAccount entirely.
                if (StringUtils.isNotEmpty(accounut)) {
                    context.dellAccount(accounut);
                }

            }
        });

        exitCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
        return alertDialog;
    }


    /**
     * Stretches the coupon dialog to full screen: clearing the decor view's padding removes the
     * window inset, and both layout dimensions are set to MATCH_PARENT before the attributes are
     * written back.
     */
    public static Dialog createCouponDialog(Context context, List<CouponsData> couponsDatas, CardIDNumber cardIDNumber, int money, boolean isMixPay) {

        final CouponDialog alertDialog = new CouponDialog(context, R.style.DialogCoupon, couponsDatas, cardIDNumber, money, isMixPay);
        Window win = alertDialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        return alertDialog;
    }


    /**
     * Reuses the exit layout for a payment error. The right button dismisses and opens the app-pay
     * flow with false and an empty string; the left button only dismisses.
     */
    public static Dialog createPapapayErrorDialog(Context context, String message) {
        final Dialog alertDialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        View view = LayoutInflater.from(context).inflate(R.layout.papasdk_papa_dialog_confirm_exit_dialog, null);
        ImageView exitCertainBtn = view.findViewById(R.id.exitCertainBtn);
        ImageView exitCancelBtn = view.findViewById(R.id.exitCancelBtn);
        TextView title = view.findViewById(R.id.title);
        TextView content = view.findViewById(R.id.content);
        TextView cancle = view.findViewById(R.id.cancle);
        TextView ok = view.findViewById(R.id.ok);
        alertDialog.setContentView(view);
        title.setText("提示");
        content.setText(message);
        cancle.setText("更换充值方式");
        ok.setText("充值啪币");
        exitCertainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                IntentUtil.getInstance(context).intentPapaAppPay(context, false, "");
            }
        });

        exitCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
        return alertDialog;
    }

    /**
     * Payment confirmation. Each button dismisses and then calls alowPay exactly once, with true
     * or false. Because cancelable is left at its default, the back key can close the dialog
     * without alowPay being called.
     */
    public static Dialog createPapapayDialog(Context context, final PayPermissInterface payPermissInterface) {
        final Dialog alertDialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        View view = LayoutInflater.from(context).inflate(R.layout.papasdk_papa_dialog_confirm_exit_dialog, null);
        ImageView exitCertainBtn = view.findViewById(R.id.exitCertainBtn);
        ImageView exitCancelBtn = view.findViewById(R.id.exitCancelBtn);
        TextView title = view.findViewById(R.id.title);
        TextView content = view.findViewById(R.id.content);
        TextView cancle = view.findViewById(R.id.cancle);
        TextView ok = view.findViewById(R.id.ok);
        alertDialog.setContentView(view);
        title.setText("确认支付");
        content.setText("你确认要支付吗？");
        cancle.setText("取消支付");
        ok.setText("确认支付");
        exitCertainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                payPermissInterface.alowPay(true);
            }
        });

        exitCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                payPermissInterface.alowPay(false);

            }
        });
        return alertDialog;
    }


    /**
     * The next three factories only build the given dialog and block both back-key and outside-tap
     * dismissal, so the dialog's own buttons decide how it ends.
     */
    public static PerfectAccountDialog createPerfectAccountDialog(Context context, PrefectGuide perfect_guid) {
        PerfectAccountDialog accountDialog = new PerfectAccountDialog(context, perfect_guid);
        accountDialog.setCanceledOnTouchOutside(false);
        accountDialog.setCancelable(false);

        return accountDialog;
    }

    public static Dialog createAuthenticationDialog(Context context, LoginWelfareInfo info, AuthenticationDialog.AuthenCallBack callBack) {
        Dialog authenticationDialog = new AuthenticationDialog(context, info, callBack);
        authenticationDialog.setCanceledOnTouchOutside(false);
        authenticationDialog.setCancelable(false);
        return authenticationDialog;
    }


    public static PerfectWarmDialog createPerfectWarmDialog(Context context, PerfectWarmInfo warmInfo) {

        PerfectWarmDialog perfectWarmDialog = new PerfectWarmDialog(context, warmInfo);
        perfectWarmDialog.setCanceledOnTouchOutside(false);
        perfectWarmDialog.setCancelable(false);


        return perfectWarmDialog;
    }


    /**
     * Success dialog on BaseDialog. The layout's default content text is replaced only when text
     * is non-empty. The button runs onRightClick before dismissing, and a null call just
     * dismisses.
     */
    public static Dialog onAuthenticationFinish(Context context, String title, String text, final ConfirmDialogCall call) {
        BaseDialog alertDialog = new BaseDialog(context, R.style.MyDialog2);
        View view = LayoutInflater.from(context).inflate(R.layout.papasdk_authentication_success, null);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        if (!StringUtils.isEmpty(text)) {
            TextView tv_content = view.findViewById(R.id.tv_content);
            tv_content.setText(text);
        }

        Button btn = view.findViewById(R.id.btn_comit);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (call != null) {
                    call.onRightClick();
                }

                alertDialog.dismiss();
            }
        });
        alertDialog.setContentView(view);
        return alertDialog;
    }

    /**
     * Holds the four strings createConfirmDialog needs: title goes to the title view, content to
     * the notice line, and the left and right texts to the second and main buttons.
     */
    public static class ConfirmDialgContent {
        public String title;
        public String content;
        public String rightButtonTxt;
        public String leftButtonTxt;

    }

    /**
     * Two-button result callback. onAuthenticationFinish only ever calls onRightClick.
     */
    public interface ConfirmDialogCall {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * Generic two-button confirmation built on the pay-finish layout, with its message line
     * hidden. content is read immediately and call on each click, so neither may be null. Each
     * callback runs before the dialog is dismissed.
     */
    public static Dialog createConfirmDialog(Context context, final ConfirmDialgContent content, final ConfirmDialogCall call) {
        final Dialog alertDialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar_MinWidth);
        View view = LayoutInflater.from(context).inflate(R.layout.papasdk_pay_finish_dialog, null);
        TextView title = view.findViewById(R.id.title);
        TextView message = view.findViewById(R.id.message);
        final Button bindPhone = view.findViewById(R.id.bindPhone);
        final Button backGame = view.findViewById(R.id.backGame);
        TextView notice = view.findViewById(R.id.notice);
        LinearLayout noPhoneNotice = view.findViewById(R.id.noPhoneNotice);
        alertDialog.setContentView(view);

        bindPhone.setVisibility(View.VISIBLE);
        noPhoneNotice.setVisibility(View.VISIBLE);
        message.setVisibility(View.GONE);
        title.setText(content.title);
        notice.setText(content.content);
        bindPhone.setText(content.leftButtonTxt);
        backGame.setText(content.rightButtonTxt);


        backGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                call.onRightClick();
                alertDialog.dismiss();


            }
        });

        bindPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                call.onLeftClick();
                alertDialog.dismiss();
            }
        });
        return alertDialog;
    }


}
