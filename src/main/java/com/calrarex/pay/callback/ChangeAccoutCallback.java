package com.calrarex.pay.callback;

/**
 * Told which account prompt to show after a change of account.
 */
public interface ChangeAccoutCallback {
    void onShowPoPo(int showType);
}
