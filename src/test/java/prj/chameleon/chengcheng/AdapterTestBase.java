package prj.chameleon.chengcheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calrarex.pay.R;
import com.calrarex.pay.core.PrefUtil;
import com.calrarex.pay.core.ToastUtils;
import com.calrarex.pay.pa.activity.PALoginActivity;
import com.calrarex.pay.pa.activity.PALoginDialog;
import com.calrarex.pay.pa.bean.GameProcessManager;
import com.calrarex.pay.pa.dto.AccountUtil;
import com.calrarex.pay.pa.http.PlatformTestBase;
import com.calrarex.pay.pa.http.RPCClient;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import prj.chameleon.channelapi.IDispatcherCb;

/**
 * The game as the host starts it: ChengchengChannelAPI created with the host's settings and
 * initialised on the game's Activity, every answer to the host recorded.
 */
public abstract class AdapterTestBase extends PlatformTestBase {
    protected ChengchengChannelAPI channel;
    /** Every (code, json) the adapter handed the host, in order. */
    protected final List<Integer> codes = new ArrayList<>();
    protected final List<JSONObject> answers = new ArrayList<>();
    protected final IDispatcherCb host = (code, data) -> {
        codes.add(code);
        answers.add(data);
    };

    /**
     * Each test is a new start of the game: the SDK's singletons are made again on this test's application
     * at once, or the last test's late answers (the login's sdk_main) make them on that test's Activity.
     */
    @Before
    @Override
    public void startSdk() throws Exception {
        GameProcessManager.getInstance().getScheduledExecutorService().shutdownNow(); // the last test's polls
        for (Class<?> each : new Class<?>[]{PrefUtil.class, AccountUtil.class, ToastUtils.class, GameProcessManager.class}) {
            for (Field field : each.getDeclaredFields()) {
                if (field.getType() == each && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
            if (each != GameProcessManager.class) { // PPayCenter.init makes that one
                each.getMethod("getInstance", Context.class).invoke(null, RuntimeEnvironment.getApplication());
            }
        }
        super.startSdk();
        initChannel();
    }

    /** The host's start: the channel created with its settings and initialised on the game's Activity. */
    protected void initChannel() {
        channel = new ChengchengChannelAPI();
        channel.config.appName = "Test Game";
        channel.mChannelId = "chengcheng";
        RPCClient.PAPA_SOCKET_URL = null;
        channel.init(activity, false, host);
        waitFor(() -> RPCClient.PAPA_SOCKET_URL != null);
        assertEquals(0, (int) codes.remove(codes.size() - 1));
        answers.remove(answers.size() - 1);
    }

    /**
     * The host's login call; returns the login screen it opens. When a saved account brings the
     * auto-login dialog instead, taps its "switch account" first.
     */
    protected PALoginActivity hostLogin() throws InterruptedException {
        Thread.sleep(600); // PPayCenter.login ignores calls less than 500 ms apart
        ShadowDialog.reset();
        channel.login(activity, host, null);
        Intent[] next = new Intent[1];
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the dialog's delayed steps
            if (ShadowDialog.getLatestDialog() instanceof PALoginDialog && ShadowDialog.getLatestDialog().isShowing()) {
                ShadowDialog.getLatestDialog().findViewById(R.id.changeAccount).performClick();
            }
            return (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent() != null;
        });
        assertEquals(PALoginActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(PALoginActivity.class, next[0]).setup().get();
    }

    protected static void click(Activity screen, int id) {
        assertTrue(screen.findViewById(id).performClick());
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** On the login screen: goes to the account form, types account and password and taps login. */
    protected void loginWithPassword(PALoginActivity screen, String account, String password) {
        int before = codes.size();
        submitPassword(screen, account, password);
        waitFor(() -> codes.size() > before);
    }

    /** As loginWithPassword, without waiting for the host's answer (a prompt may come first). */
    protected void submitPassword(PALoginActivity screen, String account, String password) {
        if (screen.findViewById(R.id.passEdit) == null) {
            if (screen.findViewById(R.id.textView3) != null) {
                click(screen, R.id.textView3); // saved accounts panel: "other ways"
            }
            click(screen, R.id.txt_3);
        }
        type(screen, R.id.username, account);
        type(screen, R.id.passEdit, password);
        click(screen, R.id.login);
    }

    /** The host's whole login with account and password; returns the login JSON. */
    protected JSONObject logIn(String account, String password) throws Exception {
        loginWithPassword(hostLogin(), account, password);
        assertEquals(0, (int) codes.get(codes.size() - 1));
        return answers.get(answers.size() - 1);
    }
}
