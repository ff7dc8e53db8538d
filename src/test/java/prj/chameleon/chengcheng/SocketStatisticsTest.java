/*
 * Drives the channel adapter through the host's calls and checks what reaches PlatformServer and
 * the log. Each socket message is a JSON object with an "event" and a "data" part. The socket test
 * signs in, then advances the main looper's virtual clock to fire the 20 s heartbeat and, after
 * the server drops every connection, the 30 s reconnect check; it then follows an account switch
 * and onDestroy. The statistics test writes manifest meta-data and calls PPayCenter.initConfig,
 * after which the chosen backend's SDK logs the game events. StatisticsFactory's static info is
 * cleared before that setup and after every test, so each setup chooses the backend again.
 */
package prj.chameleon.chengcheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.calrarex.pay.callback.MyWebSocket;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.statistics.StatisticsFactory;
import com.calrarex.pay.statistics.StatisticsInfo;

import org.java_websocket.WebSocket;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import prj.chameleon.entity.UserUploadParam;
import stubs.server.PlatformServer;

/**
 * The message socket, the statistics and the WeChat mini program, from the host's calls.
 */
public class SocketStatisticsTest extends AdapterTestBase {

    /** The data of each socket message with this event that the stand-in server got. */
    private static List<JSONObject> socket(String event) throws Exception {
        // Parses every recorded message in arrival order and keeps the "data" object of those
        // whose "event" matches, so get(0) is the first login. A message lacking either key throws
        // a JSONException.
        List<JSONObject> found = new ArrayList<>();
        for (String m : PlatformServer.socketMessages()) {
            JSONObject json = new JSONObject(m);
            if (json.getString("event").equals(event)) {
                found.add(json.getJSONObject("data"));
            }
        }
        return found;
    }

    /**
     * Turns the checked exception into an unchecked one, so that count can sit inside a lambda
     * condition.
     */
    private static int count(String event) {
        try {
            return socket(event).size();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Matches on a prefix, so trailing fields don't matter: "init appId=8765 channel=test
     * uriConfig=0 enablePlay=false" matches "init appId=8765 channel=test".
     */
    private static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void socketLogsInBeatsEvery20sComesBackAndFollowsTheAccount() throws Exception {
        register("sock1", "secret1");
        String token = logIn("sock1", "secret1").getString("sessionID");
        // The socket login is polled for rather than asserted, as it may reach the server after
        // logIn returns.
        waitFor(() -> count("login") == 1);
        JSONObject login = socket("login").get(0);
        assertEquals(token, login.getString("token"));
        assertEquals("ANDROID", login.getString("platform"));

        // Moves Robolectric's virtual clock 20 s forward so that work posted on the main looper
        // runs; exactly one "health" message is then expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        waitFor(() -> count("health") == 1);

        for (WebSocket s : PlatformServer.sockets()) { // the connection is lost and tried again
            s.close();
        }
        // the client sees the close (its onClose clears hasConnect) and its read thread ends before its 30 s check
        // can reconnect, as 30 real seconds would allow
        waitFor(() -> PlatformServer.sockets().isEmpty() && !ReflectionHelpers.<Boolean>getStaticField(MyWebSocket.class, "hasConnect")
                && ReflectionHelpers.getField(ReflectionHelpers.getStaticField(MyWebSocket.class, "socketClient"), "connectReadThread") == null);
        // Only after the wait above does advancing 30 s let the check reconnect, giving a second
        // login on a single new socket.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> count("login") == 2 && PlatformServer.sockets().size() == 1);

        // After logout, signing in as another account must log the socket in a third time with the
        // new sessionID.
        channel.logout(activity, host); // the account switch logs the socket in anew
        register("sock2", "secret2");
        String token2 = logIn("sock2", "secret2").getString("sessionID");
        waitFor(() -> count("login") == 3);
        assertEquals(token2, socket("login").get(2).getString("token"));

        // onDestroy is expected to close the socket, leaving the server with no connections.
        channel.onDestroy(activity);
        waitFor(() -> PlatformServer.sockets().isEmpty());
    }

    /** The example host's Application start, in a new process (no backend chosen yet), with these settings. */
    private void initConfig(String... metaData) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        // Arguments come in key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // at metaData[i + 1].
        for (int i = 0; i < metaData.length; i += 2) {
            meta.putString(metaData[i], metaData[i + 1]);
        }
        // Clears any earlier choice before initConfig reads the meta-data written above.
        forgetBackend();
        PPayCenter.initConfig(app, "8765", "test", "");
    }

    @After
    public void forgetBackend() {
        ReflectionHelpers.setStaticField(StatisticsFactory.class, "info", null);
    }

    @Test
    public void statisticsBackendFromTheManifestGetsTheGamesEvents() throws Exception {
        // "4321:demo" is expected to become Gism's appID 4321 and appName demo, as the next assert
        // checks.
        initConfig("PA_CH_TYPE", "ali_gism", "PA_CH_SDK", "4321:demo");
        assertTrue(logged("GismSDK", "init appID=4321 appName=demo"));
        // The AppLog appId and channel are the ones passed to initConfig ("8765", "test").
        assertTrue(logged("AppLog", "init appId=8765 channel=test"));

        register("stat1", "secret1");
        logIn("stat1", "secret1");
        UserUploadParam role = new UserUploadParam();
        role.actionType = 2;
        role.roleName = "hero";
        role.serverId = "s1";
        channel.uploadUserData(activity, role);
        channel.onResume(activity);
        channel.onDestroy(activity);
        assertTrue(logged("GismSDK", "onEvent register"));
        assertTrue(logged("GameReportHelper", "login account_login true"));
        assertTrue(logged("GismSDK", "onEvent role"));
        assertTrue(logged(StatisticsInfo.class.getName(), "onResume"));
        assertTrue(logged("GismSDK", "onExitApp"));

        // Each stat point is polled on its own; the third is a raw JSON fragment searched for in
        // the recorded stats text.
        for (String point : new String[]{"/stat/start_app", "/stat/login_finish", "\"event_type\":\"4\""}) {
            waitFor(() -> PlatformServer.stats().toString().contains(point));
        }
    }

    @Test
    public void wechatMiniProgramWithoutWechatOpensNothing() {
        // Drops intents started earlier, so the null check concerns only this call.
        shadowOf(activity).clearNextStartedActivities();
        PPayCenter.startWechatApp(activity, "wx0123456789", "gh_0123456789", "pages/index");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
