package com.calrarex.pay.pa.interfaces;

/**
 * Listener that DialogUtils.createCouponDialog hands to the coupon dialog.
 */
public interface CardIDNumber {
}
