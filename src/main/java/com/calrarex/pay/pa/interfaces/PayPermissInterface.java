package com.calrarex.pay.pa.interfaces;

/**
 * Told whether the user allows the payment.
 */
public interface PayPermissInterface {
    void alowPay(boolean allow);
}
