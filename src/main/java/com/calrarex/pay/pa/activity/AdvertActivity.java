/*
 * Shows one of three kinds of login content chosen from the Intent extras, checked in the order
 * ad, promotion, message, so only the first one present is used. The two image kinds load a
 * landscape or portrait picture and a close icon, and remember a jump link. The message kind hides
 * the image and loads its URL in a WebView with JavaScript enabled. A delayed Runnable on the
 * main-thread Handler finishes the screen when the show time is positive, and onDestroy removes
 * it.
 */
package com.calrarex.pay.pa.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.calrarex.pay.R;
import com.calrarex.pay.core.ImageLoader;
import com.calrarex.pay.core.IntentUtil;
import com.calrarex.pay.core.StringUtils;
import com.calrarex.pay.pa.dto.LoginAd;
import com.calrarex.pay.pa.dto.LoginAdBean;

/**
 * Login advert over the game: the login ad ("ad", LoginAd), the account promotion ("loginad",
 * LoginAdBean) or an H5 message ("message", its URL). It closes after "show_time" ms (the promotion
 * after its delayed_close seconds), or by its close button; a tap on the image opens the jump link.
 */
public class AdvertActivity extends Activity {

    private final Handler handler = new Handler();
    /**
     * Kept as a field so that onDestroy can remove exactly this callback.
     */
    private final Runnable closer = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };
    private String jumpUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papasdk_advert_activity);
        ImageView image = findViewById(R.id.advert_img);
        ImageView close = findViewById(R.id.advert_close);
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Read as an int; a missing extra gives 0, which means no automatic close.
        long showTime = getIntent().getIntExtra("show_time", 0);
        LoginAd ad = (LoginAd) getIntent().getSerializableExtra("ad");
        LoginAdBean promotion = (LoginAdBean) getIntent().getSerializableExtra("loginad");
        String message = getIntent().getStringExtra("message");
        if (ad != null) {
            String src = landscape ? ad.getHorizontal_img() : ad.getVertical_img();
            // An empty orientation-specific image falls back to the general ad_img.
            ImageLoader.load(image, StringUtils.isEmpty(src) ? ad.getAd_img() : src);
            ImageLoader.load(close, ad.getClose_img());
            jumpUrl = ad.getJump_url();
        } else if (promotion != null) {
            ImageLoader.load(image, landscape ? promotion.getBig_landscape_img() : promotion.getBig_portrait_img());
            ImageLoader.load(close, promotion.getBig_close_img());
            jumpUrl = promotion.getBmg_jump_url();
            // This overrides show_time: a delayed_close of 5 gives 5000 ms.
            showTime = promotion.getDelayed_close() * 1000;
        } else if (message != null) {
            image.setVisibility(View.GONE);
            WebView web = findViewById(R.id.advert_web);
            web.setVisibility(View.VISIBLE);
            web.getSettings().setJavaScriptEnabled(true);
            web.setWebViewClient(new WebViewClient());
            web.loadUrl(message);
        }
        // Without a jump link a tap does nothing and the advert stays open.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNotEmpty(jumpUrl)) {
                    IntentUtil.getInstance(AdvertActivity.this).start(AdvertActivity.this, jumpUrl);
                    finish();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (showTime > 0) {
            handler.postDelayed(closer, showTime);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes a pending close so that finish is not called after the Activity is destroyed.
        handler.removeCallbacks(closer);
        super.onDestroy();
    }
}
