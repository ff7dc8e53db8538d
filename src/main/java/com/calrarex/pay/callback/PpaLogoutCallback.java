package com.calrarex.pay.callback;

import com.calrarex.pay.pa.dto.LogoutResult;

/**
 * Told when the exit dialog closes with a result.
 */
public interface PpaLogoutCallback {
    void onLoginOut(LogoutResult result);
}
