/*
 * Tests RPCClient against the local platform server. After setup has loaded the configuration,
 * every root URL must equal the server base, the socket URL must be host:port/ws, and the
 * agreement URL must carry the app key. A refused login must reach the callback exactly once, on
 * the main thread, as a response that carries the error. A request to an unreachable root must
 * reach onFailed exactly once, also on the main thread.
 */
package com.calrarex.pay.pa.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.dto.AccountCommonResponse;
import com.calrarex.pay.pa.dto.LoginRequest;
import com.calrarex.pay.pa.dto.LoginResponse;

import org.junit.Test;

import stubs.server.PlatformServer;

public class RPCClientTest extends PlatformTestBase {

    /**
     * Builds a login request with the app key, IMEI and MAC taken from the PPayCenter that init
     * set up.
     */
    private static LoginRequest loginRequest(String account, String password) {
        LoginRequest request = new LoginRequest();
        request.setAccount(account);
        request.setAd_id("0");
        request.setPassword(password);
        request.setAppKey(PPayCenter.getAppKey());
        request.setImei(PPayCenter.getImei());
        request.setMac(PPayCenter.getMac());
        return request;
    }

    @Test
    public void configSetsEveryRoot() {
        String base = PlatformServer.base();
        for (String root : new String[]{RPCClient.PAPA_ACCOUNTROOT, RPCClient.PAPA_SDK_ROOT, RPCClient.PAPA_FORUM_ROOT_ROOT,
                RPCClient.PAPAPAYROOT, RPCClient.PAPA_ROOT_URL_LB, RPCClient.PAPA_POINT_ROOT, RPCClient.SDK_ANTI_ADDICTION_URL}) {
            assertEquals(base, root);
        }
        // The socket URL carries no scheme, only the host, the port and /ws.
        assertTrue(RPCClient.PAPA_SOCKET_URL.matches("127\\.0\\.0\\.1:\\d+/ws"));
        assertEquals(base + "/static/agreement.html?app_key=test_app_key", RPCClient.HTML_AGREEMENT);
    }

    @Test
    public void wrongPasswordIsRefusedOnceOnTheMainThread() {
        register("alice", "secret1");
        // A wrong password still reaches onSuccess: the refusal is in the body, with a nonzero
        // error and is_success false.
        Answer answer = call(cb -> RPCClient.login(loginRequest("alice", "secret2"), cb));
        // settle gives a duplicate callback time to arrive before calls is checked.
        settle();
        assertEquals(1, answer.calls);
        assertTrue(answer.onMainThread);
        AccountCommonResponse<LoginResponse> data = (AccountCommonResponse<LoginResponse>) answer.result;
        assertNotEquals(0, data.getError());
        assertFalse(data.getData().isIs_success());
        assertEquals("密码错误", data.getData().getError_msg());
    }

    @Test
    public void unreachableRootGoesToOnFailedOnce() {
        // Points the account root at a path the server does not serve, so the login is expected to
        // end in onFailed.
        RPCClient.PAPA_ACCOUNTROOT = PlatformServer.base() + "/none";
        Answer answer = call(cb -> RPCClient.login(loginRequest("alice", "secret1"), cb));
        settle();
        assertEquals(1, answer.calls);
        assertTrue(answer.onMainThread);
        assertNotNull(answer.error);
    }
}
