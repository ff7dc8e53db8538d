/*
 * The constructor fills the shared confirm layout's texts and wires both buttons to onClick; a
 * touch outside does not close the dialog. dismisType records how it closed. It stays 0 for exit
 * or any other dismiss and becomes 1 for stay or back. Nothing here calls onShow, so whoever shows
 * the dialog must call it to reset the type and stop the float service.
 */
package com.calrarex.pay.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calrarex.pay.R;
import com.calrarex.pay.callback.PpaLogoutCallback;
import com.calrarex.pay.pa.dto.LogoutResult;
import com.calrarex.pay.pa.service.FloatWindowService;

/**
 * Exit dialog of PPayCenter.loginOut. "Exit" gives the game a LogoutResult with code 1001; "stay"
 * (or back) only closes it with dismiss type 1, after which DialogUtils.doLogout brings the float
 * window back. The float window steps aside while the dialog is up.
 */
public class PaExtDialog extends Dialog implements View.OnClickListener {

    private PpaLogoutCallback callback;
    /**
     * 0 by default and after onShow, and 1 once the user chose to stay; read it through
     * getDismisType after the dialog closes.
     */
    private int dismisType = 0;

    public PaExtDialog(Context context, int theme, PpaLogoutCallback callback, int openAppid) {
        super(context, theme);
        this.callback = callback;
        setContentView(R.layout.papasdk_papa_dialog_confirm_exit_dialog);
        ((TextView) findViewById(R.id.title)).setText("退出游戏");
        ((TextView) findViewById(R.id.content)).setText("确定要退出游戏吗？");
        ((TextView) findViewById(R.id.cancle)).setText("继续游戏");
        ((TextView) findViewById(R.id.ok)).setText("退出");
        findViewById(R.id.exitCertainBtn).setOnClickListener(this);
        findViewById(R.id.exitCancelBtn).setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }

    public void onShow() {
        dismisType = 0;
        getContext().stopService(new Intent(getContext(), FloatWindowService.class));
    }

    public int getDismisType() {
        return dismisType;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.exitCertainBtn) {
            // Dismissed before the callback runs, and the type stays 0, which marks the close as
            // an exit rather than a stay.
            dismiss();
            LogoutResult result = new LogoutResult();
            result.setCode(1001);
            result.setMessage("退出游戏");
            if (callback != null) {
                callback.onLoginOut(result);
            }
        } else {
            // Any click that is not exitCertainBtn counts as staying; exitCancelBtn is the only
            // other view wired here.
            dismisType = 1;
            dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed, which cancels and so dismisses the dialog, so anyone
        // watching the dismiss already sees 1.
        dismisType = 1;
        super.onBackPressed();
    }
}
