package com.calrarex.pay.pa.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calrarex.pay.callback.MyWebSocket;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.dto.AccountCommonResponse;
import com.calrarex.pay.pa.dto.DynamicPassRequest;
import com.calrarex.pay.pa.dto.LoginRequest;
import com.calrarex.pay.pa.dto.LoginResponse;
import com.calrarex.pay.pa.dto.MobileLoginRequest;
import com.calrarex.pay.pa.dto.RoleAddRequest;
import com.calrarex.pay.pa.dto.UserInfo;
import com.calrarex.pay.pa.dto.VerifyCodeResponse;

import org.junit.Test;

import stubs.server.PlatformServer;

public class RPCClientTest extends PlatformTestBase {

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

    private static MobileLoginRequest mobileLoginRequest(String mobile, String code) {
        MobileLoginRequest request = new MobileLoginRequest();
        request.setMobile(mobile);
        request.setPassword(code);
        request.setImei(PPayCenter.getImei());
        request.setDeviceType(PPayCenter.getVendor());
        request.setNetworktype("1");
        request.setAppKey(PPayCenter.getAppKey());
        request.setMac(PPayCenter.getMac());
        request.setRegType("4");
        request.setAd_id("0");
        return request;
    }

    @Test
    public void configSetsEveryRoot() {
        String base = PlatformServer.base();
        for (String root : new String[]{RPCClient.PAPA_ACCOUNTROOT, RPCClient.PAPA_SDK_ROOT, RPCClient.PAPA_FORUM_ROOT_ROOT,
                RPCClient.PAPAPAYROOT, RPCClient.PAPA_ROOT_URL_LB, RPCClient.PAPA_POINT_ROOT, RPCClient.SDK_ANTI_ADDICTION_URL}) {
            assertEquals(base, root);
        }
        assertTrue(RPCClient.PAPA_SOCKET_URL.matches("127\\.0\\.0\\.1:\\d+/ws"));
        assertEquals(base + "/static/agreement.html?app_key=test_app_key", RPCClient.HTML_AGREEMENT);
    }

    private static int stats(String path) {
        int n = 0;
        for (String stat : PlatformServer.stats()) {
            n += stat.startsWith(path + " ") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void initReportsTheStartOfTheApp() {
        waitFor(() -> stats("/stat/start_app") > 0);
        for (String stat : PlatformServer.stats()) {
            if (stat.startsWith("/stat/start_app ")) {
                assertTrue(stat.contains("\"appKey\":\"test_app_key\""));
            }
        }
    }

    @Test
    public void loginWithTheRegisteredPassword() {
        UserInfo registered = register("alice", "secret1");
        AccountCommonResponse<LoginResponse> data = answer(cb -> RPCClient.login(loginRequest("alice", "secret1"), cb));
        assertEquals(0, data.getError());
        assertTrue(data.getData().isIs_success());
        assertEquals(registered.getUid(), data.getData().getUser_info().getUid());
        assertNotNull(data.getData().getUser_info().getRule());
        assertNotEquals(registered.getToken(), data.getData().getUser_info().getToken());
    }

    @Test
    public void wrongPasswordIsRefusedOnceOnTheMainThread() {
        register("alice", "secret1");
        Answer answer = call(cb -> RPCClient.login(loginRequest("alice", "secret2"), cb));
        settle();
        assertEquals(1, answer.calls);
        assertTrue(answer.onMainThread);
        AccountCommonResponse<LoginResponse> data = (AccountCommonResponse<LoginResponse>) answer.result;
        assertNotEquals(0, data.getError());
        assertFalse(data.getData().isIs_success());
        assertEquals("密码错误", data.getData().getError_msg());
    }

    @Test
    public void phoneLoginTakesTheCodeSentAndRefusesAnother() {
        DynamicPassRequest request = new DynamicPassRequest();
        request.setMobile("13800000001");
        request.setMac(PPayCenter.getMac());
        request.setAppKey(PPayCenter.getAppKey());
        request.setImei(PPayCenter.getImei());
        request.setAd_id("0");
        AccountCommonResponse<VerifyCodeResponse> sent = answer(cb -> RPCClient.getDynamicPass(request, cb));
        assertTrue(sent.getData().isIs_success());
        String code = PlatformServer.lastCode("13800000001");
        String wrong = code.equals("000000") ? "111111" : "000000";

        AccountCommonResponse<LoginResponse> refused = answer(cb -> RPCClient.mobileRegisterLogin(mobileLoginRequest("13800000001", wrong), cb));
        assertNotEquals(0, refused.getError());
        AccountCommonResponse<LoginResponse> data = answer(cb -> RPCClient.mobileRegisterLogin(mobileLoginRequest("13800000001", code), cb));
        assertTrue(data.getData().isIs_success());
        assertEquals("13800000001", data.getData().getUser_info().getMobile());
    }

    @Test
    public void unreachableRootGoesToOnFailedOnce() {
        RPCClient.PAPA_ACCOUNTROOT = PlatformServer.base() + "/none";
        Answer answer = call(cb -> RPCClient.login(loginRequest("alice", "secret1"), cb));
        settle();
        assertEquals(1, answer.calls);
        assertTrue(answer.onMainThread);
        assertNotNull(answer.error);
    }

    @Test
    public void roleIsSentWithoutACallback() {
        UserInfo user = register("alice", "secret1");
        RoleAddRequest request = new RoleAddRequest();
        request.setAppKey(PPayCenter.getAppKey());
        request.setAdId("0");
        request.setImei(PPayCenter.getImei());
        request.setRoleName("hero");
        request.setDistrict(1);
        request.setServer("s1");
        request.setToken(user.getToken());
        request.setUid(user.getUid());
        RPCClient.getRoleAdd(request, null);
        waitFor(() -> !PlatformServer.roles().isEmpty());
        assertEquals("hero", PlatformServer.roles().get(0).get("role_name"));
    }

    @Test
    public void messageSocketLogsInAfterLogin() {
        UserInfo user = register("alice", "secret1");
        MyWebSocket.getWebSocket(Integer.parseInt(user.getUid()), user.getToken(), "0", PPayCenter.getImei());
        try {
            waitFor(() -> !PlatformServer.socketMessages().isEmpty());
            assertTrue(PlatformServer.socketMessages().get(0).contains("\"uid\":" + user.getUid()));
        } finally {
            MyWebSocket.close();
        }
    }
}
