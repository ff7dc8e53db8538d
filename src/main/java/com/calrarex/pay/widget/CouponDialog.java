package com.calrarex.pay.widget;

import android.app.Dialog;
import android.content.Context;

import com.calrarex.pay.pa.dto.CouponsData;
import com.calrarex.pay.pa.interfaces.CardIDNumber;

import java.util.List;

/**
 * Full-screen coupon dialog of DialogUtils.createCouponDialog (theme DialogCoupon): the Dialog window.
 */
public class CouponDialog extends Dialog {

    public CouponDialog(Context context, int theme, List<CouponsData> couponsDatas, CardIDNumber cardIDNumber, int money, boolean isMixPay) {
        super(context, theme);
    }
}
