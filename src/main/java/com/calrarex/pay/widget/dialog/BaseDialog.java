package com.calrarex.pay.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.calrarex.pay.pa.bean.GameProcessManager;

/**
 * Base of the SDK's prompt dialogs (real-name, age, perfect-account, warm notice). While one of them
 * is on screen it is counted in GameProcessManager, whose game-time poll then stays quiet instead of
 * stacking another prompt on top.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    // window attach/detach rather than show/dismiss: a dialog left open when its activity ends is
    // detached all the same, and so stops counting
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        GameProcessManager.getInstance().setDialogCount(1);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        GameProcessManager.getInstance().setDialogCount(-1);
    }
}
