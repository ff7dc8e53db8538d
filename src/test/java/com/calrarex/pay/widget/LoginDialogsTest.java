/*
 * Opens AdvertActivity with the extras the SDK sends and checks what its views do. An advert
 * carries a LoginAd and a show time; tapping its image opens ShareWebActivity with the ad's jump
 * link and finishes the advert. An H5 message carries a URL and a zero show time, loads the URL in
 * the WebView and stays until its close button is tapped.
 */
package com.calrarex.pay.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.calrarex.pay.R;
import com.calrarex.pay.core.IntentDateBean;
import com.calrarex.pay.pa.activity.AdvertActivity;
import com.calrarex.pay.pa.activity.ShareWebActivity;
import com.calrarex.pay.pa.dto.LoginAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The login advert and H5 message, opened the way the SDK opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogsTest {
    /**
     * A plain host Activity that serves as the context of the intents.
     */
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

    private AdvertActivity advert() {
        LoginAd ad = new LoginAd();
        ad.setJump_url("https://example.com/ad");
        Intent intent = new Intent(game, AdvertActivity.class); // as PALoginActivity.processAd
        intent.putExtra("ad", ad);
        // Three seconds of display time, passed as an int extra.
        intent.putExtra("show_time", 3000);
        return Robolectric.buildActivity(AdvertActivity.class, intent).setup().get();
    }

    @Test
    public void tapOnTheAdvertOpensItsLink() {
        AdvertActivity advert = advert();
        assertTrue(advert.findViewById(R.id.advert_img).performClick());
        // The next Activity the advert started; the link arrives inside the IntentDateBean under
        // key_intentdate.
        Intent opened = shadowOf(advert).getNextStartedActivity();
        assertEquals(ShareWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://example.com/ad", ((IntentDateBean) opened.getSerializableExtra("key_intentdate")).getLink_type_val());
        assertTrue(advert.isFinishing());
    }

    @Test
    public void h5MessageStaysUntilClosed() {
        Intent intent = new Intent(game, AdvertActivity.class); // as PALoginDialog for a message of show_type 2
        intent.putExtra("message", "https://example.com/msg");
        // Zero show time, under which the message is expected to stay open.
        intent.putExtra("show_time", 0);
        AdvertActivity advert = Robolectric.buildActivity(AdvertActivity.class, intent).setup().get();
        WebView web = advert.findViewById(R.id.advert_web);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("https://example.com/msg", shadowOf(web).getLastLoadedUrl());
        // Runs a minute of main-looper time, so any delayed close would have fired by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(advert.isFinishing());
        // performClick is true only when the close view has a click listener.
        assertTrue(advert.findViewById(R.id.advert_close).performClick());
        assertTrue(advert.isFinishing());
    }
}
