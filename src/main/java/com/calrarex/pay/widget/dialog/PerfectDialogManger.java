package com.calrarex.pay.widget.dialog;

import android.content.Context;

import com.calrarex.pay.core.DialogUtils;
import com.calrarex.pay.pa.bean.PerfectWarmInfo;
import com.calrarex.pay.pa.bean.PrefectGuide;
import com.calrarex.pay.pa.business.PPayCenter;

/**
 * Routes the button events of the warm-up dialog and the account dialog to game exit, a follow-up
 * dialog or the caller.
 */
public class PerfectDialogManger {

    public void showWarmDialog(final Context context, final PerfectWarmInfo dialogInfo, final DialogUtils.ConfirmDialogCall call) {
        final PerfectWarmDialog dialog = DialogUtils.createPerfectWarmDialog(context, dialogInfo);
        dialog.show();
        // The callback is attached after show(). That works because it is only read when a button
        // is clicked.
        dialog.setCallBack(new DialogUtils.ConfirmDialogCall() {
            @Override
            public void onLeftClick() {
                call.onLeftClick();
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // "crash" exits the game with code 0. "certification" closes the warm dialog
                // before opening the account dialog. "perfect" opens it on top of the
                // still-showing warm dialog. Both need certification_config. Any other event,
                // or either without it, reports onRightClick and closes.
                if ("crash".equals(dialogInfo.getButton_event())) {
                    PPayCenter.exitGame(0);
                } else if ("certification".equals(dialogInfo.getButton_event()) && dialogInfo.getCertification_config() != null) {
                    dialog.dismiss();
                    showPerfectAccountDialog(context, dialogInfo.getCertification_config(), call);
                } else if ("perfect".equals(dialogInfo.getButton_event()) && dialogInfo.getCertification_config() != null) {
                    showPerfectAccountDialog(context, dialogInfo.getCertification_config(), call);
                } else {
                    call.onRightClick();
                    dialog.dismiss();
                }
            }
        });
    }

    public void showPerfectAccountDialog(final Context mContext, final PrefectGuide guide, final DialogUtils.ConfirmDialogCall call) {
        PerfectAccountDialog dialog = DialogUtils.createPerfectAccountDialog(mContext, guide);
        dialog.show();
        dialog.setCall(new DialogUtils.ConfirmDialogCall() {
            @Override
            public void onLeftClick() {
                call.onLeftClick();
            }

            // Receives the account dialog's success signal, either directly or from the reward
            // popup.
            @Override
            public void onRightClick() {
                //处理点击事件
                String action = guide.getBtn_event();
                // Without welfare, a "certification" action chains a second account dialog using
                // certification_config, when it is set, and forwards both of its results to the
                // caller.
                if (guide.getWelfare() == null) {
                    //没有礼包
                    if ("crash".equals(action)) {
                        PPayCenter.exitGame(0);
                    } else if ("certification".equals(action) && guide.getCertification_config() != null) {
                        showPerfectAccountDialog(mContext, guide.getCertification_config(), new DialogUtils.ConfirmDialogCall() {
                            @Override
                            public void onLeftClick() {
                                call.onLeftClick();
                            }

                            @Override
                            public void onRightClick() {
                                call.onRightClick();
                            }
                        });
                    } else {
                        call.onRightClick();
                    }
                    dialog.dismiss();
                } else {
                    // With welfare, any non-crash action forwards the result; other than "close" it
                    // also dismisses.
                    if ("crash".equals(action)) {
                        PPayCenter.exitGame(0);
                    } else if ("close".equals(action)) {
                        call.onRightClick();
                    } else {
                        call.onRightClick();
                        dialog.dismiss();
                    }
                }
            }
        });
    }
}
