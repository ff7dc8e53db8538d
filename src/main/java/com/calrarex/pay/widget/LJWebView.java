/*
 * Wraps a WebView subclass and a horizontal ProgressBar in a FrameLayout, and the settings setters
 * pass straight through to that WebView. Every one-argument loadUrl, whether made here or on
 * getWebView(), goes through callPage. A "javascript:" URL that starts with a function call runs
 * through evaluateJavascript inside a guard that reports whether the function exists, and every
 * other URL loads normally. ChromeClient drives the bar and forwards load completion and
 * custom-view events to the FindMethod listener.
 */
package com.calrarex.pay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * WebView with a thin progress bar on top. The pages reach the Java bridge as window.papa.
 * A "javascript:f()" load whose function the page lacks is answered with FindMethod.noMethod().
 */
public class LJWebView extends FrameLayout {
    public static final String JS_NAME = "papa";
    /**
     * Captures the identifier right after "javascript:" when a "(" follows it. "javascript:
     * onPay('a')" yields "onPay". "javascript:window.x()" does not match, because "." comes before
     * "(", so it loads the ordinary way.
     */
    private static final Pattern JS_CALL = Pattern.compile("^javascript:\\s*([A-Za-z_$][\\w$]*)\\s*\\(");

    private final WebView webView;
    private final ProgressBar progressBar;
    private FindMethod methodListener;

    public LJWebView(Context context) {
        this(context, null);
    }

    public LJWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the one-argument loadUrl is overridden; the overload that takes headers goes
        // straight to WebView.
        webView = new WebView(context) {
            @Override
            public void loadUrl(String url) { // the screens call their page's functions on the WebView itself
                if (!callPage(url)) super.loadUrl(url);
            }
        };
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Added after the WebView, so it sits over the page's top edge; the height is 6 raw pixels
        // until setBarHeight changes it.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 6));
        webView.setWebChromeClient(new ChromeClient());
    }

    public void setUseWideViewPort(boolean use) {
        webView.getSettings().setUseWideViewPort(use);
    }

    public void setSupportZoom(boolean support) {
        webView.getSettings().setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        webView.getSettings().setBuiltInZoomControls(enabled);
    }

    public void setJavaScriptEnabled(boolean enabled) {
        webView.getSettings().setJavaScriptEnabled(enabled);
    }

    public void setCacheMode(int mode) {
        webView.getSettings().setCacheMode(mode);
    }

    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }

    /**
     * The object becomes window.papa in the page, and pages reach it only with JavaScript enabled
     * through setJavaScriptEnabled.
     */
    public void addJavascriptInterface(Object bridge) {
        webView.addJavascriptInterface(bridge, JS_NAME);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    private boolean callPage(String url) {
        Matcher call = url == null ? null : JS_CALL.matcher(url);
        if (call != null && call.find()) {
            String name = call.group(1);
            // "javascript:onPay('a')" becomes "(function(){if(typeof onPay!='function')return
            // 0;onPay('a');return 1;})()". Everything after "javascript:" is kept as it was.
            String script = "(function(){if(typeof " + name + "!='function')return 0;"
                    + url.substring("javascript:".length()) + ";return 1;})()";
            webView.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // evaluateJavascript returns the result as JSON text, so a missing function
                    // arrives as "0".
                    if ("0".equals(value) && methodListener != null) methodListener.noMethod();
                }
            });
            // Returning true stops the override from also loading the URL, so a matched call runs
            // only once.
            return true;
        }
        return false;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setBarHeight(int px) {
        // Changes the LayoutParams set in the constructor in place, and requestLayout applies the
        // new height.
        progressBar.getLayoutParams().height = px;
        progressBar.requestLayout();
    }

    public void setMethodListenter(FindMethod listener) {
        this.methodListener = listener;
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // The bar hides at 100 and shows again on the next report below 100; each report of
            // 100 also calls showMainWebview.
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            if (newProgress >= 100 && methodListener != null) methodListener.showMainWebview();
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (methodListener != null) methodListener.onShowCustomView(view, callback, this);
        }

        @Override
        public void onHideCustomView() {
            if (methodListener != null) methodListener.onHideCustomView();
        }
    }

    public interface FindMethod {
        void noMethod();

        void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback, WebChromeClient chromeClient);

        void onHideCustomView();

        void showMainWebview();
    }
}
