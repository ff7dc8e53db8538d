package com.calrarex.pay.callback;

/**
 * Told once a payment ends: 5000 paid, 5001 failed, 5002 cancelled, 5003 pending.
 */
public interface PPayCallback {
    void onPayFinished(int code);
}
