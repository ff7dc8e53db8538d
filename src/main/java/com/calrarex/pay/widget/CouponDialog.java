package com.calrarex.pay.widget;

import android.app.Dialog;
import android.content.Context;

import com.calrarex.pay.pa.dto.CouponsData;
import com.calrarex.pay.pa.interfaces.CardIDNumber;

import java.util.List;

/**
 * Full-screen coupon dialog of DialogUtils.createCouponDialog (theme DialogCoupon). Nothing in the SDK
 * opens it and its callers name no coupon field and no CardIDNumber member, so it holds only what
 * they use: the constructor and the Dialog window.
 */
public class CouponDialog extends Dialog {

    public CouponDialog(Context context, int theme, List<CouponsData> couponsDatas, CardIDNumber cardIDNumber, int money, boolean isMixPay) {
        super(context, theme);
    }
}
