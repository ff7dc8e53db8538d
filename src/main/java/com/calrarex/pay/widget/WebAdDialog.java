package com.calrarex.pay.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog of PPayCenter.showWebAdDialog (theme MyDialog). Nothing in the SDK calls it and its caller
 * hands it no page, so it holds only the constructor; show() is Dialog's.
 */
public class WebAdDialog extends Dialog {

    public WebAdDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
