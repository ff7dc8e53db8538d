package com.calrarex.pay.callback;

/**
 * Told whether the server accepts a user's token.
 */
public interface CheckTokenCallback {
    void onCheckToken(boolean valid);
}
