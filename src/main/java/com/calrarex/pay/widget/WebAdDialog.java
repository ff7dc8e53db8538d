/*
 * onCreate sets the layout and sends the request, and Dialog runs it only on the first show, so
 * one instance asks once. The request carries the app key, MetaUtils.getQdCode as ad_id, and the
 * IMEI. The callback either fills the panel through showAd or dismisses.
 */
package com.calrarex.pay.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.calrarex.pay.R;
import com.calrarex.pay.core.ImageLoader;
import com.calrarex.pay.core.IntentUtil;
import com.calrarex.pay.core.MetaUtils;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.dto.AccountCommonResponse;
import com.calrarex.pay.pa.dto.AdUrlData;
import com.calrarex.pay.pa.dto.AdUrlRequest;
import com.calrarex.pay.pa.dto.AdUrlResponse;
import com.calrarex.pay.pa.http.HttpCallback;
import com.calrarex.pay.pa.http.RPCClient;

/**
 * Dialog of PPayCenter.showWebAdDialog (theme MyDialog). When shown it asks the platform for the
 * game's ad (RPCClient.getAdUrl) and shows its page (url), its icon and its button, which opens
 * button_url and closes the dialog; the close button closes it too. With no ad, or a failed call,
 * its panel never shows and it closes.
 */
public class WebAdDialog extends Dialog {

    /**
     * Nothing is built here; the views and the request wait for onCreate.
     */
    public WebAdDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papasdk_web_ad_dialog);
        // The close button works at once, even while the request is still pending.
        findViewById(R.id.web_ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        AdUrlRequest request = new AdUrlRequest();
        request.setAppKey(PPayCenter.getAppKey());
        request.setAd_id(MetaUtils.getQdCode(getContext()));
        request.setImei(PPayCenter.getImei());
        RPCClient.getAdUrl(request, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                // An unchecked cast: any other type of result throws ClassCastException here.
                AccountCommonResponse<AdUrlResponse> data = (AccountCommonResponse<AdUrlResponse>) o;
                // Every condition must hold, so error 0 with is_success false still dismisses.
                if (data.getError() == 0 && data.getData() != null && data.getData().isIs_success() && data.getData().getAd() != null) {
                    showAd(data.getData().getAd());
                } else {
                    dismiss();
                }
            }

            @Override
            public void onFailed(Exception e) {
                // A failure is handled exactly like an empty answer.
                dismiss();
            }
        });
    }

    private void showAd(final AdUrlData ad) {
        WebView web = findViewById(R.id.web_ad_web);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(ad.getUrl());
        ImageLoader.load((ImageView) findViewById(R.id.web_ad_icon), ad.getIcon());
        Button button = findViewById(R.id.web_ad_button);
        button.setText(ad.getButton_copywriting());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.getInstance(getContext()).start(getContext(), ad.getButton_url());
                dismiss();
            }
        });
        // The panel is revealed only after every part has been set.
        findViewById(R.id.web_ad_panel).setVisibility(View.VISIBLE);
    }
}
