// Stand-in for the Shanyan one-key phone sign-in service (not served): every call answers "not available", so the SDK's own logins stay in use.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.util.Log;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    /** any code but the success code 1000 */
    private static final int UNAVAILABLE = 1023;
    private static final String RESULT = "{\"innerCode\":" + UNAVAILABLE + ",\"innerDesc\":\"本机号码一键登录不可用\"}";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        // appId is ignored here, unlike the real SDK, which sets itself up with it.
        listener.getInitStatus(UNAVAILABLE, RESULT);
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        listener.getPhoneInfoStatus(UNAVAILABLE, RESULT);
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        Log.d("OneKeyLoginManager", "setAuthThemeConfig");
    }

    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        // loginListener is never called; only the open-page listener hears the failure.
        openListener.getOpenLoginAuthStatus(UNAVAILABLE, RESULT);
    }

    public void setLoadingVisibility(boolean visible) {
        Log.d("OneKeyLoginManager", "setLoadingVisibility " + visible);
    }

    public void finishAuthActivity() {
        Log.d("OneKeyLoginManager", "finishAuthActivity");
    }
}
