/*
 * Timed task that dismisses the popup held in PPayCenter.mPopWindow when it runs.
 */
package com.calrarex.pay.pa.business;

/**
 * 关闭提示弹窗
 */
final class PopupDismissRunnable implements Runnable{

    @Override
    public void run() {
        PPayCenter.mPopWindow.dismiss();
    }
}
