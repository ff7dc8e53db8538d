/*
 * Checks that a channel init without PA_APP_KEY in the manifest meta-data shows a toast naming the
 * missing key.
 */
package prj.chameleon.chengcheng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The host's init (every AdapterTestBase test starts with one that answers 0 and loads the configuration). */
public class AdapterInitTest extends AdapterTestBase {

    @Test
    public void initWithoutTheGamesKeyShowsWhatIsMissing() {
        Context app = RuntimeEnvironment.getApplication();
        // Removes the key from the package info the shadow PackageManager hands out, after the
        // base class's own init has passed.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("PA_APP_KEY");
        // A new channel, since the base class's channel is already initialised.
        ChengchengChannelAPI channel = new ChengchengChannelAPI();
        channel.init(activity, false, host);
        assertEquals("AndroidManifest.xml中未配置 PA_APP_KEY", ShadowToast.getTextOfLatestToast());
    }
}
