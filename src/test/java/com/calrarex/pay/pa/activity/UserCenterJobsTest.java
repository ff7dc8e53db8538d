/*
 * Walks the user center from the host's login: the float button and its menu, the tabs opened by
 * links, the gift list's pages and claims, the gift box, the web pages and their JavaScript
 * bridge, the image viewer and the web ad dialog. Helpers follow a started intent into a resumed
 * activity, call bridge methods by reflection, send raw touches and set the network state. Each
 * step waits until the screen shows what it should.
 */
package com.calrarex.pay.pa.activity;

import static com.calrarex.pay.pa.activity.GiftScreensTest.has;
import static com.calrarex.pay.pa.activity.GiftScreensTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrarex.pay.R;
import com.calrarex.pay.core.ForumUtil;
import com.calrarex.pay.core.IntentUtil;
import com.calrarex.pay.core.PrefUtil;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.service.FloatWindowService;
import com.calrarex.pay.widget.LJWebView;
import com.calrarex.pay.widget.MyDialog;
import com.calrarex.pay.widget.WebAdDialog;
import com.calrarex.pay.widget.XListView;
import com.calrarex.pay.widget.floatviewer.view.MenuFloatView;
import com.calrarex.pay.widget.photoviewer.ImagePagerActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import prj.chameleon.chengcheng.AdapterTestBase;
import stubs.server.PlatformServer;

/**
 * The user center, its gift screens, its pages and the float button, each from the game's start:
 * the host's login through the adapter, then what the player taps.
 */
public class UserCenterJobsTest extends AdapterTestBase {
    /**
     * The registered user's uid, set by logInWithMenu and compared with what the web bridge
     * returns.
     */
    private String uid;

    /** The host's login; the user center's menu (sdk_main) arrives after it. */
    private void logInWithMenu(String account) throws Exception {
        uid = register(account, "secret1").getUid();
        logIn(account, "secret1");
        // Waits until the user center's menu data has been saved after login.
        waitFor(() -> PrefUtil.getInstance(activity).getSdkMain() != null);
    }

    /**
     * Checks that the intent names that screen, then builds it through Robolectric's setup
     * (create, start, resume, visible) and returns it.
     */
    private static <T extends Activity> T follow(Intent next, Class<T> screen) {
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return follow(shadowOf(from).getNextStartedActivity(), screen);
    }

    private static String pageUrl(Activity page) {
        return shadowOf(((LJWebView) page.findViewById(R.id.web)).getWebView()).getLastLoadedUrl();
    }

    /**
     * Calls the first public method of the page's bridge with that name and argument count. Among
     * same-named methods with equal counts, which one runs depends on the order getMethods
     * returns.
     */
    private static Object bridge(Activity page, String method, Object... args) throws Exception {
        Object papa = shadowOf(((LJWebView) page.findViewById(R.id.web)).getWebView()).getJavascriptInterface(LJWebView.JS_NAME);
        for (java.lang.reflect.Method m : papa.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) return m.invoke(papa, args);
        }
        throw new NoSuchMethodException(method);
    }

    /**
     * A single event with equal down and event times and no modifier keys, dispatched as the
     * window would.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** The gift tab, opened by the SDK's link to it. */
    private MGMainActivity giftTab() {
        IntentUtil.getInstance(activity).start(activity, "pacontent://main?content=gift");
        return follow(activity, MGMainActivity.class);
    }

    private static void loadMore(ListView list) {
        // Sets a touch-scroll state so XListView's idle check passes, then reports all rows
        // visible. With a count of 13, 0 + 13 >= 13 - preLoadCount holds for any preLoadCount of 0
        // or more. onLoadMore is therefore asked unless a load is running, nothing is left, or a
        // refresh runs.
        XListView xlist = (XListView) list;
        xlist.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        xlist.onScroll(list, 0, list.getCount(), list.getCount());
    }

    private static int giftRows(ListView list) {
        int rows = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only rows of view type 2 are counted, the type this test treats as gift rows, so
            // headers, tabs and footers are left out.
            if (list.getAdapter().getItemViewType(i) == 2) rows++;
        }
        return rows;
    }

    @Test
    public void floatButtonShowsAfterLoginDocksAndItsMenuOpensTheTabs() throws Exception {
        String me = register("ball1", "secret1").getUid();
        // An unread message makes the ball show its dot.
        PlatformServer.addMessage(Integer.parseInt(me), "hi", "unread");
        logIn("ball1", "secret1");
        waitFor(() -> PrefUtil.getInstance(activity).getSdkMain() != null);
        // With overlay permission granted, the host's onResume asks for the float service, which
        // is then built and started here.
        ShadowSettings.setCanDrawOverlays(true);
        channel.onResume(activity);
        Intent start = shadowOf(activity).getNextStartedService();
        FloatWindowService service = Robolectric.buildService(FloatWindowService.class, start).create().startCommand(0, 1).get();
        // The service's private floatView field is read by reflection.
        MenuFloatView ball = ReflectionHelpers.getField(service, "floatView");
        assertEquals(View.VISIBLE, ball.findViewById(R.id.float_dot).getVisibility()); // the unread message

        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Dragging from x 10 to two thirds of the width and releasing first leaves the ball in
        // between. It then moves to the right edge, at the width minus the ball's width.
        touch(ball, MotionEvent.ACTION_DOWN, 10, 200);
        touch(ball, MotionEvent.ACTION_MOVE, width * 2 / 3, 260);
        touch(ball, MotionEvent.ACTION_UP, width * 2 / 3, 260);
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) ball.getLayoutParams();
        assertTrue(at.x > 0 && at.x < width);
        // The docked position is reached later, so the test waits for it.
        waitFor(() -> ((WindowManager.LayoutParams) ball.getLayoutParams()).x == width - ball.getMeasuredWidth()); // docked right

        // A tap without movement opens the menu instead of dragging.
        touch(ball, MotionEvent.ACTION_DOWN, width - 10, 260);
        touch(ball, MotionEvent.ACTION_UP, width - 10, 260);
        assertTrue(ball.isMenuShowing());
        ViewGroup menu = (ViewGroup) ball.getPopupView();
        String[] items = new String[menu.getChildCount()];
        for (int i = 0; i < items.length; i++) items[i] = ((TextView) menu.getChildAt(i)).getText().toString();
        // The menu's five labels in order; messages and account carry the unread mark.
        assertEquals("礼包,消息 ●,账号 ●,客服,论坛", String.join(",", items));
        menu.getChildAt(1).performClick();
        // The center's start is found on the application's queue, not the activity's.
        MGMainActivity center = follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), MGMainActivity.class);
        // The messages item opens the center, which then opens the message page.
        assertEquals(PlatformServer.base() + "/static/userCenter/message.html", pageUrl(follow(center, ShareWebActivity.class)));
        service.onDestroy();
    }

    @Test
    public void userCenterOpensTheAccountTabWithTheBridge() throws Exception {
        logInWithMenu("center1");
        PPayCenter.userCenter(activity);
        // Opening the user center stops the float service.
        assertEquals(FloatWindowService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        MGMainActivity center = follow(activity, MGMainActivity.class);
        // The gift tab fragment stays under the account page.
        assertNotNull(center.getSupportFragmentManager().findFragmentById(R.id.mg_content)); // the gift tab under the page
        ShareWebActivity page = follow(center, ShareWebActivity.class);
        assertEquals(PlatformServer.base() + "/static/userCenter/account.html", pageUrl(page));
        assertEquals(uid, bridge(page, "uid"));

        IntentUtil.getInstance(activity).goMGMainActivityAccount(activity);
        // The account link names tab 2 in its key extra.
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("key"));
    }

    @Test
    public void imageViewerOpensAtTheTappedImage() {
        ImageView image = new ImageView(activity);
        // The second of two images is tapped. The viewer opens with its pager, the root's first
        // child, on page 1.
        ForumUtil.setShowLargeImagePreviwer(image, 1, Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png"));
        image.performClick();
        ImagePagerActivity viewer = follow(activity, ImagePagerActivity.class);
        ViewGroup root = (ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, ((ViewPager) root.getChildAt(0)).getCurrentItem());
    }

    /** A tab image kept in the local cache is the one shown. */
    @Test
    public void tabImageShowsTheCachedFile() throws Exception {
        // A red image saved under the same file name as the URL's last part is expected on screen
        // instead of the placeholder.
        Bitmap red = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(ForumUtil.getMGCacheTabImageDir(), "gift.png"))) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView image = new ImageView(activity);
        image.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
        ForumUtil.loadLocalTabImage(image, R.drawable.papasdk_papa_notice_icon, "http://127.0.0.1/tab/gift.png");
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1) == Color.RED);
    }

    /** The web ad: the operator's ad page and its button, which opens its link; with no ad the dialog closes. */
    @Test
    public void webAdDialogShowsTheAdAndClosesWithoutOne() {
        String page = PlatformServer.base() + "/static/agreement.html";
        JsonObject ad = new JsonObject();
        ad.addProperty("url", page);
        ad.addProperty("button_copywriting", "去看看");
        ad.addProperty("button_url", page + "?from=ad");
        PlatformServer.setWebAd(ad);
        PPayCenter.showWebAdDialog(activity);
        WebAdDialog dialog = (WebAdDialog) ShadowDialog.getLatestDialog();
        // The panel turns visible once the ad arrives, with the ad page loaded in the dialog's web
        // view.
        waitFor(() -> dialog.findViewById(R.id.web_ad_panel).getVisibility() == View.VISIBLE);
        assertEquals(page, shadowOf((WebView) dialog.findViewById(R.id.web_ad_web)).getLastLoadedUrl());
        TextView button = dialog.findViewById(R.id.web_ad_button);
        assertEquals("去看看", button.getText().toString());
        // The button opens button_url in the in-app page and closes the dialog.
        button.performClick();
        assertEquals(page + "?from=ad", pageUrl(follow(activity, ShareWebActivity.class)));
        assertFalse(dialog.isShowing());

        // With no ad, the dialog closes by itself and its panel stays invisible.
        PlatformServer.setWebAd(null);
        PPayCenter.showWebAdDialog(activity);
        Dialog none = ShadowDialog.getLatestDialog();
        waitFor(() -> !none.isShowing());
        assertEquals(View.INVISIBLE, none.findViewById(R.id.web_ad_panel).getVisibility());
    }

    @Test
    public void giftTabPagesRefreshesAndShowsNoNetwork() throws Exception {
        logInWithMenu("pager1");
        for (int i = 1; i <= 12; i++) PlatformServer.addGift("pack " + i, "C" + i);
        // Opening the tab offline shows the network-failure cover. Back online, its reload image
        // fetches the first page, 10 of the 12 gifts, and hides the cover; the description shows
        // the total.
        Network.offline(activity, true);
        MGMainActivity center = giftTab();
        View cover = center.findViewById(R.id.loadingView);
        waitFor(() -> has(cover, "网络连接失败") && cover.getVisibility() == View.VISIBLE);
        Network.offline(activity, false);
        cover.findViewById(R.id.relodingimag).performClick();
        ListView list = center.findViewById(R.id.papa_listView);
        waitFor(() -> giftRows(list) == 10);
        assertEquals(View.GONE, cover.getVisibility());
        assertTrue(has(center.findViewById(R.id.oemDesc), "礼包总数12款"));

        // The second page brings the last 2 gifts.
        loadMore(list); // the next page comes after the last gift held
        waitFor(() -> giftRows(list) == 12 && row(list, "pack 12") != null);
        // The main looper's clock is moved 2 seconds on before asking again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A page with nothing left makes the footer show its no-more row; the looper is advanced
        // inside the wait so posted work can run.
        loadMore(list);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return row(list, "没有更多了") != null;
        });
        assertEquals(12, giftRows(list));

        PlatformServer.addGift("pack 13", "C13");
        long now = SystemClock.uptimeMillis();
        // A press at y 10, moved to y 300 and released, pulls 290 pixels, past XListView's 120.
        // The list refreshes from page 1 and picks up the 13th gift.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 300, 0));
        waitFor(() -> giftRows(list) == 10 && row(list, "pack 1") != null); // a refresh starts again at page 1
        assertTrue(has(center.findViewById(R.id.oemDesc), "礼包总数13款"));
    }

    @Test
    public void claimNeedsALoginThenShowsCopiesAndShowsTheCodeAsClaimed() throws Exception {
        // A gift with two codes; the first claim is expected to hand out CODE-1.
        PlatformServer.addGift("starter pack", "CODE-1", "CODE-2");
        MGMainActivity guest = giftTab();
        ListView guestList = guest.findViewById(R.id.papa_listView);
        waitFor(() -> row(guestList, "starter pack") != null);
        // A guest's claim brings only the not-logged-in toast.
        row(guestList, "starter pack").findViewById(R.id.gift_button).performClick();
        waitFor(() -> activity.getString(R.string.forum_user_not_login).equals(ShadowToast.getTextOfLatestToast()));

        logInWithMenu("claim1");
        MGMainActivity center = giftTab();
        ListView list = center.findViewById(R.id.papa_listView);
        waitFor(() -> row(list, "starter pack") != null);
        row(list, "starter pack").findViewById(R.id.gift_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialog);
        MyDialog code = (MyDialog) ShadowDialog.getLatestDialog();
        // The success dialog's copy button puts the code on the clipboard, and OK closes the
        // dialog.
        assertEquals("领号成功", ((TextView) code.findViewById(R.id.tip_title)).getText().toString());
        code.findViewById(R.id.saveCodeTv).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE-1", clipboard.getText().toString());
        code.findViewById(R.id.dialog_button_ok).performClick();
        assertFalse(code.isShowing());

        // The row's button turns to its view label. Pressing it shows the claimed dialog with the
        // same code.
        waitFor(() -> has(row(list, "starter pack"), "查看"));
        row(list, "starter pack").findViewById(R.id.gift_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != code);
        MyDialog claimed = (MyDialog) ShadowDialog.getLatestDialog();
        assertEquals("已领取", ((TextView) claimed.findViewById(R.id.tip_title)).getText().toString());
        assertEquals("CODE-1", ((TextView) claimed.findViewById(R.id.saveCodeContent)).getText().toString());
    }

    @Test
    public void giftBoxTabListsTheCodeAndDeletesItAfterAsking() throws Exception {
        logInWithMenu("box1");
        PlatformServer.addGift("starter pack", "CODE-1");
        MGMainActivity center = giftTab();
        ListView list = center.findViewById(R.id.papa_listView);
        waitFor(() -> row(list, "starter pack") != null);
        row(list, "starter pack").findViewById(R.id.gift_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialog);

        // The tab strip is the first child of the row that holds the gift box label; the matching
        // tab is clicked.
        View tabs = row(list, "存号箱");
        for (int i = 0; i < ((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildCount(); i++) {
            View tab = ((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(i);
            if (has(tab, "存号箱")) tab.performClick();
        }
        waitFor(() -> row(list, "礼包码：CODE-1") != null);
        row(list, "礼包码：CODE-1").findViewById(R.id.gift_delete).performClick();
        // Deleting asks first. The negative button keeps the code; the positive one deletes it,
        // shows the toast and leaves the empty-box row.
        ShadowDialog.getLatestDialog().findViewById(R.id.forum_dialog_negative).performClick(); // cancelled: the code stays
        settle();
        assertNotNull(row(list, "礼包码：CODE-1"));
        row(list, "礼包码：CODE-1").findViewById(R.id.gift_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.forum_dialog_positive).performClick();
        waitFor(() -> row(list, "您还没有领取过礼包哦~") != null);
        assertEquals("礼包删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(row(list, "礼包码："));

        // the link to the box opens the box screen, which the stand-in now gives empty
        IntentUtil.getInstance(activity).start(activity, "pacontent://main?content=gift_box");
        // The box screen shows the same empty text on its loading cover.
        OemListActivity box = follow(activity, OemListActivity.class);
        View loading = box.findViewById(R.id.loadingView);
        waitFor(() -> has(loading, "您还没有领取过礼包哦~"));
    }

    @Test
    public void webPagesBridgeAndBackThroughTheirHistory() throws Exception {
        logInWithMenu("web1");
        String first = PlatformServer.base() + "/static/agreement.html";
        IntentUtil.getInstance(activity).start(activity, first);
        ShareWebActivity page = follow(activity, ShareWebActivity.class);
        // The bridge of a PlatformServer page hands out the saved uid and token, copies to the
        // clipboard, and opens links either in the system browser or in another in-app page.
        assertEquals(uid, bridge(page, "uid"));
        assertEquals(com.calrarex.pay.pa.dto.AccountUtil.getInstance(activity).getAccountData().getToken(), bridge(page, "token"));
        bridge(page, "copyToClipboard", "COPIED");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("COPIED", clipboard.getText().toString());
        bridge(page, "goSysBrowser", "https://example.com/");
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
        bridge(page, "goBrowser", "https://example.com/more");
        ShareWebActivity site = follow(page, ShareWebActivity.class);
        assertEquals("https://example.com/more", pageUrl(site));
        assertNull(shadowOf(((LJWebView) site.findViewById(R.id.web)).getWebView()).getJavascriptInterface(LJWebView.JS_NAME)); // no bridge for another site

        // a link in the page, then Back: the page has no papaBackPageUp, so the history goes back
        android.webkit.WebView web = ((LJWebView) page.findViewById(R.id.web)).getWebView();
        String second = PlatformServer.base() + "/static/userCenter/account.html";
        // A link on PlatformServer loads in the same web view, while a link to another site goes
        // to a started view activity.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, second);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/link"); // another site opens outside
        assertEquals("https://example.com/link", shadowOf(page).getNextStartedActivity().getDataString());
        assertEquals(second, shadowOf(web).getLastLoadedUrl());
        // With history to go back to, Back is consumed and first asks the page's papaBackPageUp.
        // The answer 0 makes the web view go back once, and the page stays open.
        shadowOf(web).setCanGoBack(true); // the engine's history now holds two pages
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("papaBackPageUp()"));
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("0");
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        // tokenFailure shows a dialog whose confirm button finishes the page.
        bridge(page, "tokenFailure");
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.exitCertainBtn).performClick();
        assertTrue(page.isFinishing());

        // the back-direct page closes on Back at once; go_game closes a page too
        ForumUtil.goShareWebBackDirectActivity(activity, second);
        ShareWebBackDirectActivity direct = follow(activity, ShareWebBackDirectActivity.class);
        assertEquals(second, pageUrl(direct));
        // This page finishes on the first Back, with no history check.
        direct.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(direct.isFinishing());
        IntentUtil.getInstance(activity).start(activity, first);
        ShareWebActivity other = follow(activity, ShareWebActivity.class);
        // go_game from the bridge finishes the page.
        bridge(other, "go_game");
        assertTrue(other.isFinishing());
    }

    /** Links: the user center's tabs by their icon (an unknown one gives the first), other apps' links. */
    @Test
    public void linksOpenTheScreenTheyName() throws Exception {
        logInWithMenu("link1");
        IntentUtil links = IntentUtil.getInstance(activity);
        // Each tab link carries its index in the key extra: forum is 4, and unknown content falls
        // back to 0.
        links.start(activity, "pacontent://main?content=forum");
        assertEquals("4", shadowOf(activity).getNextStartedActivity().getStringExtra("key"));
        links.start(activity, "pacontent://main?content=nothing");
        assertEquals("0", shadowOf(activity).getNextStartedActivity().getStringExtra("key"));
        // Another app's scheme is started as a view intent with the link as its data.
        links.start(activity, "mqqwpa://im/chat");
        assertEquals("mqqwpa://im/chat", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** The network's state as the SDK reads it. */
    static class Network {
        /**
         * No active network reads as offline; otherwise a connected Wi-Fi network is reported.
         */
        static void offline(Context context, boolean off) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(off ? null
                    : org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        }
    }
}
