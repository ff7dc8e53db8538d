/*
 * Runs each login and account job from the host's login call to the code and JSON the host
 * receives, against the stub platform server. The tests build on the base class's helpers:
 * hostLogin opens the login screen, logIn signs an account in, and answers pile up in codes and
 * answers, read through last and uid. Where the SDK works on other threads, tests poll with
 * waitFor and idle the main looper, so posted toasts, countdowns and dialogs run. The codes seen
 * are 0 for a login, 4 for a cancelled or failed one and 22 for a logout.
 */
package prj.chameleon.chengcheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrarex.pay.R;
import com.calrarex.pay.core.DialogUtils;
import com.calrarex.pay.core.PrefUtil;
import com.calrarex.pay.pa.activity.PALoginActivity;
import com.calrarex.pay.pa.activity.PALoginDialog;
import com.calrarex.pay.pa.activity.UpdateDialog;
import com.calrarex.pay.pa.authentication.AuthenticationManager;
import com.calrarex.pay.pa.bean.PrefectGuide;
import com.calrarex.pay.pa.business.LoginResult;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.dto.AccountBean;
import com.calrarex.pay.pa.dto.AccountUtil;
import com.calrarex.pay.pa.dto.UserInfo;
import com.calrarex.pay.pa.http.RPCClient;
import com.calrarex.pay.widget.dialog.PerfectDialogManger;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import stubs.server.PlatformServer;

/**
 * The login and account jobs, each from the host's login call through the adapter to
 * the answer the host gets.
 */
public class LoginJobsTest extends AdapterTestBase {

    /**
     * Casts the view; throws if the id is not on the current screen or is not a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // Idles first, so a toast posted to the main looper has been shown.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Code of the newest answer; throws on an empty list.
     */
    private int last() {
        return codes.get(codes.size() - 1);
    }

    private void waitForAnswer(int count) {
        waitFor(() -> {
            // Each poll runs 100 ms of main-looper time, so the auto-login dialog's delayed steps
            // advance while waiting for count answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return codes.size() >= count;
        });
    }

    private String uid() throws Exception {
        // The uid from the newest answer's JSON.
        return answers.get(answers.size() - 1).getString("uid");
    }

    @Test
    public void hostLoginAnswersTheLoginJsonAndFourOnCancel() throws Exception {
        // Going back from the login screen cancels the login, which answers 4.
        hostLogin().onBackPressed();
        waitFor(() -> codes.size() == 1);
        assertEquals(4, last());

        UserInfo user = register("player1", "secret1");
        JSONObject json = logIn("player1", "secret1");
        assertEquals(user.getUid(), json.getString("uid"));
        // sessionID is the token saved for the account.
        assertEquals(AccountUtil.getInstance(activity).getAccountData().getToken(), json.getString("sessionID"));

        PALoginActivity screen = hostLogin(); // the saved account brings the auto-login dialog: switch account
        assertTrue(ShadowDialog.getLatestDialog() instanceof PALoginDialog);
        assertEquals("player1", text(screen, R.id.username)); // the saved accounts panel
    }

    @Test
    public void loginResultCodesMapToZeroAndFour() throws Exception {
        hostLogin();
        // The callback is driven directly with each result code, without the login screen.
        for (int code : new int[]{LoginResult.LOGIN_CODE_SUCCESS, LoginResult.LOGIN_CODE_FAILED, LoginResult.LOGIN_CODE_CANCEL}) {
            LoginResult result = new LoginResult();
            result.setCode(code);
            result.setOpenUid(7);
            result.setToken("t");
            PPayCenter.getLoginCallBack().onLoginFinish(result);
        }
        // Success maps to 0; failure and cancel both map to 4.
        assertEquals("[0, 4, 4]", codes.toString());
        // The int open uid 7 arrives as the string "7".
        assertEquals("7", answers.get(0).getString("uid"));
    }

    @Test
    public void passwordLoginShowsTheServersRefusalAndSendsNothingEmpty() throws Exception {
        register("player1", "secret1");
        PALoginActivity screen = hostLogin();
        click(screen, R.id.txt_3);
        type(screen, R.id.username, "player1");
        // With no password typed, the screen refuses with a toast and sends nothing.
        click(screen, R.id.login);
        assertEquals("请正确填写账号、密码", toast());
        type(screen, R.id.passEdit, "wrong1");
        click(screen, R.id.login);
        // A wrong password reaches the server, whose refusal is shown as a toast.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.passEdit, "secret1");
        click(screen, R.id.login);
        waitFor(() -> !codes.isEmpty());
        // Only one answer: neither refused attempt answered the host.
        assertEquals("[0]", codes.toString());
    }

    @Test
    public void quickRegisterWithTheSuggestedAccountThenLogsInWithIt() throws Exception {
        PALoginActivity screen = hostLogin();
        click(screen, R.id.txt_3);
        click(screen, R.id.onekeyRegin);
        // The suggested account is filled in on another thread, so the field is polled.
        waitFor(() -> !text(screen, R.id.accountEdit).isEmpty());
        String account = text(screen, R.id.accountEdit);
        String password = text(screen, R.id.passEdit);
        // Finishing registers the account and logs it in, answering 0.
        click(screen, R.id.reginFinish);
        waitFor(() -> !codes.isEmpty());
        assertEquals(0, last());
        String registered = uid();
        logIn(account, password);
        // Logging in with the suggested pair gives the uid the registration answered.
        assertEquals(registered, uid());
    }

    @Test
    public void quickRegisterRefusesBadNamesAndPasswords() throws Exception {
        PALoginActivity screen = hostLogin();
        click(screen, R.id.txt_3);
        click(screen, R.id.onekeyRegin);
        waitFor(() -> !text(screen, R.id.accountEdit).isEmpty());
        // Rows are account, password and expected toast; they cover an eleven-digit number, a
        // space, thirteen characters, a five-character password and a hyphen.
        String[][] refused = {
                {"13800000000", "secret1", "帐号不能为十一位纯数字"},
                {"bad name", "secret1", "用户名为中文/字母/数字/下划线\n请检查后重新输入"},
                {"abcdefghijklm", "secret1", "用户名为1~12个字符，中文为2个字符\n请检查后重新输入"},
                {"玩家_1", "12345", "密码格式有误，输入6至16位字母或数字"},
                {"玩家_1", "secret-1", "密码格式有误，输入6至16位字母或数字"},
        };
        for (String[] each : refused) {
            type(screen, R.id.accountEdit, each[0]);
            type(screen, R.id.passEdit, each[1]);
            click(screen, R.id.reginFinish);
            // The account is the failure message, so a failing row names itself.
            assertEquals(each[0], each[2], toast());
        }
        settle();
        // No refused row answered the host.
        assertTrue(codes.isEmpty());
    }

    @Test
    public void touristLoginAndItsReloginFromTheSavedAccount() throws Exception {
        // txt_1 starts the tourist login.
        click(hostLogin(), R.id.txt_1);
        waitFor(() -> !codes.isEmpty());
        String tourist = uid();

        // Waits past the 500 ms window, so PPayCenter.login does not ignore this call.
        Thread.sleep(600);
        channel.login(activity, host, null); // auto-login dialog
        // The auto-login dialog logs the saved tourist in and answers a second time.
        waitForAnswer(2);
        assertEquals(tourist, uid());

        PALoginActivity screen = hostLogin(); // saved accounts panel
        // The saved tourist account fills the name field.
        assertTrue(text(screen, R.id.username).startsWith("游客"));
        click(screen, R.id.login);
        waitForAnswer(3);
        // Three answers of 0, all with the same tourist uid.
        assertEquals("[0, 0, 0]", codes.toString());
        assertEquals(tourist, uid());
    }

    @Test
    public void autoLoginAnswersTheHostWithAnH5MessageAndWithoutMessageOrCertification() throws Exception {
        int uid = Integer.parseInt(register("player1", "secret1").getUid());
        logIn("player1", "secret1");
        // A message of show type 2 with an H5 URL, and no login advert on the server.
        PlatformServer.addMessage(uid, "活动", "", "show_type", 2, "h5_url", "https://example.com/msg"); // no login ad
        Thread.sleep(600);
        channel.login(activity, host, null); // auto-login dialog
        waitForAnswer(2);
        assertEquals(0, last());
        // After the answer, the message opens on its own screen with its URL under the message
        // extra.
        Intent message = nextScreen(activity);
        assertEquals("https://example.com/msg", message.getStringExtra("message"));

        // A login reply with null msg and null certification still answers 0.
        PlatformServer.setLogin(JsonParser.parseString("{\"msg\":null,\"certification\":null}").getAsJsonObject());
        Thread.sleep(600);
        channel.login(activity, host, null);
        waitForAnswer(3);
        assertEquals("[0, 0, 0]", codes.toString());
    }

    @Test
    public void guestWhoBindsAPhoneLogsInAgainWithTheSavedAccount() throws Exception {
        click(hostLogin(), R.id.txt_1);
        waitFor(() -> !codes.isEmpty());
        String tourist = uid();
        // Only the sub text is set; the other fields keep their defaults.
        PrefectGuide guide = new PrefectGuide();
        guide.setSub_text("");
        // Shown directly with a caller that ignores both buttons; the test watches the dialog's
        // state instead.
        new PerfectDialogManger().showPerfectAccountDialog(activity, guide, new DialogUtils.ConfirmDialogCall() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
            }
        }); // the SDK's prompt to bind a phone, as for a perfect_guide
        Dialog bind = ShadowDialog.getLatestDialog();
        ((TextView) bind.findViewById(R.id.et_phone)).setText("13800000002");
        bind.findViewById(R.id.tv_send_code).performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code the stub server sent; the next line types one sure to differ from it, 111111
        // when it is 000000 and 000000 otherwise.
        String code = PlatformServer.lastCode("13800000002");
        ((TextView) bind.findViewById(R.id.et_code)).setText("000000".equals(code) ? "111111" : "000000");
        bind.findViewById(R.id.btn_comit).performClick();
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) bind.findViewById(R.id.et_code)).setText(code);
        bind.findViewById(R.id.btn_comit).performClick();
        // The right code binds the phone, and the dialog closes.
        waitFor(() -> !bind.isShowing());
        Thread.sleep(600);
        channel.login(activity, host, null); // auto-login, now with the bound phone
        waitForAnswer(2);
        // Auto-login after binding still logs in the tourist's uid.
        assertEquals(tourist, uid());
    }

    @Test
    public void phoneLoginSendsTheCodeCountsDownAndRefusesAWrongCode() throws Exception {
        PALoginActivity screen = hostLogin();
        click(screen, R.id.txt_2);
        type(screen, R.id.phoneEdit, "13800000001");
        click(screen, R.id.verifyCode);
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = PlatformServer.lastCode("13800000001");
        assertNotNull(code);
        // Ten seconds into the countdown shown on the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The text may show 20 or 19; replacing 20 by 19 makes both compare equal, so "(20)" reads
        // "(19)".
        assertEquals("重新获取: (19)", text(screen, R.id.verifyCode).replace("20", "19"));
        // Again a code sure to differ from the sent one.
        type(screen, R.id.passEdit, "000000".equals(code) ? "111111" : "000000");
        click(screen, R.id.startGame);
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // 21 more seconds end the countdown, and the button shows its first text again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals("获取动态密码", text(screen, R.id.verifyCode));
        // The refused code answered the host nothing.
        assertTrue(codes.isEmpty());
        type(screen, R.id.passEdit, code);
        click(screen, R.id.startGame);
        waitFor(() -> !codes.isEmpty());
        assertEquals(0, last());
    }

    @Test
    public void savedAccountsPanelChoosesLogsInAndDeletes() throws Exception {
        String player1 = register("player1", "secret1").getUid();
        register("player2", "secret2");
        logIn("player1", "secret1");
        logIn("player2", "secret2");
        PALoginActivity screen = hostLogin();
        AutoCompleteTextView names = screen.findViewById(R.id.username);
        assertEquals("player2", names.getText().toString());
        // Finds player1's index in the adapter instead of assuming an order.
        int first = "player1".equals(names.getAdapter().getItem(0)) ? 0 : 1;
        // Calls the listener as a tap on that row would, with null parent and view.
        names.getOnItemClickListener().onItemClick(null, null, first, first);
        click(screen, R.id.login);
        // The two logIns answered first, so this login is the third answer.
        waitFor(() -> codes.size() == 3);
        assertEquals(player1, uid());

        screen = hostLogin();
        names = screen.findViewById(R.id.username);
        int second = "player2".equals(names.getAdapter().getItem(0)) ? 0 : 1;
        // Builds the row view for player2 and taps its delete icon, which opens a confirm dialog.
        names.getAdapter().getView(second, null, new ListView(screen)).findViewById(R.id.dellAccount).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.findViewById(R.id.exitCertainBtn).performClick());
        Map<String, AccountBean> history = PrefUtil.getInstance(activity).getAllAccountHistory();
        // Only player1 is left in the saved history, and it now fills the name field.
        assertEquals("[player1]", history.keySet().toString());
        assertEquals("player1", names.getText().toString());
        click(screen, R.id.login);
        waitFor(() -> codes.size() == 4);
        assertEquals(player1, uid());
    }

    @Test
    public void resetPasswordAndFindAccounts() throws Exception {
        PALoginActivity screen = hostLogin();
        // Logging in by phone first makes an account with this mobile exist.
        click(screen, R.id.txt_2); // an account bound to a mobile: phone login
        type(screen, R.id.phoneEdit, "13800000002");
        click(screen, R.id.verifyCode);
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.passEdit, PlatformServer.lastCode("13800000002"));
        click(screen, R.id.startGame);
        waitFor(() -> !codes.isEmpty());

        PALoginActivity found = hostLogin();
        // Goes from the saved accounts panel to the other ways, then to the account form and its
        // forgotten-password page.
        found.findViewById(R.id.textView3).performClick();
        click(found, R.id.txt_3);
        click(found, R.id.forgetPass);
        type(found, R.id.phone, "13800000002");
        click(found, R.id.verificationCodeGet);
        // The button's text changes once the code is sent, so it is polled.
        waitFor(() -> text(found, R.id.verificationCodeGet).startsWith("重新获取"));
        type(found, R.id.verifyCode, PlatformServer.lastCode("13800000002"));
        click(found, R.id.verify);
        // Verification swaps in the new-password page.
        waitFor(() -> found.findViewById(R.id.newPass1) != null);
        type(found, R.id.newPass1, "newpass1");
        type(found, R.id.newPass2, "newpass1");
        click(found, R.id.finishResetPass);
        // After the reset the screen is back at the login form.
        waitFor(() -> found.findViewById(R.id.username) != null);
        assertEquals("重置密码成功", toast());
        // The phone number serves as the login name, with the new password.
        type(found, R.id.username, "13800000002");
        type(found, R.id.passEdit, "newpass1");
        click(found, R.id.login);
        waitFor(() -> codes.size() == 2);
        assertEquals(0, last());

        PALoginActivity find = hostLogin();
        find.findViewById(R.id.textView3).performClick();
        click(find, R.id.txt_3);
        click(find, R.id.forgetPass);
        click(find, R.id.forgetAccount); // accounts of this device
        waitFor(() -> find.findViewById(R.id.accountListview) != null);
        assertEquals("登录名:13800000002", accountListed(find));
        // The second way finds accounts by phone and code.
        click(find, R.id.phone);
        type(find, R.id.phoneEdit, "13800000002");
        click(find, R.id.verityCodeButn);
        waitFor(() -> text(find, R.id.verityCodeButn).startsWith("重新获取"));
        type(find, R.id.verifyCodeEdit, PlatformServer.lastCode("13800000002"));
        click(find, R.id.findAccount);
        waitFor(() -> find.findViewById(R.id.accountListview) != null);
        assertEquals("登录名:13800000002", accountListed(find));
        click(find, R.id.imei);
        // The device way shows a four-digit code on the button itself.
        waitFor(() -> text(find, R.id.verityCodeButn).matches("\\d{4}"));
        type(find, R.id.imeiNumber, PPayCenter.getImei());
        // That code is typed back as the check code, together with the device id.
        type(find, R.id.verifyCode, text(find, R.id.verityCodeButn));
        click(find, R.id.findAccount);
        waitFor(() -> find.findViewById(R.id.accountListview) != null);
        assertEquals("登录名:13800000002", accountListed(find));
    }

    private static String accountListed(Activity screen) {
        ListView list = screen.findViewById(R.id.accountListview);
        // Builds row 0 with the list as parent; the list is never laid out in the test.
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void payFinishOffersToBindTheMobileOfAnAccountWithout() throws Exception {
        register("player1", "secret1");
        logIn("player1", "secret1");
        Activity pay = Robolectric.buildActivity(Activity.class).setup().get();
        // A pay-finish dialog shown on its own Activity; the callback ignores the code it gets.
        Dialog finish = DialogUtils.createConfirmExitDialog(pay, code -> { }, 5000, "o1", "6", null, "0", null);
        finish.show();
        // The logged-in account has no mobile, so the dialog offers to bind one.
        assertEquals("绑定手机", ((TextView) finish.findViewById(R.id.backGame)).getText().toString());
        finish.findViewById(R.id.backGame).performClick();
        // Binding opens PALoginActivity from the pay Activity.
        Intent next = shadowOf(pay).getNextStartedActivity();
        PALoginActivity bind = Robolectric.buildActivity(PALoginActivity.class, next).setup().get();
        type(bind, R.id.phoneNumber, "13800000003");
        click(bind, R.id.bind);
        // Submitting the number sends a code and brings the code form with startGame.
        waitFor(() -> bind.findViewById(R.id.startGame) != null);
        String code = PlatformServer.lastCode("13800000003");
        type(bind, R.id.verifyCode, "000000".equals(code) ? "111111" : "000000");
        click(bind, R.id.startGame);
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, R.id.verifyCode, code);
        click(bind, R.id.startGame);
        // The right code binds the phone, and the screen finishes.
        waitFor(bind::isFinishing);
        assertEquals("完成绑定", toast());
    }

    @Test
    public void tokenAccountLogsInAgainAndOneKeyEntryFollowsTheConfig() throws Exception {
        String player1 = register("player1", "secret1").getUid();
        logIn("player1", "secret1");
        Map<String, AccountBean> history = PrefUtil.getInstance(activity).getAllAccountHistory();
        AccountBean saved = history.get("player1"); // as a flash login saves it: token, no password
        // Account type 5 and an empty password leave only the token for the next login.
        saved.setAccount_type(5);
        saved.setPass("");
        PrefUtil.getInstance(activity).setAllAccountHistory(history);
        PrefUtil.getInstance(activity).setLastAccount(saved);
        PALoginActivity screen = hostLogin();
        // The saved panel's login uses the token and answers 0 with the same uid.
        click(screen, R.id.login);
        waitFor(() -> codes.size() == 2);
        assertEquals(0, last());
        assertEquals(player1, uid());

        PALoginActivity off = hostLogin();
        click(off, R.id.textView3);
        // Without a shanyan config the one-key entry stays hidden.
        assertEquals(View.GONE, off.findViewById(R.id.txt_4).getVisibility());
        PlatformServer.setConfig("shanyan", JsonParser.parseString("{\"appKey\":\"k\",\"enabled\":1}"));
        // A new init picks up the changed config.
        initChannel();
        waitFor(() -> RPCClient.isShanYanOpen); // the configuration comes after the server's addresses
        PALoginActivity oneKey = hostLogin();
        click(oneKey, R.id.textView3);
        assertEquals(View.VISIBLE, oneKey.findViewById(R.id.txt_4).getVisibility());
        click(oneKey, R.id.txt_4); // the sign-in service can't start: the screen's own logins stay
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(oneKey.isFinishing());
        // Still two answers: the one-key tap answered the host nothing.
        assertEquals(2, codes.size());
    }

    @Test
    public void updateCheckOptionalGoesOnToLoginForcedDownloads() throws Exception {
        // upgrade_prompt 2 makes the update optional and 1 makes it forced, as the two halves of
        // the test show.
        JsonObject update = JsonParser.parseString("{\"game_upgrade_type\":1,\"upgrade_title\":\"新版本\","
                + "\"upgrade_content\":\"<p>修复</p>\",\"upgrade_but\":\"立即更新\",\"upgrade_prompt\":\"2\","
                + "\"upgrade_url\":\"http://127.0.0.1:1/game.apk\",\"sdk_package\":\"com.example.game\",\"sdk_version\":\"2\"}")
                .getAsJsonObject();
        PlatformServer.setUpdate(update);
        Thread.sleep(600);
        channel.login(activity, host, null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog optional = ShadowDialog.getLatestDialog();
        // Skipping the optional update goes on to the login screen.
        click(optional, R.id.btn_1);
        assertEquals(PALoginActivity.class.getName(), nextScreen(activity).getComponent().getClassName());

        update.addProperty("upgrade_prompt", "1");
        Thread.sleep(600);
        channel.login(activity, host, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != optional && ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog forced = ShadowDialog.getLatestDialog();
        // A forced update hides the skip button.
        assertEquals(View.GONE, forced.findViewById(R.id.btn_1).getVisibility());
        click(forced, R.id.btn_2);
        // Tapping update starts a download and disables the button.
        assertEquals("正在下载请稍后", ((TextView) forced.findViewById(R.id.btn_2)).getText().toString());
        assertFalse(forced.findViewById(R.id.btn_2).isEnabled());
        // The download id is kept in shared preferences and read here to find the request.
        long id = activity.getSharedPreferences("papasdk.download.plato", Context.MODE_PRIVATE).getLong("plato", 0);
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("http://127.0.0.1:1/game.apk", shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString());
        // No login screen opens while the update is forced.
        assertNull(nextScreen(activity));
        assertTrue(forced.isShowing());

        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        shadowOf(request).setTotalSize(200);
        shadowOf(request).setBytesSoFar(100);
        // Progress reaches the dialog through a change notice on its content URI.
        activity.getContentResolver().notifyChange(UpdateDialog.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已下载49%", ((TextView) forced.findViewById(R.id.btn_2)).getText().toString());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.getContentResolver().notifyChange(UpdateDialog.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        // A successful download closes the dialog.
        assertFalse(forced.isShowing());
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        // The completion broadcast makes the application start an install of the APK type.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The host got no answer through all of this.
        assertTrue(codes.isEmpty());

        File apk = new File(shadowOf(request).getDestination().getPath()); // what the download wrote
        // The non-short-circuit | runs both calls; the assertion holds if either one created
        // something.
        assertTrue(apk.getParentFile().mkdirs() | apk.createNewFile());
        ShadowEnvironment.setExternalStorageDirectory(apk.getParentFile().getParentFile().toPath()); // as on a device, it holds Download
        Thread.sleep(600);
        channel.login(activity, host, null); // the finished download installs: none starts again
        waitFor(() -> ShadowDialog.getLatestDialog() != forced && ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog again = ShadowDialog.getLatestDialog();
        click(again, R.id.btn_2);
        assertFalse(again.isShowing());
        // Still one request: the finished file is installed, not downloaded again.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // Skips other started screens until the ACTION_VIEW install.
        do {
            install = shadowOf(activity).getNextStartedActivity();
        } while (!Intent.ACTION_VIEW.equals(install.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** The next Activity started, past the system's permission requests. */
    private static Intent nextScreen(Activity from) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    private static void click(Dialog dialog, int id) {
        assertTrue(dialog.findViewById(id).performClick());
        // Idles after the click, so posted dialog work runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void accountSwitchAfterLogoutAndTheTokenCheck() throws Exception {
        register("player1", "secret1");
        UserInfo player2 = register("player2", "secret2");
        logIn("player1", "secret1");
        // The first login's token, kept to check after the switch.
        String oldToken = answers.get(0).getString("sessionID");
        channel.logout(activity, host);
        assertEquals(22, last());
        // Portrait screen type for this login.
        PPayCenter.setScreenType(true);
        PALoginActivity screen = hostLogin(); // no update check, no auto-login: the login screen
        // The login screen asks for sensor portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, screen.getRequestedOrientation());
        loginWithPassword(screen, "player2", "secret2");
        assertEquals(0, last());
        assertEquals(player2.getUid(), uid());

        String token = answers.get(answers.size() - 1).getString("sessionID");
        int uid = Integer.parseInt(player2.getUid());
        Boolean[] valid = new Boolean[2];
        // Both checks answer on another thread; each Boolean stays null until its answer comes.
        PPayCenter.checkToken(uid, token, ok -> valid[0] = ok);
        PPayCenter.checkToken(uid, oldToken, ok -> valid[1] = ok);
        waitFor(() -> valid[0] != null && valid[1] != null);
        assertTrue(valid[0]);
        // The first login's token is refused after the logout and the new login.
        assertFalse(valid[1]);
    }

    @Test
    public void accountSwitchHandsTheGameTheRealNameStatus() throws Exception {
        register("player1", "secret1");
        // A login reply carrying a birthday and autonym 1.
        PlatformServer.setLogin(JsonParser.parseString("{\"rule\":{\"birthday\":\"2000-01-01\",\"autonym\":1}}").getAsJsonObject());
        String[] got = new String[1];
        PPayCenter.changeAccount(result -> got[0] = result.getBirthday() + " " + result.getRealNameStatus()); // a game calling the SDK itself
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Submits without waiting on codes, since the result goes to the game's callback, not to
        // the host.
        submitPassword(Robolectric.buildActivity(PALoginActivity.class, next).setup().get(), "player1", "secret1");
        waitFor(() -> got[0] != null);
        // Birthday and real-name status, joined by a space.
        assertEquals("2000-01-01 1", got[0]);
    }

    @Test
    public void welfareOfTheConfigShowsUnderTheLoginFrame() throws Exception {
        PlatformServer.setConfig("login_welfare", JsonParser.parseString("{\"type\":\"coupon\","
                + "\"coupon\":{\"money\":\"10\",\"text\":\"代金券\"}}"));
        // A new init picks up the coupon config.
        initChannel();
        waitForWelfare("coupon");
        PALoginActivity screen = hostLogin();
        click(screen, R.id.txt_2);
        // The start button names the coupon welfare, with its amount and name below.
        assertEquals("登录领代金劵", text(screen, R.id.startGame));
        assertEquals("10", text(screen, R.id.tv_num));
        assertEquals("代金券", text(screen, R.id.tv_name));

        // The config switches to a gift welfare with one listed item.
        PlatformServer.setConfig("login_welfare", JsonParser.parseString("{\"type\":\"gift\",\"gift\":{\"icon\":\"\","
                + "\"name\":\"新手礼包\",\"list\":[{\"img\":\"\",\"name\":\"金币x100\"}]}}"));
        initChannel();
        waitForWelfare("gift");
        screen = hostLogin();
        click(screen, R.id.txt_2);
        assertEquals("登录领礼包", text(screen, R.id.startGame));
        assertEquals("新手礼包", text(screen, R.id.gift_name));
    }

    /** Waits for the configuration, which comes after the server's addresses, to bring this welfare. */
    private static void waitForWelfare(String type) {
        waitFor(() -> AuthenticationManager.getInstance().getWelfareInfo() != null
                && type.equals(AuthenticationManager.getInstance().getWelfareInfo().getType()));
    }
}
