package example;

import android.app.Application;
import android.os.Bundle;

import com.calrarex.pay.pa.business.PPayCenter;

/**
 * Stands for the game's Application: the game's own manifest settings, then the SDK's start-up hook.
 */
public class GameApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // What a game's manifest gives as <meta-data> (set here on the ApplicationInfo, which the
        // package manager hands out under Robolectric).
        Bundle meta = getApplicationInfo().metaData != null ? getApplicationInfo().metaData : new Bundle();
        meta.putString("PA_APP_KEY", "test_app_key");
        meta.putString("PA_APP_PRIVATE_KEY", "test_private_key");
        meta.putString("PA_CH_SDK", "1234:demo");
        meta.putString("PA_CH_TYPE", "touTiao");
        getApplicationInfo().metaData = meta;

        PPayCenter.initConfig(this, "1234", "demo_channel", "demo_one_key");
    }
}
