/*
 * Drives exit, logout, role upload and lifecycle calls through ChengchengChannelAPI and checks the
 * codes the host gets, the stub server's records and the float window service. Each test starts
 * from the base class's initialised channel, and floatWindow tells whether a started or stopped
 * service intent is the float window. Answers pile up in codes and answers, so each test reads
 * them by index after its own logins.
 */
package prj.chameleon.chengcheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.calrarex.pay.R;
import com.calrarex.pay.core.PrefUtil;
import com.calrarex.pay.pa.activity.PALoginActivity;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.service.FloatWindowService;
import com.calrarex.pay.statistics.StatisticsInfo;
import com.calrarex.pay.widget.PaExtDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import prj.chameleon.entity.UserUploadParam;
import stubs.server.PlatformServer;

/**
 * Exit, logout, role data and the game's lifecycle, from the host's calls.
 */
public class ExitLifecycleTest extends AdapterTestBase {

    private boolean floatWindow(Intent service) {
        // A null intent means no service was started or stopped since the last read, which counts
        // as false.
        return service != null && service.getComponent().getClassName().equals(FloatWindowService.class.getName());
    }

    @Test
    public void exitDialogAnswers25OnExitAndNothingOnStay() throws Exception {
        channel.exit(activity, host);
        // Lets posted work run, so the exit dialog is showing.
        shadowOf(Looper.getMainLooper()).idle();
        PaExtDialog dialog = (PaExtDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(floatWindow(shadowOf(activity).getNextStoppedService())); // steps aside
        assertTrue(dialog.findViewById(R.id.exitCancelBtn).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Staying in the game answers the host nothing.
        assertTrue(codes.isEmpty());
        assertTrue(floatWindow(shadowOf(activity).getNextStartedService())); // the float window comes back

        channel.exit(activity, host);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.exitCertainBtn).performClick());
        assertEquals(25, (int) codes.get(0));
        // Exit answers code 25 with this JSON, content 32 and empty extra included.
        assertEquals("{\"msg\":\"退出游戏\",\"content\":32,\"extra\":\"\"}", answers.get(0).toString());
    }

    @Test
    public void logoutAnswers22AndTheNextLoginSwitchesAccount() throws Exception {
        register("out1", "secret1");
        logIn("out1", "secret1");
        channel.logout(activity, host);
        // Logout's code 22 follows the login's 0.
        assertEquals(22, (int) codes.get(codes.size() - 1));

        String uid = register("out2", "secret2").getUid();
        // Each getNextStartedActivity call removes one intent; the loop empties the queue, so the
        // next read is this login's screen.
        while (shadowOf(activity).getNextStartedActivity() != null) { // forget the screens opened so far
        }
        channel.login(activity, host, null);
        Intent next = shadowOf(activity).getNextStartedActivity(); // at once: no update check first
        assertEquals(PALoginActivity.class.getName(), next.getComponent().getClassName());
        loginWithPassword(Robolectric.buildActivity(PALoginActivity.class, next).setup().get(), "out2", "secret2");
        assertEquals(0, (int) codes.get(codes.size() - 1));
        // The answer carries the second account's uid, so the login switched accounts.
        assertEquals(uid, answers.get(answers.size() - 1).getString("uid"));
    }

    @Test
    public void roleCreationIsRecordedAndOtherActionsChangeNothing() throws Exception {
        String uid = register("role1", "secret1").getUid();
        logIn("role1", "secret1");
        UserUploadParam role = new UserUploadParam();
        role.roleName = "hero";
        role.serverId = "s1";
        // Action type 3 records the role; type 2 below adds nothing, as the count of two after
        // enterGame shows.
        role.actionType = 3;
        channel.uploadUserData(activity, role);
        role.actionType = 2;
        channel.uploadUserData(activity, role);
        waitFor(() -> PlatformServer.roles().size() == 1);
        Map<String, String> added = PlatformServer.roles().get(0);
        assertEquals("/role/add", added.get("path"));
        assertEquals(uid, added.get("uid"));
        assertEquals("hero", added.get("role_name"));
        assertEquals("s1", added.get("server"));
        // The create-role event reaches the statistics log once, despite two uploads.
        assertEquals(1, ShadowLog.getLogsForTag(StatisticsInfo.class.getName()).stream()
                .filter(l -> l.msg.equals("onCreateRoleEvent")).count());
        // The statistics upload of event type 4 reaches the stub server on another thread, so it
        // is polled.
        waitFor(() -> PlatformServer.stats().toString().contains("\"event_type\":\"4\""));

        PPayCenter.enterGame("hero", "s1", "r9", "12");
        waitFor(() -> PlatformServer.roles().size() == 2);
        Map<String, String> data = PlatformServer.roles().get(1);
        assertEquals("/role/data", data.get("path"));
        assertEquals("r9", data.get("roleId"));
        assertEquals("12", data.get("rolePower"));
        // enterGame also stores the role id in the preferences.
        assertTrue(PrefUtil.getInstance(activity).getRoleInfo().contains("r9"));
        waitFor(() -> PlatformServer.stats().toString().contains("\"event_type\":\"3\""));
        // No further role record arrived in the meantime.
        assertEquals(2, PlatformServer.roles().size());
    }

    @Test
    public void lifecycleShowsAndHidesTheFloatWindowAndEndsTheSdk() throws Exception {
        register("life1", "secret1");
        logIn("life1", "secret1");
        channel.onResume(activity);
        assertTrue(floatWindow(shadowOf(activity).getNextStartedService()));
        channel.onPause(activity);
        assertTrue(floatWindow(shadowOf(activity).getNextStoppedService()));
        PPayCenter.onStop(activity);

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo
                .metaData.putString("PA_APP_KEY", "new_app_key");
        // After a permission result with request code 1001 and no permissions, the SDK reports the
        // changed app key.
        channel.onRequestPermissionsResult(activity, 1001, new String[0], new int[0]);
        assertEquals("new_app_key", PPayCenter.getAppKey());

        // One socket connection is open after login; destroy must close it.
        waitFor(() -> PlatformServer.sockets().size() == 1);
        PPayCenter.destroy(activity);
        // destroy stops the float window, and onDestroy below stops it again.
        assertTrue(floatWindow(shadowOf(activity).getNextStoppedService()));
        waitFor(() -> PlatformServer.sockets().isEmpty());

        channel.onDestroy(activity);
        assertTrue(floatWindow(shadowOf(activity).getNextStoppedService()));
        PPayCenter.login(activity, result -> {
        });
        // After onDestroy the SDK counts as uninitialised, so a login only shows a toast.
        assertEquals("未初始化SDK,请调用PPayCenter.init()方法", ShadowToast.getTextOfLatestToast());
    }
}
