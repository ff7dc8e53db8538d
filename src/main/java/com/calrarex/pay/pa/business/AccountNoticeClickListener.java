/*
 * Click handler for the guest-account notice strip built by PPayCenter.ToastAccount2: it hides the
 * strip's content layout at once and, 500 ms later, opens the account page through IntentUtil
 * using PPayCenter.mContext; the popup window itself stays open until it is dismissed.
 */
package com.calrarex.pay.pa.business;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.calrarex.pay.core.IntentUtil;

/**
 * 点击提示条 跳转账号页面
 */
final class AccountNoticeClickListener implements View.OnClickListener{

    final LinearLayout llShow;

    @Override
    public void onClick(View v) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                IntentUtil.getInstance(PPayCenter.mContext).goMGMainActivityAccount(PPayCenter.mContext);
            }
        },500);
        llShow.setVisibility(View.GONE);
    }

    AccountNoticeClickListener(LinearLayout layout) {
        this.llShow = layout;
    }
}
