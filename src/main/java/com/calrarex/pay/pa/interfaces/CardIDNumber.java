package com.calrarex.pay.pa.interfaces;

/**
 * Listener of the coupon dialog; it is only handed on so far.
 */
public interface CardIDNumber {
}
