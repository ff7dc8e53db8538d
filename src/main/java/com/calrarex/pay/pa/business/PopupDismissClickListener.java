/*
 * Close-button handler that dismisses the popup currently held in PPayCenter.mPopWindow.
 */
package com.calrarex.pay.pa.business;

import android.view.View;

/**
 * 关闭提示弹窗
 */
final class PopupDismissClickListener implements View.OnClickListener{



    @Override
    public void onClick(View v) {
        PPayCenter.mPopWindow.dismiss();
    }
}
