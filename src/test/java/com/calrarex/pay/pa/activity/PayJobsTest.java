/*
 * Checks paying, from the host's buy call through the SDK's pre-check to the H5 cashier page and
 * the native pay center, using Robolectric and PlatformServer. Helpers find started screens, load
 * a cashier page so that PlatformServer records the order it places, and log a player in. codes
 * holds the answers the host got, and each test compares them with what the flow should give.
 */
package com.calrarex.pay.pa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.calrarex.pay.R;
import com.calrarex.pay.core.IntentDateBean;
import com.calrarex.pay.core.PrefUtil;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.business.PayArgsCheckResult;
import com.calrarex.pay.pa.http.RPCClient;
import com.calrarex.pay.widget.dialog.PerfectAccountDialog;
import com.calrarex.pay.widget.dialog.PerfectWarmDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import prj.chameleon.chengcheng.AdapterTestBase;
import prj.chameleon.entity.PayParam;
import stubs.server.PlatformServer;

/**
 * Paying: the host's buy through the adapter, the SDK's pre-check, the H5 cashier and
 * the pay center, each answered to the host (0 paid, 11 failed or given up).
 */
public class PayJobsTest extends AdapterTestBase {

    private static PayParam order(String orderId) {
        PayParam p = new PayParam();
        // 600 here becomes the SDK's amount 6.0 and the order's pay_rmb 6.00, so it is in
        // hundredths.
        p.realPayMoney = 600;
        p.productName = "60 gems";
        p.productID = "gems60";
        p.orderId = orderId;
        p.serverId = "s1";
        p.roleId = "r1";
        p.roleName = "hero";
        p.notifyUrl = "http://127.0.0.1/notify";
        return p;
    }

    /** The next start of that screen, passing over the other screens started meanwhile. */
    private Intent started(Class<?> screen) {
        // A one-slot array lets the lambda keep the intent it read. Every started intent for
        // another screen is taken off the queue and dropped while waiting, and an intent with no
        // component never matches.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                && screen.getName().equals(next[0].getComponent() == null ? null : next[0].getComponent().getClassName()));
        return next[0];
    }

    /** Whether a pay screen was started since the last look. */
    private boolean payScreenStarted() {
        // Drains started intents until it meets the cashier page or the pay center; intents after
        // that one stay queued.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            String name = i.getComponent() == null ? "" : i.getComponent().getClassName();
            if (name.equals(ShareWebActivity.class.getName()) || name.equals(PaayActivity.class.getName())) {
                return true;
            }
        }
        return false;
    }

    /** Loads the page as the web view would; the cashier places the order. */
    private static JsonObject load(ShareWebActivity page) throws Exception {
        // Fetching the page's last loaded URL makes PlatformServer handle it as the web view
        // would. The newest order is then the one the page placed; with no orders at all, get(-1)
        // throws.
        try (InputStream in = new URL(shadowOf(page.web.getWebView()).getLastLoadedUrl()).openStream()) {
            in.readAllBytes();
        }
        List<JsonObject> orders = PlatformServer.orders();
        return orders.get(orders.size() - 1);
    }

    /** Registers player1 and logs in through the host; returns the uid. */
    private String logInPlayer() throws Exception {
        register("player1", "secret1");
        String uid = logIn("player1", "secret1").getString("uid");
        // Cleared so the answer to the login itself is not counted in later checks.
        codes.clear();
        return uid;
    }

    private int lastCode() {
        // Throws when no answer has come yet.
        return codes.get(codes.size() - 1);
    }

    @Test
    public void h5PayOpensTheSignedOrderAndLeavingItGivesEleven() throws Exception {
        int uid = Integer.parseInt(logInPlayer());
        channel.buy(activity, order("order-1"), host);
        assertEquals("6.0", PPayCenter.getArgs().MONEY_AMOUNT);
        Intent intent = started(ShareWebActivity.class);
        IntentDateBean bean = (IntentDateBean) intent.getSerializableExtra("key_intentdate");
        assertEquals(3, bean.getLink_type());
        ShareWebActivity page = Robolectric.buildActivity(ShareWebActivity.class, intent).setup().get();
        JsonObject placed = load(page);
        assertEquals("6.00", placed.get("pay_rmb").getAsString());
        assertEquals("" + uid, placed.get("openuid").getAsString());
        assertEquals("unpaid", placed.get("status").getAsString());

        // Back asks before leaving. Cancelling there gives up the pay, and the host gets only 11.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.exitCancelBtn).performClick();
        assertEquals(Arrays.asList(11), codes);
    }

    /** Picks WeChat (and the coupon, if any) in the pay center, places the order and comes back from the pay page. */
    private void payInPayCenter(String orderId, String couponId, boolean paid) throws Exception {
        channel.buy(activity, order(orderId), host);
        Intent intent = started(PaayActivity.class);
        ActivityController<PaayActivity> center = Robolectric.buildActivity(PaayActivity.class, intent).setup();
        PapapayFragment cashier = (PapapayFragment) center.get().getSupportFragmentManager().findFragmentById(R.id.pay_content);
        // The pay center's fragment loads the cashier page from PlatformServer; the test waits
        // until that URL is loaded.
        waitFor(() -> (PlatformServer.base() + "/static/cashier.html").equals(shadowOf(cashier.web.getWebView()).getLastLoadedUrl()));
        // The page's JavaScript bridge is called directly. It hands the page the wallet of 10 and
        // the coupon list set by the test.
        PapapayFragment.PapaPayJavaScriptInterface bridge = (PapapayFragment.PapaPayJavaScriptInterface)
                shadowOf(cashier.web.getWebView()).getJavascriptInterface("papa");
        assertEquals("10", JsonParser.parseString(bridge.papaWalletData()).getAsJsonObject().get("money").getAsString());
        assertTrue(bridge.papaCouponsDatas(), bridge.papaCouponsDatas().contains("\"name\":\"5 off\""));
        WebView web = cashier.web.getWebView();
        // Pages of PlatformServer stay in the web view (false). A URL of another site goes to a
        // started view activity (true), which the next line takes off the queue.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, PlatformServer.base() + "/static/agreement.html"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/")); // another site opens outside
        assertEquals("https://example.com/", shadowOf(activity).getNextStartedActivity().getDataString());

        // The coupon flag is on only when a coupon id is given. The chosen method swaps the
        // fragment, which then opens the order page.
        bridge.papaPayInterface("wechat", !couponId.isEmpty(), couponId);
        waitFor(() -> center.get().getSupportFragmentManager().findFragmentById(R.id.pay_content) instanceof WeChatFragment);
        // The center is paused while the order page is up and resumed after it closes, as when the
        // player returns from paying. The test then waits for a new dialog with the back-to-game
        // button.
        center.pause();
        ShareWebActivity page = Robolectric.buildActivity(ShareWebActivity.class, started(ShareWebActivity.class)).setup().get();
        JsonObject placed = load(page);
        // The new order carries coupon_ids only when a coupon was chosen.
        assertEquals(couponId, placed.has("coupon_ids") ? placed.get("coupon_ids").getAsString() : ""); // the new order, with its coupon
        if (paid) {
            // Marking the order paid on PlatformServer decides whether the answer is 0 or 11.
            PlatformServer.markPaid(placed.get("order_no").getAsString());
        }
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
        // Kept so the wait below accepts only a dialog shown after the resume.
        Dialog before = ShadowDialog.getLatestDialog();
        center.resume();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.backGame) != null);
        // Pressing back-to-game must add exactly one answer and finish the center.
        int answered = codes.size();
        ShadowDialog.getLatestDialog().findViewById(R.id.backGame).performClick();
        assertEquals(answered + 1, codes.size());
        assertTrue(center.get().isFinishing());
    }

    @Test
    public void payCenterShowsTheWalletAndAnswersTheCheckedOrder() throws Exception {
        int uid = Integer.parseInt(logInPlayer());
        JsonObject coupon = new JsonObject();
        coupon.addProperty("id", "c1");
        coupon.addProperty("name", "5 off");
        coupon.addProperty("money", "5");
        // The wallet holds 10 and coupon c1. Pay interface 1 routes a buy to the pay center, and
        // init must store that pay type before the first buy.
        PlatformServer.setWallet(uid, "10", coupon);
        PlatformServer.setPayInterface(1);
        PPayCenter.init(activity);
        waitFor(() -> PrefUtil.getInstance(activity).getPayType().contains("\"pay_interface\":1"));

        // An unpaid order without a coupon answers 11; a paid one with coupon c1 answers 0.
        payInPayCenter("order-1", "", false);
        assertEquals(11, lastCode());
        payInPayCenter("order-2", "c1", true);
        assertEquals(0, lastCode());
    }

    /** A pay that only the SDK's own callback can see. */
    private List<Integer> pay() {
        // Answers go to this list instead of to the host, so codes stays empty for these pays.
        List<Integer> results = new ArrayList<>();
        PPayCenter.pay(PPayCenter.getArgs(), results::add);
        return results;
    }

    @Test
    public void preCheckRoutesByTheRuleAndItsButtons() throws Exception {
        logInPlayer();
        channel.buy(activity, order("order-1"), host); // no rule: straight to the cashier page
        started(ShareWebActivity.class);

        // allow_pay false with no prompt refuses at once with CHECK_ERROR_NO_REAL.
        PlatformServer.setPayRule(JsonParser.parseString("{\"allow_pay\":false}").getAsJsonObject());
        List<Integer> refused = pay();
        waitFor(() -> refused.equals(Arrays.asList(PayArgsCheckResult.CHECK_ERROR_NO_REAL)));

        // A rule that allows paying but has a pop window shows the warm prompt first. Its close
        // button with killpay ends the pay with the same refusal code, and its main button goes on
        // to the cashier.
        PlatformServer.setPayRule(JsonParser.parseString("{\"allow_pay\":true,\"pop_window\":{\"msg\":\"理性消费\","
                + "\"button_text\":\"继续支付\",\"close_btn\":true,\"close_btn_event\":\"killpay\"}}").getAsJsonObject());
        List<Integer> closed = pay();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PerfectWarmDialog);
        assertTrue(!payScreenStarted()); // the warm prompt comes first
        Dialog warm = ShadowDialog.getLatestDialog();
        warm.findViewById(R.id.btn_close).performClick();
        assertEquals(Arrays.asList(PayArgsCheckResult.CHECK_ERROR_NO_REAL), closed);
        channel.buy(activity, order("order-1"), host);
        waitFor(() -> ShadowDialog.getLatestDialog() != warm && ShadowDialog.getLatestDialog() instanceof PerfectWarmDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_comit).performClick(); // its button goes on to pay
        started(ShareWebActivity.class);

        // A perfect_guide rule shows the account prompt. Closing it refuses the pay, and neither a
        // pay screen nor a host answer follows.
        PlatformServer.setPayRule(JsonParser.parseString("{\"allow_pay\":false,\"perfect_guide\":{\"text\":\"完善账号\","
                + "\"sub_text\":\"绑定手机\",\"btn_text\":\"绑定\",\"close_btn\":true,\"close_btn_event\":\"\"}}").getAsJsonObject());
        List<Integer> guided = pay();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PerfectAccountDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        assertEquals(Arrays.asList(PayArgsCheckResult.CHECK_ERROR_NO_REAL), guided);
        assertTrue(!payScreenStarted());
        assertTrue(codes.isEmpty());

        // With the SDK's root pointed at an unknown path the check fails, and the host gets 11.
        RPCClient.PAPAPAYROOT = PlatformServer.base() + "/none"; // the check does not get through
        channel.buy(activity, order("order-1"), host);
        waitFor(() -> codes.equals(Arrays.asList(11)));
    }

    @Test
    public void payBeforeLoginIsRefused() {
        channel.buy(activity, order("order-1"), host);
        // Without a login, the SDK logs an invalid OPEN_UID under the channel tag and the host
        // gets 11.
        waitFor(() -> ShadowLog.getLogsForTag("channel").stream().anyMatch(l -> l.msg.contains("OPEN_UID无效")));
        assertTrue(!payScreenStarted());
        assertEquals(Arrays.asList(11), codes);
    }

    @Test
    public void guestWhoMayNotPayGetsTheRefusalNotice() throws Exception {
        // The login answer carries a pay_game rule of 1. After a guest login, a buy opens the
        // notice screen with showType 2, and payv2 answers CHECK_NOT_REALNAME.
        PlatformServer.setLogin(JsonParser.parseString("{\"rule\":{\"pay_game\":1}}").getAsJsonObject());
        PALoginActivity screen = hostLogin();
        // The login screen may open on its saved-accounts panel, where the guest entry is reached
        // through the other-ways link first.
        if (screen.findViewById(R.id.txt_1) == null) {
            click(screen, R.id.textView3); // saved accounts panel: "other ways"
        }
        click(screen, R.id.txt_1);
        waitFor(() -> !codes.isEmpty());
        channel.buy(activity, order("order-1"), host);
        Intent notice = started(PANoticeDialogActivity.class);
        assertEquals(2, notice.getIntExtra("showType", 0));

        List<Integer> results = new ArrayList<>();
        PPayCenter.payv2(activity, PPayCenter.getArgs(), results::add);
        assertEquals(Arrays.asList(PayArgsCheckResult.CHECK_NOT_REALNAME), results);
        assertNotEquals(PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_APP_PRIVATE_KEY, (int) results.get(0));
    }

    @Test
    public void payv2GoesToTheCashierWithoutThePreCheck() throws Exception {
        logInPlayer();
        PlatformServer.setPayRule(JsonParser.parseString("{\"allow_pay\":false}").getAsJsonObject());
        // The buy is stopped by the rule, yet payv2 opens the cashier page at once, before the
        // call returns.
        channel.buy(activity, order("order-1"), host); // refused by the pre-check: 1015
        settle();
        assertTrue(!payScreenStarted());
        PPayCenter.payv2(activity, PPayCenter.getArgs(), PPayCenter.getCallBackListener());
        assertEquals(ShareWebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
