// Stand-in for a Shanyan one-key sign-in callback (not served): code 1000 is success, the result is JSON.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
