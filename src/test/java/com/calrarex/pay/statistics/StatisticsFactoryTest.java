/*
 * Checks which statistics backend StatisticsFactory picks from the application's manifest
 * meta-data, and what each backend logs. setUp clears the factory's static fields and the shadow
 * log, so each case chooses afresh. A case writes meta-data keys, initialises the factory directly
 * or through PPayCenter.initConfig, and reads back the last log line under the backend's tag.
 * PA_CH_SDK plus PA_CH_TYPE name the backend, PA_TOUTIAO_SDK and PA_GDT_SDK serve when PA_CH_SDK
 * is absent, and no meta-data leaves the plain StatisticsInfo.
 */
package com.calrarex.pay.statistics;

import android.app.Application;
import android.os.Bundle;

import com.calrarex.pay.pa.business.PPayCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatisticsFactoryTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A fresh Bundle, so meta() can put keys and no key from an earlier case remains.
        app.getApplicationInfo().metaData = new Bundle();
        // the backend is chosen once a process: each case starts a new one
        for (String name : new String[]{"info", "chType", "app_id", "app_name"}) {
            // The fields are nulled by name through reflection; setStaticField throws if a named
            // field does not exist.
            ReflectionHelpers.setStaticField(StatisticsFactory.class, name, null);
        }
        ShadowLog.clear();
    }

    private void meta(String key, String value) {
        app.getApplicationInfo().metaData.putString(key, value);
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Null when the tag has logged nothing since the last ShadowLog.clear.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void initConfigStartsTheBackendTheManifestNames() {
        // The value splits at the colon into aid 1234 and app name demo, as the expected init line
        // shows.
        meta("PA_CH_SDK", "1234:demo");
        meta("PA_CH_TYPE", "touTiao");

        PPayCenter.initConfig(app, "5678", "demo_channel", "one_key_id");

        assertSame(ToutiaoStatisticsInfo.class, StatisticsFactory.getInfo().getClass());
        assertEquals("init aid=1234 appName=demo channel=0", lastLog("TeaAgent"));
        PPayCenter.onResume(app);
        assertEquals("onResume " + app.getClass().getName(), lastLog("TeaAgent"));
    }

    @Test
    public void gdtTakesTheRegisterEvent() {
        meta("PA_CH_SDK", "1234:demo");
        meta("PA_CH_TYPE", "gdt");

        StatisticsFactory.initFactory(app);
        assertEquals("init 1234 0", lastLog("GDTAction"));
        StatisticsFactory.getInfo().onRegisterEvent();

        assertEquals("logAction REGISTER", lastLog("GDTAction"));
    }

    @Test
    public void payEventsCountOnlyPaidOrdersWithTheirValue() {
        meta("PA_CH_SDK", "1234:demo");
        meta("PA_CH_TYPE", "gdt");
        StatisticsFactory.initFactory(app);
        StatisticsFactory.getInfo().onPayEvent(false, "gems60", "7", 6);
        // The last GDT line is still the init line, so the failed payment logged nothing.
        assertEquals("init 1234 0", lastLog("GDTAction")); // a failed payment is no purchase
        StatisticsFactory.getInfo().onPayEvent(true, "gems60", "7", 6);
        // The third argument becomes the name "7" and the fourth the value 6; the product id
        // gems60 does not appear.
        assertEquals("logAction PURCHASE {\"value\":6,\"name\":\"7\"}", lastLog("GDTAction"));

        // Clears the chosen backend again, so the second half of this case can pick the Toutiao
        // backend.
        setUp();
        meta("PA_CH_SDK", "1234:demo");
        meta("PA_CH_TYPE", "touTiao");
        StatisticsFactory.initFactory(app);
        StatisticsFactory.getInfo().onPayEvent(false, "gems60", "7", 6);
        // Unlike GDT, the Toutiao backend logs a failed payment too, ending with the flag and the
        // value.
        assertTrue(lastLog("EventUtils").endsWith(" false 6"));
    }

    @Test
    public void toutiaoKeyServesWhenChSdkIsMissing() {
        meta("PA_TOUTIAO_SDK", "42:old");

        StatisticsFactory.initFactory(app);
        StatisticsFactory.getInfo().onRegisterEvent();

        assertEquals("init aid=42 appName=old channel=0", lastLog("TeaAgent"));
        // With only PA_TOUTIAO_SDK set, the register event reaches the Toutiao event log after the
        // TeaAgent init.
        assertEquals("register mobile true", lastLog("EventUtils"));
    }

    @Test
    public void gdtKeyServesWhenChSdkIsMissing() {
        meta("PA_GDT_SDK", "1234:gdt");

        StatisticsFactory.initFactory(app);

        assertSame(GdtStatisticsInfo.class, StatisticsFactory.getInfo().getClass());
        assertEquals("init 1234 0", lastLog("GDTAction"));
    }

    @Test
    public void noMetaDataLeavesThePlainBackend() {
        // Null meta-data, not an empty Bundle: the factory still falls back to the plain class.
        app.getApplicationInfo().metaData = null;

        StatisticsFactory.initFactory(app);

        assertSame(StatisticsInfo.class, StatisticsFactory.getInfo().getClass());
    }
}
