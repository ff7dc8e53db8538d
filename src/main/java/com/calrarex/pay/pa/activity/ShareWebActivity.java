package com.calrarex.pay.pa.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.calrarex.pay.core.DialogUtils;

/**
 * The SDK's web page: ShareWebBackDirectActivity whose Back goes back through the page history.
 * Link type 3 is the H5 cashier: its page gets the signed order as its query, and leaving it asks
 * whether to give the payment up (answered to the game as 5002), unless the pay center opened it:
 * the pay center then checks the order. The extra "key_float_icon"
 * adds the back-to-game button to the title bar.
 */
public class ShareWebActivity extends ShareWebBackDirectActivity {
    public static final String KEY_FLOAT_ICON = "key_float_icon";

    public ShareWebActivity() {
        backDirect = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getBooleanExtra(KEY_FLOAT_ICON, false)) {
            actionBarType = 1;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    void afterview() {
        if (isH5Pay()) {
            String url = intentdate.getLink_type_val();
            intentdate.setLink_type_val(url + (url.contains("?") ? "&" : "?") + intentdate.getCrc_link_type_val());
        }
        super.afterview();
    }

    private boolean isH5Pay() {
        return intentdate != null && intentdate.getLink_type() == 3;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isH5Pay() && !inCustomView() && !PaayActivity.waitingForPayPage) {
            DialogUtils.createConfirmExitDialog(this, 5002).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
