package com.calrarex.pay.pa.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrarex.pay.R;
import com.calrarex.pay.core.ForumUtil;
import com.calrarex.pay.core.IntentUtil;
import com.calrarex.pay.pa.http.PlatformTestBase;
import com.calrarex.pay.widget.LJWebView;
import com.calrarex.pay.widget.photoviewer.ImagePagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import stubs.server.PlatformServer;

/** The web pages and the image viewer, opened the way the SDK opens them. */
public class WebScreensTest extends PlatformTestBase {

    static String loadedUrl(android.app.Activity page) {
        LJWebView web = page.findViewById(R.id.web);
        return shadowOf(web.getWebView()).getLastLoadedUrl();
    }

    @Test
    public void webPagesOpenTheirUrl() {
        String url = PlatformServer.base() + "/static/agreement.html";
        ForumUtil.goShareWebBackDirectActivity(activity, url);
        ShareWebBackDirectActivity direct = Robolectric.buildActivity(ShareWebBackDirectActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(url, loadedUrl(direct));

        IntentUtil.getInstance(activity).start(activity, url);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, loadedUrl(Robolectric.buildActivity(ShareWebActivity.class, intent).setup().get()));
    }

    @Test
    public void imageViewerOpensAtTheTappedImage() {
        ImageView image = new ImageView(activity);
        ForumUtil.setShowLargeImagePreviwer(image, 1, Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png"));
        image.performClick();
        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, ((ViewPager) root.getChildAt(0)).getCurrentItem());
    }
}
