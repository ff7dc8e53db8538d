/*
 * Base for tests that talk to the platform server. Before each test it makes sure the local
 * PlatformServer is running and resets it, and writes manifest metadata that points PA_SERVER_URL
 * at the server. It then builds an activity, calls PPayCenter.init, and waits until
 * RPCClient.PAPA_SOCKET_URL is set, which shows that the configuration has been loaded. waitFor
 * polls a condition while running the main looper, so callbacks posted to the main thread can run.
 * call and answer wrap an RPCClient call in an Answer that records how many callbacks arrived, on
 * which thread, and the result or error. register goes through quick registration and returns the
 * user who is signed in.
 */
package com.calrarex.pay.pa.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.dto.AccountCommonResponse;
import com.calrarex.pay.pa.dto.RegisterInstantRequest;
import com.calrarex.pay.pa.dto.RegisterInstantResponse;
import com.calrarex.pay.pa.dto.UserInfo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubs.server.PlatformServer;

/**
 * Starts the platform server's stand-in, gives the game's manifest its settings (server, app key,
 * private key) and starts the SDK with PPayCenter.init, which loads the configuration.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PlatformTestBase {
    protected Activity activity;

    @Before
    public void startSdk() throws Exception {
        // base() is null until the server is started, so it is started once per run and reused,
        // with reset called before every test.
        if (PlatformServer.base() == null) {
            PlatformServer.start(0);
        }
        PlatformServer.reset();
        Context app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("PA_SERVER_URL", PlatformServer.base());
        meta.putString("PA_APP_KEY", "test_app_key");
        meta.putString("PA_APP_PRIVATE_KEY", "test_private_key");
        // The whole metadata bundle is replaced, which brings back keys that an earlier test
        // removed, such as PA_APP_KEY in PayCheckTest.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        // setup() moves the activity through create, start and resume, so init gets a live
        // activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PPayCenter.init(activity);
        // This static field keeps its value between tests, so it is cleared after init. The wait
        // below then ends only when this test's configuration sets it again.
        RPCClient.PAPA_SOCKET_URL = null;
        waitFor(() -> RPCClient.PAPA_SOCKET_URL != null);
    }

    /**
     * Checks done, then runs all pending main-looper tasks and sleeps for 5 ms before checking
     * again, so main-thread callbacks can finish the wait.
     */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            // The test fails with this message once 30 seconds have passed without done becoming
            // true.
            assertTrue("no answer in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // The interrupt is rethrown unchecked because the helper methods declare no
                // exceptions.
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets late answers arrive and run. */
    protected static void settle() {
        // Waits about 300 ms while still running the looper, so a second callback would be counted
        // before a test checks calls.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** What one RPCClient call handed its callback. */
    protected static class Answer implements HttpCallback<Object> {
        /**
         * calls counts successes and failures together, so a value above 1 shows a duplicate
         * callback.
         */
        int calls;
        boolean onMainThread;
        Object result;
        Exception error;

        @Override
        public void onSuccess(Object result) {
            this.result = result;
            done();
        }

        @Override
        public void onFailed(Exception e) {
            error = e;
            done();
        }

        private void done() {
            calls++;
            // Records the thread of the most recent callback only.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    /**
     * Starts the call with a new Answer and returns as soon as the first callback arrives;
     * callbacks that come later are only seen after settle.
     */
    protected static Answer call(Consumer<HttpCallback> call) {
        Answer answer = new Answer();
        call.accept(answer);
        waitFor(() -> answer.calls > 0);
        return answer;
    }

    /** The parsed answer of a call that must succeed. */
    @SuppressWarnings("unchecked")
    protected static <T> T answer(Consumer<HttpCallback> call) {
        Answer answer = call(call);
        // Fails the test if onFailed ran; the result is then cast unchecked to the type the caller
        // expects.
        assertEquals(null, answer.error);
        return (T) answer.result;
    }

    /** Registers an account the way the quick-register form does and returns the signed-in user. */
    protected UserInfo register(String account, String password) {
        // Fills the request from the SDK's device and app values set up by init, with fixed values
        // for networktype, regType and ad id.
        RegisterInstantRequest request = new RegisterInstantRequest();
        request.setImei(PPayCenter.getImei());
        request.setAppKey(PPayCenter.getAppKey());
        request.setDeviceType(PPayCenter.getVendor());
        request.setNetworktype("1");
        request.setAccount(account);
        request.setPassword(password);
        request.setMac(PPayCenter.getMac());
        request.setRegType("4");
        request.setAd_id("0");
        AccountCommonResponse<RegisterInstantResponse> data = answer(cb -> RPCClient.registerInstant(request, cb));
        // The server's error message becomes the assertion message, so a failed registration
        // explains itself.
        assertTrue(data.getData().getError_msg(), data.getData().isIs_success());
        return data.getData().getUser_info();
    }
}
