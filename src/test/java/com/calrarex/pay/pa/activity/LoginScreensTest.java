package com.calrarex.pay.pa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.calrarex.pay.R;
import com.calrarex.pay.core.PrefUtil;
import com.calrarex.pay.pa.business.LoginResult;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.dto.AccountBean;
import com.calrarex.pay.pa.dto.AccountUtil;
import com.calrarex.pay.pa.http.PlatformTestBase;
import com.calrarex.pay.widget.dialog.AgeStateDialog;
import com.calrarex.pay.widget.dialog.AuthenticationDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import stubs.server.PlatformServer;

/**
 * The login screens as PPayCenter.login opens them, against the platform server's stand-in.
 */
public class LoginScreensTest extends PlatformTestBase {
    private final List<LoginResult> results = new ArrayList<>();

    @Before
    public void forgetAccounts() { // the SDK's stores are process-wide: clear what earlier tests left
        AccountUtil.getInstance(activity).accountLoginOut(activity);
        PrefUtil.getInstance(activity).setAllAccountHistory(new HashMap<>());
    }

    /** PPayCenter.login: update check, then the login screen (no stored account) or the auto-login dialog. */
    private void login() throws InterruptedException {
        Thread.sleep(600); // PPayCenter.login ignores calls less than 500 ms apart
        PPayCenter.login(activity, results::add);
    }

    private PALoginActivity openLoginScreen() throws InterruptedException {
        login();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent() != null);
        assertEquals(PALoginActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(PALoginActivity.class, next[0]).setup().get();
    }

    private static void click(Activity screen, int id) {
        assertTrue(screen.findViewById(id).performClick());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void loginScreenShowsEachPanelAndQuickRegisterLogsIn() throws Exception {
        PALoginActivity screen = openLoginScreen();
        assertNotNull(screen.findViewById(R.id.txt_1)); // login type selection
        click(screen, R.id.txt_3);
        assertTrue(screen.findViewById(R.id.username) instanceof AutoCompleteTextView);
        click(screen, R.id.forgetPass);
        assertEquals("获取验证码", text(screen, R.id.verificationCodeGet));
        click(screen, R.id.forgetAccount); // accounts seen on this device
        waitFor(() -> screen.findViewById(R.id.accountListview) != null);
        click(screen, R.id.phone);
        assertNotNull(screen.findViewById(R.id.verifyCodeEdit)); // find account by phone
        click(screen, R.id.imei);
        waitFor(() -> text(screen, R.id.verityCodeButn).matches("\\d{4}")); // by IMEI, with the captcha
        click(screen, R.id.backlogin);
        click(screen, R.id.txt_2);
        assertNotNull(screen.findViewById(R.id.phoneEdit)); // phone + dynamic password
        click(screen, R.id.accountlogin);
        click(screen, R.id.txt_3);
        click(screen, R.id.onekeyRegin); // quick register with the suggested account
        waitFor(() -> !text(screen, R.id.accountEdit).isEmpty());
        click(screen, R.id.reginFinish);
        waitFor(() -> !results.isEmpty());
        assertEquals(1001, results.get(0).getCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void touristLoginAsksRealNameAndShowsTheAgeLimits() throws Exception {
        PlatformServer.setLoginCertification(true);
        PALoginActivity screen = openLoginScreen();
        click(screen, R.id.txt_1);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AuthenticationDialog);
        Dialog realName = ShadowDialog.getLatestDialog();
        ((EditText) realName.findViewById(R.id.et_name)).setText("张三");
        int year = Calendar.getInstance().get(Calendar.YEAR) - 12;
        ((EditText) realName.findViewById(R.id.et_code)).setText("110101" + year + "01011234");
        assertTrue(realName.findViewById(R.id.btn_comit).performClick());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AgeStateDialog);
        Dialog age = ShadowDialog.getLatestDialog();
        assertEquals("您当前身份证年龄为12岁", ((TextView) age.findViewById(R.id.title1)).getText().toString());
        assertTrue(results.isEmpty());
        assertTrue(age.findViewById(R.id.btn_left).performClick()); // confirm: the details are committed
        waitFor(() -> !results.isEmpty());
        assertEquals(1001, results.get(0).getCode());
        assertTrue(!realName.isShowing() && !age.isShowing());
    }

    @Test
    public void storedAccountLogsInThroughTheAutoLoginDialog() throws Exception {
        PALoginActivity screen = openLoginScreen();
        click(screen, R.id.txt_1);
        waitFor(() -> !results.isEmpty());
        results.clear();
        String account = AccountUtil.getInstance(activity).getAccountData().getAccount();

        login();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PALoginDialog);
        Dialog auto = ShadowDialog.getLatestDialog();
        assertEquals(account + " " + activity.getString(R.string.login_dsc), ((TextView) auto.findViewById(R.id.loginMessage)).getText().toString());
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !results.isEmpty();
        });
        assertEquals(1001, results.get(0).getCode());
        assertTrue(!auto.isShowing());
    }

    @Test
    public void switchAccountOpensTheSavedAccountsPanel() throws Exception {
        click(openLoginScreen(), R.id.txt_1);
        waitFor(() -> !results.isEmpty());
        results.clear();
        login();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PALoginDialog);
        Dialog auto = ShadowDialog.getLatestDialog();
        assertTrue(auto.findViewById(R.id.changeAccount).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!auto.isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getSerializableExtra("autoLoginBean") instanceof AccountBean);
        PALoginActivity screen = Robolectric.buildActivity(PALoginActivity.class, next).setup().get();
        assertTrue(text(screen, R.id.username).startsWith("游客")); // the saved accounts
        click(screen, R.id.textView3);
        click(screen, R.id.back); // "other ways" and back
        click(screen, R.id.login);
        waitFor(() -> !results.isEmpty());
        assertEquals(1001, results.get(0).getCode());
    }

    @Test
    public void refusedPlayShowsTheNoticeAndTheGameGetsAFailure() throws Exception {
        openLoginScreen();
        AccountBean account = new AccountBean();
        account.setRule("{\"play_game\":1,\"play_guide_title\":\"暂停游戏\",\"play_guide_content\":\"今日游戏时间已用完\"}");
        AccountUtil.getInstance(activity).saveAccountData(account);
        LoginResult passed = new LoginResult();
        passed.setCode(1001);
        Intent intent = new Intent(activity, PANoticeDialogActivity.class); // as PALoginActivity.onPerfectFinish
        intent.putExtra("papaResult", passed);
        intent.putExtra("showType", 1);
        PANoticeDialogActivity notice = Robolectric.buildActivity(PANoticeDialogActivity.class, intent).setup().get();
        assertEquals("暂停游戏", text(notice, R.id.titleText));
        assertEquals("今日游戏时间已用完", text(notice, R.id.txt_1));
        click(notice, R.id.btn_1);
        waitFor(() -> !results.isEmpty());
        assertEquals(1002, results.get(0).getCode());
    }
}
