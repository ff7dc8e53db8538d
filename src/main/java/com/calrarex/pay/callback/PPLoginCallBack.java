package com.calrarex.pay.callback;

import com.calrarex.pay.pa.business.LoginResult;

/**
 * Told once a login ends, with its result.
 */
public interface PPLoginCallBack {
    void onLoginFinish(LoginResult result);
}
