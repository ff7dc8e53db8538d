/*
 * Sets the spinner layout in the constructor; the theme comes from the caller, and showdialog just
 * calls show.
 */
package com.calrarex.pay.widget;

import android.app.Dialog;
import android.content.Context;

import com.calrarex.pay.R;

/**
 * Spinner dialog shown while a request runs.
 */
public class LodingDialog extends Dialog {

    public LodingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.papasdk_loding_dialog);
    }

    public void showdialog() {
        show();
    }
}
