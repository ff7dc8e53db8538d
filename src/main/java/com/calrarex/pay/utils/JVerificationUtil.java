package com.calrarex.pay.utils;

import android.content.Context;

import com.calrarex.pay.pa.dto.JverificationLoginStatusInfo;

/**
 * The state of the operator's flash login. Nothing hands it a status (PPayCenter's
 * initJiGuangLoginType is empty), so it keeps the "failed" defaults and flash login is off.
 */
public class JVerificationUtil {
    private static final JVerificationUtil instance = new JVerificationUtil();
    private final JverificationLoginStatusInfo mStatusInfo = new JverificationLoginStatusInfo();

    public static JVerificationUtil getInstance() {
        return instance;
    }

    public boolean useJverficationLogin() {
        return mStatusInfo.getStatus() == 1;
    }

    public JverificationLoginStatusInfo getStatusInfo() {
        return mStatusInfo;
    }

    public void setJverificationState(Context context) {
    }
}
