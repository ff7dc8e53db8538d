/*
 * Shows one web page in an LJWebView, taking the link and optional title from the IntentDateBean
 * in the launching intent, and surrounds it with an action bar, a failure panel and a frame for
 * full-screen video. onCreate gets the intent data, binds views, optionally restores saved web
 * state, then afterview normalizes the URL and starts the load through lodeWebView.
 * WebViewClientXY keeps in-app links whose host matches the server base inside the view and tracks
 * them in url, sends other links to the system browser, and drives the failure panel through the
 * shared isError flag. The JavaScript bridge is attached only for such platform pages, and its
 * view-changing methods post to mHandler. Back handling and full-screen video go through the
 * FindMethod callbacks, with defaultScreenState remembering the orientation to restore.
 */
package com.calrarex.pay.pa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.UiThread;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrarex.pay.R;
import com.calrarex.pay.core.DialogUtils;
import com.calrarex.pay.core.ForumUtil;
import com.calrarex.pay.core.IntentDateBean;
import com.calrarex.pay.core.MetaUtils;
import com.calrarex.pay.core.NetWorkUtils;
import com.calrarex.pay.core.PrefUtil;
import com.calrarex.pay.core.RequestBeanUtil;
import com.calrarex.pay.core.StringUtils;
import com.calrarex.pay.core.SystemInfoUtils;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.dto.AccountBean;
import com.calrarex.pay.pa.dto.AccountUtil;
import com.calrarex.pay.pa.dto.ForumBean;
import com.calrarex.pay.pa.http.RPCClient;
import com.calrarex.pay.widget.LJWebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 共享数据的webview界面
 */
public class ShareWebBackDirectActivity extends BaseFragmentActivity implements LJWebView.FindMethod {
    String TAG = "ShareWebActivity";

    RelativeLayout weblayout;// 网页 loding 布局

    LJWebView web;
    // loding 布局

    LinearLayout loding_layout;
    LinearLayout loding_faile;
    private View actionBarLayout;

    private Context context;

    private TextView layout_title;

    private ImageView back_image;
    private ImageView backToGame;

    TextView failedMessage;

    LinearLayout layout_share;

    FrameLayout video;// 视频播放时，全屏显示的布局

    /**
     * Holds the page currently shown: afterview sets it, and each in-app link handled by
     * shouldOverrideUrlLoading replaces it, so a retry from the failure panel reloads the last
     * page rather than the first.
     */
    private String url;
    /**
     * Keeps the link exactly as it came in the intent, before any scheme prefix; back handling
     * finishes the activity when url equals it.
     */
    private String urlFirst;

    private String shareJson = null;

    /**
     * Set by onReceivedError and cleared just before a retry; onPageFinished reads it to keep the
     * failure panel up after an error.
     */
    private boolean isError = false;
    IntentDateBean intentdate;

    /**
     * Full-screen video state from onShowCustomView; a non-null xCustomView means video is
     * showing, and chromeClient is kept so the back key can ask it to hide the video.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View xCustomView;
    private WebChromeClient chromeClient;

    private boolean startLogling = false;

    /**
     * 0 means sensor, 1 landscape, 2 portrait; set by setScreenLandOrPort and read by
     * quitFullScreen to undo the forced landscape of full-screen video.
     */
    private int defaultScreenState = 0;// 默认屏幕状态
    /**
     * Set from the page through the bridge; when true, onResume reloads the web view each time the
     * activity returns to the front.
     */
    boolean refreshWhenResume = false;

    /**
     * Selects the action bar layout in refreshActionBar; -1 and any value other than 0 or 1 give
     * the default back-arrow-and-title layout.
     */
    int actionBarType = -1;
    String actionBarTitle = "";

    public static final String KEY_INTENTDATE = "key_intentdate";

    private TextView forum_title_center;

    /**
     * Starts true and nothing in this class changes it, so the back key finishes the activity at
     * once; the page-aware back branch in onKeyDown runs only when it is false.
     */
    boolean backDirect = true;

    private AccountBean accountBean;
    private long lastClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Paired with removeBackToGame in onDestroy, so the registration lasts for the whole life
        // of the activity.
        ForumUtil.putBackToGame(context);
        getIntentData();
        findViews();
        // The web view must already be bound by findViews before its state can be restored;
        // afterview still starts a fresh load of the intent URL afterwards.
        if (savedInstanceState != null) {
            try {
                web.getWebView().restoreState(savedInstanceState);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        afterview();
    }

    /**
     * 获取intent中携带的参数
     */

    private void getIntentData() {
        // afterview reads the bean this stores, so this must run before it.
        Intent intent = getIntent();
        // 获取shareActivity的参数对象
        intentdate = (IntentDateBean) intent.getSerializableExtra(KEY_INTENTDATE);
    }

    /**
     * 寻找布局
     */

    private void findViews() {
        // The layout has to be set before any findViewById call, otherwise every lookup below
        // returns null.
        setContentView(R.layout.papasdk_share_activity_layout);
        actionBarLayout = findViewById(R.id.actionbarLayout);

        video = findViewById(R.id.video_view);
        back_image = findViewById(R.id.back_image);
        forum_title_center = findViewById(R.id.forum_title_center);
        layout_title = findViewById(R.id.layout_title);
        backToGame = findViewById(R.id.backToGame);
        layout_share = findViewById(R.id.layout_share);
        weblayout = findViewById(R.id.weblayout);
        web = findViewById(R.id.web);

        loding_layout = findViewById(R.id.loding_layout);

        loding_faile = findViewById(R.id.loding_faile);
        failedMessage = findViewById(R.id.failedMessage);
        View setNetwork = findViewById(R.id.setNetwork);
        // One listener serves three views and picks the action by view id.
        View.OnClickListener mClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.loding_faile) {
                    loding_faile();
                } else if (id == R.id.back_image) {
                    back_imag();
                } else if (id == R.id.setNetwork) {
                    setNetwork();
                }
            }
        };
        loding_faile.setOnClickListener(mClickListener);
        back_image.setOnClickListener(mClickListener);
        setNetwork.setOnClickListener(mClickListener);

        backToGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForumUtil.backToGame();
            }
        });
    }

    /**
     * 页面组织完毕
     */

    void afterview() {
        // 获取URL
        Log.d(TAG, "afterView() called.");
        // Uses the intent's link as the page to load and keeps the raw value in urlFirst for back
        // handling.
        IntentDateBean date = intentdate;
        url = date.getLink_type_val();
        urlFirst = date.getLink_type_val();
        if (!url.contains("http://") && !url.contains("https://") && !url.contains("file://")) url = "http://" + url;
        lodeWebView(url);

        // The title is taken only when the bean's object is a String; otherwise actionBarTitle
        // keeps its empty default.
        if (date != null && date.getObject() instanceof String) {
            actionBarTitle = (String) date.getObject();
        }
        refreshActionBar();

        failedMessage.setText("网页加载失败，再试试吧~");
        // Registers this activity as the FindMethod listener, which receives the noMethod, custom
        // view and showMainWebview callbacks.
        web.setMethodListenter(this);
    }

    void refreshActionBar() {
        // All four bar views are hidden first so each layout turns on only its own set; type 0
        // shows back-to-game with a centered title, type 1 shows back-to-game, back arrow and left
        // title, and any other type shows back arrow and left title.
        backToGame.setVisibility(View.GONE);
        back_image.setVisibility(View.GONE);
        layout_title.setVisibility(View.GONE);
        forum_title_center.setVisibility(View.GONE);
        if (actionBarType == 0) {
            backToGame.setVisibility(View.VISIBLE);
            forum_title_center.setVisibility(View.VISIBLE);
            forum_title_center.setText(actionBarTitle);
        } else if (actionBarType == 1) {
            backToGame.setVisibility(View.VISIBLE);
            back_image.setVisibility(View.VISIBLE);
            layout_title.setVisibility(View.VISIBLE);
            layout_title.setText(actionBarTitle);
        } else {
            back_image.setVisibility(View.VISIBLE);
            layout_title.setVisibility(View.VISIBLE);
            layout_title.setText(actionBarTitle);
        }
    }

    @Override
    protected void onPause() {
        if (web != null) {
            try {
                // WebView.onPause is invoked by reflection, and any failure to find or call it is
                // only printed, so pausing the activity goes on regardless.
                Method m = web.getWebView().getClass().getMethod("onPause");
                m.invoke(web.getWebView(), (Object[]) null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (web != null) {
            web.getWebView().onResume();
            // Reloads only when the page asked for it through refreshWhenResume.
            if (refreshWhenResume) web.getWebView().reload();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the putBackToGame registration made in onCreate.
        ForumUtil.removeBackToGame(context);
        web.loadUrl("");
    }

    /**
     * 页面开始加载时显示网页
     */
    @UiThread
    void showLoding() {
        Log.d(TAG, "showLoding() called.");
        // Hides both the loading and failure panels and shows the web view, so the page renders
        // while it loads.
        loding_layout.setVisibility(View.GONE);
        loding_faile.setVisibility(View.GONE);
        if (web != null) {
            web.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载失败时提示
     */
    @UiThread
    void showLodingFailed() {
        Log.d(TAG, "showLodingFailed() called.");
        loding_faile.setVisibility(View.VISIBLE);
        loding_layout.setVisibility(View.GONE);
        if (web != null) {
            web.setVisibility(View.GONE);
        }

    }
    /**
     * 一切正常，显示主界面
     */
    @UiThread
    void showMain() {
        Log.d(TAG, "showMain() called.");
        loding_faile.setVisibility(View.GONE);
        loding_layout.setVisibility(View.GONE);
        if (web != null) {
            web.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 加载失败时点击屏幕重新加载
     */
    void loding_faile() {
        Log.d(TAG, "loding_faile() called.");
        if (web != null) {
            // isError is cleared first, otherwise onPageFinished for the retried page would still
            // see the old error and show the failure panel again.
            isError = false;
            lodeWebView(url);
        }

    }

    private void lodeWebView(String url) {
        Log.d(TAG, "lodeWebView() called.");
        // Without a network the page is not requested at all and the failure panel is shown
        // instead.
        if (NetWorkUtils.isNetworkConnected(this)) {
            web.setVisibility(View.VISIBLE);
            web.setBarHeight(6);
            web.setClickable(true);
            web.setUseWideViewPort(true);
            web.setSupportZoom(false);
            web.setBuiltInZoomControls(false);
            web.setJavaScriptEnabled(true);
            // Each load sets up the same settings and a new WebViewClientXY, with JavaScript on
            // and the cache bypassed.
            web.setCacheMode(WebSettings.LOAD_NO_CACHE);
            web.setWebViewClient(new WebViewClientXY(context));
            // The bridge is attached only when this URL's host is the server host, so pages from
            // other hosts loaded this way get no bridge.
            if (isPlatformPage(url)) web.addJavascriptInterface(new WebJSPInterfaceMethedBean());
            web.loadUrl(url);

        } else {
            showLodingFailed();
        }

    }

    /**
     * 重写WebViewClient的方法
     */
    private class WebViewClientXY extends WebViewClient {

        public WebViewClientXY(Context context) {

        }

        /**
         * 主要处理如何进入另一个链接（当用户点击WebView中的链接时）
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading() called.");
            // A link to another host is handed to the system browser and true is returned so the
            // web view does not load it; a failure to open the browser is only printed.
            if (!isPlatformPage(url)) { // another site opens outside, away from the bridge
                try {
                    ForumUtil.goSysBrowser(context, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            // Platform links are loaded in this view and recorded in url, so back handling and
            // retries know the current page.
            view.loadUrl(url);
            ShareWebBackDirectActivity.this.url = url;
            return true;
        }

        // 页面开始加载时调用
        @Override
        public void onPageStarted(WebView view, String str, Bitmap bitmap) {
            super.onPageStarted(view, str, bitmap);
            Log.d(TAG, "onPageStarted() called." + str);
            // Each page start shows the web view and hides the panels, which also clears the
            // failure panel left by an earlier error.
            showLoding();

        }

        /**
         * 页面加载完成后调用
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d(TAG, "onPageFinished() called." + url);
            // If the finished URL equals that data URL or an error was flagged, the failure panel
            // is shown; otherwise network images are allowed to load.
            if (url.equals("data:text/html,chromewebdata") || isError) {
                showLodingFailed();
            } else {
                view.getSettings().setBlockNetworkImage(false);
            }
        }

        // 这句规定了当网页出现错误时返回的网页显示
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.d(TAG, "onReceivedError() called." + failingUrl);
            // isError is set before the empty page is loaded, so when onPageFinished fires for
            // that empty page it still sees the error and keeps the failure panel.
            isError = true;
            view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            showLodingFailed();
        }
    }

    void back_imag() {
        Log.d(TAG, "back_imag() called.");
        // On the starting page the back arrow closes the activity.
        if (urlFirst.equals(url)) {
            finish();
            return;
        }
        WebView w = web.getWebView();
        // With no web view or no network the page cannot handle the back step, so the activity
        // closes; otherwise the page's papaBackPageUp function decides where to go.
        if (w == null || !NetWorkUtils.isNetworkConnected(this)) {
            finish();
        } else {
            w.loadUrl("javascript:papaBackPageUp()");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * webView可以返回上一页功能(此方法需要在Activity中实现)
     * @param keyCode keyCode
     * @param event KeyEvent
     * @return boolean
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown() called.");

        // Because backDirect is true, the back key closes the activity before any of the
        // page-aware handling below.
        if (keyCode == KeyEvent.KEYCODE_BACK && backDirect) {
            finish();
            return true;
        }
        // Repeated key events from holding back are ignored here; a showing video is closed first,
        // then the starting page finishes, then the page's own back function is asked.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (inCustomView()) {
                chromeClient.onHideCustomView();
                return true;
            }
            if (urlFirst.equals(url)) {
                finish();
                return true;
            }
            WebView w = web.getWebView();
            if (w == null || !NetWorkUtils.isNetworkConnected(this)) {
                return super.onKeyDown(keyCode, event);
            } else {
                w.loadUrl("javascript:papaBackPageUp()");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void noMethod() {
        // Falls back to the web view's own history: it goes back one page if it can, otherwise it
        // closes the activity.
        WebView w = web.getWebView();
        if (w == null) {
            finish();
            return;
        }
        if (w.canGoBack()) {
            w.goBack();
        } else {
            finish();
        }
    }

    /**
     * 视频全屏代码
     * @param view View
     * @param customViewCallback CustomViewCallback
     * @param chromeClient WebChromeClient
     */
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback, WebChromeClient chromeClient) {

        // The view is stored before the null check, so a null view leaves inCustomView false and
        // nothing else changes.
        xCustomView = view;
        if (view == null)
            return;
        // A null callback keeps whichever callback was stored before.
        if (customViewCallback != null)
            this.customViewCallback = customViewCallback;
        this.chromeClient = chromeClient;
        // The page and action bar are hidden and the video view fills the frame, then landscape
        // and the full-screen window flag are forced.
        weblayout.setVisibility(View.GONE);
        actionBarLayout.setVisibility(View.GONE);
        video.removeAllViews();
        video.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        video.addView(view, params);
        // 横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setFullScreen();
    }

    @Override
    public void onHideCustomView() {

        // Clearing the view makes inCustomView false before the layout and orientation are
        // restored.
        xCustomView = null;
        quitFullScreen();
    }

    @Override
    public void showMainWebview() {
        if (web.getVisibility() != View.VISIBLE) {
            showMain();
        }
    }

    /**
     * 设置为全屏显示
     */
    private void setFullScreen() {
        // Only FLAG_FULLSCREEN is turned on; quitFullScreen clears it again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 设置退出全屏显示
     */
    private void quitFullScreen() {
        video.setVisibility(View.GONE);
        weblayout.setVisibility(View.VISIBLE);
        actionBarLayout.setVisibility(View.VISIBLE);
        // 恢复之前的屏幕方向
        if (defaultScreenState == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else if (defaultScreenState == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (defaultScreenState == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // 退出全屏显示
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Only the full-screen bit is cleared from the window flags; the others are kept, and
        // FLAG_LAYOUT_NO_LIMITS is cleared as well.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the web view's state into the same bundle that onCreate passes to restoreState.
        web.getWebView().saveState(outState);
    }

    /**
     * Methods called from page JavaScript; they run on a WebView thread and not the main thread,
     * so the ones that touch views or the window post their work to mHandler.
     */
    public class WebJSPInterfaceMethedBean {

        @JavascriptInterface
        public void shareFromJson(String json) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {

                }
            });
        }

        @JavascriptInterface
        public void showShareButn(String json) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {

                }
            });
        }

        @JavascriptInterface
        public void setTitle(final String title) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    // Resets the bar type to -1 so the new title appears in the default back-arrow
                    // layout.
                    actionBarType = -1;
                    actionBarTitle = title;
                    refreshActionBar();
                }
            });
        }

        @JavascriptInterface
        public void shareToOne(final int shareTo, final String json) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {

                }
            });
        }

        @JavascriptInterface
        public void goBackUrl(final String url) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {

                    // An empty URL closes the activity; any other value is loaded in this web view
                    // without updating url.
                    if ("".equals(url)) {
                        finish();
                    } else {
                        web.loadUrl(url);
                    }
                }
            });
        }

        @JavascriptInterface
        public void setScreenLandOrPort(final int screenLandOrPort) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    // Only 0, 1 and 2 are handled; each also records its value for quitFullScreen,
                    // and any other value changes nothing.
                    if (screenLandOrPort == 0) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        defaultScreenState = 0;
                    } else if (screenLandOrPort == 1) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        defaultScreenState = 1;
                    } else if (screenLandOrPort == 2) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        defaultScreenState = 2;
                    }
                }
            });
        }

        @JavascriptInterface
        public void showTitle(final boolean showOrHide) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (showOrHide) {
                        layout_title.setVisibility(View.VISIBLE);
                    } else {
                        layout_title.setVisibility(View.GONE);
                    }
                }
            });
        }

        // 获取用户uid
        @JavascriptInterface
        public String uid() {
            // String concatenation turns the value into text, so a missing uid comes back as
            // "null" rather than a Java null.
            return "" + getAccountBean().getUid();
        }

        // 获取用户的token
        @JavascriptInterface
        public String token() {
            return "" + getAccountBean().getToken();
        }

        // 获取应用的ID
        @JavascriptInterface
        public int getAdId() {
            // Fails with NumberFormatException if the stored ad id is not a whole number.
            return Integer.parseInt(PPayCenter.getAdId());
        }

        @JavascriptInterface
        public AccountBean getAccountBean() {
            // When no account data is stored, an empty AccountBean is returned so callers such as
            // uid and token get a bean instead of null.
            AccountBean ret = AccountUtil.getInstance(context).getAccountData();
            if (ret == null) {
                ret = new AccountBean();
            }
            return ret;
        }

        // 回到游戏
        @JavascriptInterface
        public void go_game() {
            ((Activity) context).finish();
        }

        /**
         * 游戏准入测试完成
         *
         * @param isSuccess
         * @param rulBen
         */
        @JavascriptInterface
        public void onRuleFinish(boolean isSuccess, String rulBen) {
            Log.e("onRuleFinish", "onRuleFinish");
            // Nothing is stored on failure or when no account is saved; otherwise the rule text is
            // written into the account and saved.
            if (!isSuccess)
                return;
            AccountBean accountBean = AccountUtil.getInstance(context).getAccountData();
            if (accountBean == null)
                return;
            accountBean.setRule(rulBen);
            AccountUtil.getInstance(context).saveAccountData(accountBean);
        }

        /**
         * js调用 是否自动登录
         *
         * @param num
         */
        @JavascriptInterface
        public void auto_login(int num) {
            // 1 turns auto-login on, 2 turns it off, and any other number is ignored.
            if (num == 1) { // 自动登录
                PrefUtil.getInstance(context).setAutoLogin(true);
            } else if (num == 2) {
                PrefUtil.getInstance(context).setAutoLogin(false);
            }
        }

        /**
         * 获取自动登录值
         *
         * @return 1为true 2 为false
         */
        @JavascriptInterface
        public int getAutoLogin() {
            // Encodes the flag in the same way auto_login reads it: 1 for on, 2 for off.
            boolean autoLogin = PrefUtil.getInstance(context).getAutoLogin();
            if (autoLogin) { // 自动登录
                return 1;
            } else {
                return 2;
            }
        }

        /**
         * @param s 要复制到剪贴板的文字
         */
        @JavascriptInterface
        public void copyToClipboard(String s) {
            if (StringUtils.isNotEmpty(s))
                ForumUtil.copyToClickBoard(ShareWebBackDirectActivity.this.context, s);
        }

        /**
         * @param pid 帖子id
         */
        @JavascriptInterface
        public void goForumPost(String pid) {
            if (StringUtils.isNotEmpty(pid)) {
                ForumBean.ForumPostsBean postbean = new ForumBean.ForumPostsBean();
                postbean.setPid(Integer.parseInt(pid));
            }
        }

        /**
         * @param url 用系统浏览器打开的地址
         */
        @JavascriptInterface
        public void goSysBrowser(String url) {
            if (StringUtils.isNotEmpty(url)) {
                ForumUtil.goSysBrowser(ShareWebBackDirectActivity.this.context, url);
            }
        }

        /**
         * @param url 在新的网页界面打开的地址
         */
        @JavascriptInterface
        public void goBrowser(String url) {
            if (StringUtils.isNotEmpty(url)) {
                // Opens the link in a new web page screen with a bean carrying only the link, so
                // that screen starts with an empty title.
                IntentDateBean bean = new IntentDateBean();
                bean.setLink_type_val(url);
                ForumUtil.goShareWebActivity(ShareWebBackDirectActivity.this.context, bean);
            }
        }

        /**
         * @param type  标题栏类型
         * @param title 标题
         */
        @JavascriptInterface
        public void setActionBar(final int type, final String title) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Posted because refreshActionBar changes views; the type chooses the layout
                    // as refreshActionBar describes.
                    actionBarType = type;
                    actionBarTitle = title;
                    refreshActionBar();
                }
            });
        }

        @JavascriptInterface
        public void tokenFailure() {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    // The dialog is built and shown on the main thread with this activity as its
                    // host.
                    DialogUtils.createTokenFailedDialog((Activity) context).show();
                }
            });
        }

        /**
         * @param flag 当前界面在返回时是否刷新
         */
        @JavascriptInterface
        public void refreshWhenResume(final boolean flag) {
            // Set directly without posting, since it only stores the flag that onResume reads.
            ShareWebBackDirectActivity.this.refreshWhenResume = flag;
        }

        @JavascriptInterface
        public void putCustomData(String key, String val) {
            // Stores page data under any key the page gives; getCustomData reads it back from the
            // same preferences.
            PrefUtil.getInstance(ShareWebBackDirectActivity.this.context).putString(key, val);
        }

        @JavascriptInterface
        public String app_key() {
            return PPayCenter.getAppKey();
        }

        @JavascriptInterface
        public String device_id() {
            return RequestBeanUtil.getImei();
        }

        @JavascriptInterface
        public String getAndroidVersion() {
            return SystemInfoUtils.getInstance(ShareWebBackDirectActivity.this.context).getMobileSystenmVersion();
        }

        @JavascriptInterface
        public String getAppversionName() {
            return SystemInfoUtils.getInstance(ShareWebBackDirectActivity.this.context).getVersionName();
        }

        @JavascriptInterface
        public String getCustomData(String key, String defVal) {
            return PrefUtil.getInstance(ShareWebBackDirectActivity.this.context).getString(key, defVal);
        }

        @JavascriptInterface
        public String getIMEI() {
            return MetaUtils.getIMEI(ShareWebBackDirectActivity.this.context);
        }

        @JavascriptInterface
        public int getNowVersion() {
            return SystemInfoUtils.getInstance(ShareWebBackDirectActivity.this.context).getVersionCode();
        }

        @JavascriptInterface
        public String getPhoneModle() {
            SystemInfoUtils.getInstance(ShareWebBackDirectActivity.this.context);
            return SystemInfoUtils.getMobileMODEL();
        }

        @JavascriptInterface
        public String getVendor() {
            return SystemInfoUtils.getInstance(ShareWebBackDirectActivity.this.context).getVendor();
        }
    }

    /**
     * Created while the activity is constructed, so it posts to the main thread, which the bridge
     * methods depend on.
     */
    private Handler mHandler = new Handler();

    /**
     * 设置系统网络
     */
    void setNetwork() {
        Log.d(TAG, "setNetwork() called.");
        // Opens the main system settings screen so the user can turn the network on.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        context.startActivity(intent);
    }

    public boolean inCustomView() {
        return (xCustomView != null);
    }

    /**
     * Whether the url is a page of the platform's own server (the host of PA_SERVER_URL), the only
     * pages the bridge serves
     */
    static boolean isPlatformPage(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && host.equals(Uri.parse("" + RPCClient.serverBase()).getHost());
    }
}
