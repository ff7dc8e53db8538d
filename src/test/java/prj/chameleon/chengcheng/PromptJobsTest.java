/*
 * Drives real-name checks, age rules, login notices, messages, adverts and the periodic game-time
 * poll through the adapter's host-facing calls, with PlatformServer supplying each login, guide
 * and message answer. Each test first configures PlatformServer, then logs in or calls the
 * channel, and finally checks what appears on screen and what reached the host. Shared helpers
 * poll until a dialog, popup or started screen appears, because much of the work is posted to the
 * main looper or finishes after a server round trip. Result codes collect in codes and JSON
 * answers in answers, both inherited from AdapterTestBase; the tests read the newest entry of
 * each.
 */
package prj.chameleon.chengcheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrarex.pay.R;
import com.calrarex.pay.pa.activity.AdvertActivity;
import com.calrarex.pay.pa.activity.MGMainActivity;
import com.calrarex.pay.pa.activity.PALoginActivity;
import com.calrarex.pay.pa.activity.PANoticeDialogActivity;
import com.calrarex.pay.pa.bean.GameProcessManager;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.dto.AccountBean;
import com.calrarex.pay.pa.dto.AccountUtil;
import com.calrarex.pay.widget.dialog.AgeStateDialog;
import com.calrarex.pay.widget.dialog.AuthenticationDialog;
import com.calrarex.pay.widget.dialog.PerfectAccountDialog;
import com.calrarex.pay.widget.dialog.PerfectWarmDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;

import prj.chameleon.entity.PayParam;
import stubs.server.PlatformServer;

/**
 * Real-name, anti-addiction, prompts and notices, each from the host's calls through the
 * adapter against the platform server's stand-in.
 */
public class PromptJobsTest extends AdapterTestBase {

    /**
     * Lets JSON be written inline with single quotes by turning every apostrophe into a double
     * quote, so no apostrophe can appear inside a value.
     */
    private static JsonObject json(String text) {
        return JsonParser.parseString(text.replace('\'', '"')).getAsJsonObject();
    }

    /** An ID number of someone who turns the age today. */
    private static String idOfAge(int age) {
        // Builds an 18-character number of a 6-digit prefix, the birth date as yyyyMMdd and a
        // 4-digit suffix; for age 12 the date is today minus 12 years, so the holder turns 12
        // today.
        return "110101" + LocalDate.now().minusYears(age).format(DateTimeFormatter.BASIC_ISO_DATE) + "0011";
    }

    /**
     * Finds the view on a dialog, an activity or a plain view, in that order; the cast fails if
     * the id names something that is not a TextView.
     */
    private static String text(Object screen, int id) {
        View view = screen instanceof Dialog ? ((Dialog) screen).findViewById(id)
                : screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static void tap(Dialog dialog, int id) {
        // performClick returns true only when a click listener ran, so this also asserts the
        // button is wired; idling the main looper then runs what the listener posted.
        assertTrue(dialog.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void fill(Dialog dialog, int nameId, String name, int codeId, String code) {
        ((TextView) dialog.findViewById(nameId)).setText(name);
        ((TextView) dialog.findViewById(codeId)).setText(code);
    }

    private static <T extends Dialog> T dialog(Class<T> type) {
        // Waits until the newest dialog is of the requested type and is showing; an older dialog
        // of the same type does not count once a newer one has opened.
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private static PopupWindow popup() {
        // One-element array, because the lambda cannot assign a local variable; it keeps the popup
        // that satisfied the wait.
        PopupWindow[] shown = new PopupWindow[1];
        waitFor(() -> (shown[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && shown[0].isShowing());
        return shown[0];
    }

    private int last() {
        // Throws if no code has arrived yet, so callers wait for codes to be non-empty first.
        return codes.get(codes.size() - 1);
    }

    /** The next screen of the given class started from the given one, passing over others. */
    private static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity removes each intent it returns, so non-matching starts are
        // discarded while waiting, and two calls for the same class return two successive starts.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null
                && type.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Creates and sets up the started screen from that intent so its views can be read.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    private int registered(String account) {
        // Every account in these tests uses the same password; the server returns the uid as text.
        return Integer.parseInt(register(account, "secret1").getUid());
    }

    @Test
    public void realNameLookupAnswersTheStateTheServerSetAtLogin() throws Exception {
        // Autonym state 3 yields age 12, not adult and authenticated, as the next test also shows
        // for a stored rule.
        PlatformServer.setAutonym(registered("real1"), 3);
        logIn("real1", "secret1");
        channel.getPlayerInfo(activity, host);
        // 41 is the code the host receives with the player-info answer.
        assertEquals(41, last());
        JSONObject info = answers.get(answers.size() - 1);
        assertEquals("12", info.getString("age"));
        assertEquals("false", info.getString("is_adult"));
        assertEquals("true", info.getString("real_name_authentication"));
    }

    @Test
    public void realNameJsonFollowsTheStoredStateAndOtherStatesGetNoAnswer() {
        // Indexed by autonym: states 1 to 3 map to age, adult flag and real-name flag, while 0 and
        // 4 send the host nothing.
        String[] expected = {null, "19 true true", "0 false false", "12 false true", null};
        for (int autonym = 0; autonym < expected.length; autonym++) {
            AccountBean account = new AccountBean(); // uid 0, the adapter's openUid before any login
            account.setRule("{\"autonym\":" + autonym + "}");
            AccountUtil.getInstance(activity).saveAccountData(account);
            int before = codes.size();
            channel.getPlayerInfo(activity, host);
            if (expected[autonym] == null) {
                // No answer means no new code as well, so only the code count is compared.
                assertEquals(before, codes.size());
                continue;
            }
            JSONObject info = answers.get(answers.size() - 1);
            assertEquals(41, last());
            assertEquals(expected[autonym], info.optString("age") + " " + info.optString("is_adult") + " "
                    + info.optString("real_name_authentication"));
        }
    }

    @Test
    public void realNameFormAtLoginChecksCommitsAndGoesOnToTheGame() throws Exception {
        registered("real2");
        // Makes the login ask for real-name certification; the welfare coupon text below becomes
        // the success dialog's message.
        PlatformServer.setLoginCertification(true);
        PlatformServer.setLogin(json("{'certification':{'realname_authentication_welfare':{'type':'coupon',"
                + "'coupon':{'money':'5','text':'代金券'},'popo_window_copy':'5元代金券已发放'}}}"));
        submitPassword(hostLogin(), "real2", "secret1");
        AuthenticationDialog form = dialog(AuthenticationDialog.class);
        assertEquals("实名认证领代金劵", text(form, R.id.btn_comit));
        tap(form, R.id.btn_comit);
        // An empty form is refused on the spot with a toast.
        assertEquals("请填写正确的身份信息", ShadowToast.getTextOfLatestToast());
        fill(form, R.id.et_name, "张三", R.id.et_code, "11010120001301001X");
        tap(form, R.id.btn_comit);
        // A number of the right length can still be refused; that toast arrives only after a wait,
        // so it is polled instead of read at once.
        waitFor(() -> "身份证号无效".equals(ShadowToast.getTextOfLatestToast()));

        fill(form, R.id.et_name, "张三", R.id.et_code, idOfAge(12));
        tap(form, R.id.btn_comit);
        // A 12-year-old's number leads to the age-rules dialog before the form is committed.
        AgeStateDialog rules = dialog(AgeStateDialog.class);
        assertEquals("您当前身份证年龄为12岁", text(rules, R.id.title1));
        assertEquals("3. 单笔充值不能超过50元", text(rules, R.id.tv_content3));
        tap(rules, R.id.btn_left);
        waitFor(() -> !form.isShowing());
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("5元代金券已发放", text(success, R.id.tv_content));
        // Login is not reported until the success dialog is confirmed.
        assertTrue(codes.isEmpty());
        tap(success, R.id.btn_comit);
        waitFor(() -> !codes.isEmpty());
        assertEquals(0, last());
        channel.getPlayerInfo(activity, host);
        assertEquals("12", answers.get(answers.size() - 1).getString("age"));

        // After certification is committed, a second login shows no form and keeps age 12.
        logIn("real2", "secret1"); // committed: the next login asks no more
        channel.getPlayerInfo(activity, host);
        assertEquals("12", answers.get(answers.size() - 1).getString("age"));
    }

    @Test
    public void realNameFormAtLoginOfAUserWithoutRulesGoesOnToTheGame() throws Exception {
        registered("real3");
        PlatformServer.setLoginCertification(true);
        // With no rule object the adult number goes straight on to the game, with no rules dialog
        // and no success dialog.
        PlatformServer.setLogin(json("{'rule':null}"));
        submitPassword(hostLogin(), "real3", "secret1");
        AuthenticationDialog form = dialog(AuthenticationDialog.class);
        fill(form, R.id.et_name, "张三", R.id.et_code, idOfAge(30));
        tap(form, R.id.btn_comit);
        waitFor(() -> !codes.isEmpty());
        assertEquals(0, last());
        assertFalse(form.isShowing());
    }

    @Test
    public void warningWhoseFormIsMissingClosesAtLoginAndInGame() throws Exception {
        int uid = registered("warm2");
        PlatformServer.setLogin(json("{'certification':{'pop_window':{'msg':'请实名','button_text':'去实名',"
                + "'button_event':'certification','close_btn':false}}}"));
        submitPassword(hostLogin(), "warm2", "secret1");
        PerfectWarmDialog warm = dialog(PerfectWarmDialog.class);
        tap(warm, R.id.btn_comit);
        waitFor(() -> !codes.isEmpty());
        assertEquals(0, last());
        assertFalse(warm.isShowing());

        PlatformServer.queueGuide(uid, json("{'pop_window':{'msg':'请完善账号','button_text':'去完善','button_event':'perfect',"
                + "'close_btn':false}}"));
        // The in-game guide arrives with the next poll and opens a new dialog, which a tap also
        // closes without opening anything after it.
        minutePasses();
        PerfectWarmDialog inGame = dialog(PerfectWarmDialog.class);
        assertTrue(inGame != warm);
        tap(inGame, R.id.btn_comit);
        assertFalse(inGame.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() == inGame);
    }

    @Test
    public void warmNoticeAtLoginLeadsToBindingTheMobileThenToTheGame() throws Exception {
        registered("warm1");
        PlatformServer.setLogin(json("{'certification':{'pop_window':{'msg':'为了账号安全请绑定手机','button_text':'去绑定',"
                + "'button_event':'perfect','close_btn':false,'certification_config':{'show_type':'bind','text':'绑定手机',"
                + "'sub_text':'绑定后可找回账号','btn_text':'绑定','close_btn':true,'btn_event':''}}}}"));
        submitPassword(hostLogin(), "warm1", "secret1");
        PerfectWarmDialog warm = dialog(PerfectWarmDialog.class);
        assertEquals("为了账号安全请绑定手机", text(warm, R.id.tv_warm));
        assertEquals(View.GONE, warm.findViewById(R.id.btn_close).getVisibility());
        tap(warm, R.id.btn_comit);
        PerfectAccountDialog bind = dialog(PerfectAccountDialog.class);
        assertEquals("绑定手机", text(bind, R.id.lv_title));
        fill(bind, R.id.et_phone, "13800000001", R.id.et_code, "");
        // The code is sent through PlatformServer, which keeps it for lastCode to read back.
        tap(bind, R.id.tv_send_code);
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        fill(bind, R.id.et_phone, "13800000001", R.id.et_code, PlatformServer.lastCode("13800000001"));
        tap(bind, R.id.btn_comit);
        waitFor(() -> !codes.isEmpty());
        // Binding both closes the dialogs and completes the login with code 0, and the mobile
        // number is stored on the local account.
        assertEquals(0, last());
        assertFalse(bind.isShowing());
        assertFalse(warm.isShowing());
        assertEquals("13800000001", AccountUtil.getInstance(activity).getAccountData().getMobile());
    }

    @Test
    public void refusedPlayAndPayShowTheRulesTexts() throws Exception {
        registered("rule1");
        // play_game 1 refuses play: a notice screen opens and the login is not reported.
        PlatformServer.setLogin(json("{'rule':{'play_game':1,'play_guide_title':'暂停游戏','play_guide_content':'今日时长已用完'}}"));
        PALoginActivity screen = hostLogin();
        submitPassword(screen, "rule1", "secret1");
        PANoticeDialogActivity play = next(screen, PANoticeDialogActivity.class);
        assertEquals("暂停游戏", text(play, R.id.titleText));
        assertEquals("今日时长已用完", text(play, R.id.txt_1));
        assertTrue(codes.isEmpty());
        play.findViewById(R.id.btn_1).performClick();
        // Confirming the refusal sends the host code 4 and nothing else.
        assertEquals("[4]", codes.toString());

        // play_game 2 allows play, while pay_game 1 refuses payment, so the next buy opens the pay
        // notice with the pay texts.
        PlatformServer.setLogin(json("{'rule':{'play_game':2,'pay_game':1,'pay_guide_title':'暂停充值','pay_guide_content':'未成年人不可充值'}}"));
        logIn("rule1", "secret1");
        PayParam order = new PayParam();
        order.realPayMoney = 600;
        order.orderId = "order-1";
        order.serverId = "s1";
        order.roleId = "r1";
        order.roleName = "hero";
        order.productID = "gems60";
        order.productName = "60 gems";
        order.notifyUrl = "http://127.0.0.1/notify";
        channel.buy(activity, order, host);
        PANoticeDialogActivity pay = next(activity, PANoticeDialogActivity.class);
        assertEquals("暂停充值", text(pay, R.id.titleText));
        assertEquals("未成年人不可充值", text(pay, R.id.txt_1));
    }

    @Test
    public void forcedMessageIsShownAndReadAdsAndH5MessageCloseAfterTheirTime() throws Exception {
        int uid = registered("msg1");
        PlatformServer.addMessage(uid, "停服公告", "", "is_test", "2", "rich_text", "今晚十点维护");
        PALoginActivity screen = hostLogin();
        submitPassword(screen, "msg1", "secret1");
        // The forced message is drawn into the login screen itself, so its views appear on that
        // activity rather than on a new one.
        waitFor(() -> screen.findViewById(R.id.btn_2) != null); // the message replaces the login form
        assertEquals("停服公告", text(screen, R.id.titleText));
        assertEquals("今晚十点维护", text(screen, R.id.txt_1));
        waitFor(() -> PlatformServer.unreadCount(uid) == 0); // showMsg marks it read
        // The login is reported only once the forced message is acknowledged.
        assertTrue(codes.isEmpty());
        click(screen, R.id.btn_1);
        waitFor(() -> !codes.isEmpty());

        PlatformServer.addMessage(uid, "活动", "", "show_type", 2, "h5_url", PlatformServer.base() + "/static/msg.html");
        // show_millisecond 3000 sets how long the login ad stays; the H5 message has no time of
        // its own here.
        PlatformServer.setLogin(json("{'login_ad':{'ad_img':'','jump_url':'','show_num':1,'show_millisecond':3000,'sk_id':1}}"));
        PALoginActivity again = hostLogin();
        submitPassword(again, "msg1", "secret1"); // no forced message any more: the H5 message and the ad
        AdvertActivity first = next(again, AdvertActivity.class);
        AdvertActivity second = next(again, AdvertActivity.class);
        // The two screens may start in either order, so each is told apart by its intent extra.
        AdvertActivity message = first.getIntent().hasExtra("message") ? first : second;
        AdvertActivity ad = message == first ? second : first;
        assertTrue(ad.getIntent().hasExtra("ad"));
        assertEquals(View.VISIBLE, message.findViewById(R.id.advert_web).getVisibility());
        // One 0 from the first login and one from this one.
        assertEquals("[0, 0]", codes.toString());
        // Idling 3100 ms passes the ad's 3000 ms; the H5 message screen closes by then as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }

    /** The game-time poll the SDK scheduled last. */
    private static RunnableScheduledFuture<?> poll() {
        // Reads the private field holding the game manager's current scheduled future.
        return ReflectionHelpers.getField(GameProcessManager.getInstance(), "process");
    }

    /** Runs the poll as its minute comes; it schedules itself for the next. */
    private static void minutePasses() {
        // Runs the poll at once on the test thread instead of waiting a real minute.
        poll().run();
    }

    @Test
    public void gameTimePollShowsWhatTheAnswerHoldsAndPausesWithTheGame() throws Exception {
        int uid = registered("game1");
        logIn("game1", "secret1");
        RunnableScheduledFuture<?> first = poll();
        logIn("game1", "secret1"); // a new login restarts the poll
        // Logging in again cancels the earlier future and schedules a new one.
        assertTrue(first.isCancelled());
        long delay = poll().getDelay(TimeUnit.SECONDS);
        // The delay is read a little after scheduling, so it is accepted from just over 55 up to
        // 60 seconds.
        assertTrue(poll().isPeriodic() && delay > 55 && delay <= 60);
        PlatformServer.queueGuide(uid, json("{'top_banner_guide':{'top_prompt_banner_text':'您已游戏1小时',"
                + "'top_prompt_banner_icon_text':'去实名','auto_close_seconds':30,'pop_window_time':0,"
                + "'top_prompt_banner_icon_text_event':'certification','perfect_guide':{'show_type':'certification',"
                + "'text':'实名认证','sub_text':'','btn_text':'提交','close_btn':true,'btn_event':'certification'}}}"));
        channel.onPause(activity);
        // While paused, a due poll shows no banner.
        minutePasses();
        settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        channel.onResume(activity);
        minutePasses();
        PopupWindow banner = popup();
        assertEquals("您已游戏1小时", text(banner.getContentView(), R.id.iv_content));
        // The banner's action button closes it within half a second and opens the certification
        // form from perfect_guide.
        banner.getContentView().findViewById(R.id.btn_perfect).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(banner.isShowing());
        PerfectAccountDialog form = dialog(PerfectAccountDialog.class);
        // The form reuses the phone field for the name and the code field for the ID number.
        fill(form, R.id.et_phone, "李四", R.id.et_code, idOfAge(30));
        tap(form, R.id.btn_comit);
        waitFor(() -> !form.isShowing());
        channel.getPlayerInfo(activity, host);
        // After certifying with a 30-year-old's number the answer gives age 19, the same value the
        // stored state 1 gives.
        assertEquals("19", answers.get(answers.size() - 1).getString("age"));

        long shown = System.currentTimeMillis();
        PPayCenter.ToastAccount3("", "", 2000, null); // the next banner: the tapped one's countdown has stopped
        PopupWindow next = popup();
        waitFor(() -> !next.isShowing());
        // Showing at least 3000 ms proves the new banner ran its own 2000 ms countdown plus one
        // further second.
        assertTrue(System.currentTimeMillis() - shown >= 3000); // 2 s, then -1 s shows: its own full time
    }

    @Test
    public void accountPromotionShowsEachShowType() throws Exception {
        registered("promo1");
        // show_type 1 opens a full-screen advert that closes after delayed_close, here 3 seconds.
        PlatformServer.setPerfectAd(json("{'show_type':1,'big_portrait_img':'','bmg_jump_url':'','delayed_close':3}"));
        logIn("promo1", "secret1");
        AdvertActivity advert = next(activity, AdvertActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(advert.isFinishing());

        PlatformServer.setPerfectAd(json("{'show_type':2,'title_copywriting':'绑定手机送礼包','title_icon':'','title_btn_icon':'',"
                + "'title_jump_url':'https://example.com/bind'}"));
        logIn("promo1", "secret1");
        PopupWindow strip = popup();
        assertEquals("绑定手机送礼包", text(strip.getContentView(), R.id.loginMessage));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The show_type 2 strip closes by itself within 5 seconds.
        assertFalse(strip.isShowing());
        PPayCenter.ToastAccount3("您已游戏1小时", "去实名", 1000, null); // the game-time banner may follow it
        PopupWindow banner = popup();
        assertTrue(banner != strip);
        waitFor(() -> !banner.isShowing()); // its own countdown

        PlatformServer.setPerfectAd(json("{'show_type':3}")); // the guest notice strip, for guests only
        logIn("promo1", "secret1");
        settle();
        // A registered user's login shows no guest strip; the latest popup is the earlier one,
        // already closed.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PALoginActivity screen = hostLogin();
        click(screen, R.id.textView3); // other ways
        click(screen, R.id.txt_1); // guest
        PopupWindow guest = popup();
        assertTrue(guest != strip);
        View notice = guest.getContentView().findViewById(R.id.ll_show);
        notice.performClick();
        // Tapping the notice hides it and, half a second later, starts the main screen from the
        // game's activity.
        assertEquals(View.GONE, notice.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        started(activity, MGMainActivity.class);
        guest.getContentView().findViewById(R.id.btn_close).performClick();
        assertFalse(guest.isShowing());
        PPayCenter.ToastAccount2(); // as again after the next promotion
        PopupWindow shownAgain = popup();
        PPayCenter.ToastAccount2(); // a next login's, while it shows: no second strip
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The repeated call did not open a second strip, and the one shown closes within 5
        // seconds.
        assertFalse(shownAgain.isShowing());
    }
}
