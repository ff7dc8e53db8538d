// Stand-in for the host framework's channel base class (not served): holds the host's settings and takes the calls it forwards.
package prj.chameleon.channelapi;

import android.app.Activity;

import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserUploadParam;

public abstract class SingleSDK {

    public static class Config {
        public String appName;
    }

    public final Config config = new Config();
    public String mChannelId;

    public abstract void init(Activity activity, boolean isDebug, IDispatcherCb cb);

    public void login(Activity activity, IDispatcherCb cb, IAccountActionListener accountActionListener) {
    }

    public abstract void getPlayerInfo(Activity activity, IDispatcherCb dispatcherCb);

    public abstract void logout(Activity activity, IDispatcherCb cb);

    public void buy(Activity activity, PayParam payParam, IDispatcherCb cb) {
    }

    public void uploadUserData(Activity activity, UserUploadParam userUploadParam) {
    }

    public abstract void exit(Activity activity, IDispatcherCb cb);

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
