package com.calrarex.pay.utils;

import android.content.Context;

import com.calrarex.pay.pa.dto.JverificationLoginStatusInfo;

/**
 * Stand-in for the state of the operator's flash-login service, which this SDK does not carry:
 * flash login is never in use and its status keeps the "failed" defaults.
 */
public class JVerificationUtil {
    private static final JVerificationUtil instance = new JVerificationUtil();
    private final JverificationLoginStatusInfo mStatusInfo = new JverificationLoginStatusInfo();

    public static JVerificationUtil getInstance() {
        return instance;
    }

    public boolean useJverficationLogin() {
        return false;
    }

    public JverificationLoginStatusInfo getmStatusInfo() {
        return mStatusInfo;
    }

    public void setJverificationState(Context context) {
    }
}
