package com.calrarex.pay.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog whose content the caller sets (the gift code dialog).
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
