package com.calrarex.pay.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.calrarex.pay.R;
import com.calrarex.pay.core.DialogUtils;
import com.calrarex.pay.core.IntentDateBean;
import com.calrarex.pay.pa.activity.AdvertActivity;
import com.calrarex.pay.pa.activity.ShareWebActivity;
import com.calrarex.pay.pa.bean.GameProcessManager;
import com.calrarex.pay.pa.bean.PerfectWarmInfo;
import com.calrarex.pay.pa.bean.PrefectGuide;
import com.calrarex.pay.pa.dto.LoginAd;
import com.calrarex.pay.widget.dialog.PerfectAccountDialog;
import com.calrarex.pay.widget.dialog.PerfectDialogManger;
import com.calrarex.pay.widget.dialog.PerfectWarmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The warm notice leading to the perfect-account form, and the login advert, opened the way the SDK
 * opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogsTest {
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    private final DialogUtils.ConfirmDialogCall call = new DialogUtils.ConfirmDialogCall() {
        @Override
        public void onLeftClick() {
            calls.add("left");
        }

        @Override
        public void onRightClick() {
            calls.add("right");
        }
    };

    private static int prompts() {
        try {
            Field count = GameProcessManager.class.getDeclaredField("dialogCount");
            count.setAccessible(true);
            return count.getInt(GameProcessManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void click(Dialog dialog, int id) {
        assertTrue(dialog.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void warmNoticeLeadsToTheCertificationForm() {
        PrefectGuide guide = new PrefectGuide();
        guide.setShow_type("certification");
        guide.setText("完善实名信息");
        guide.setSub_text("请填写本人的身份信息");
        guide.setBtn_text("提交");
        guide.setClose_btn(true);
        PerfectWarmInfo warm = new PerfectWarmInfo();
        warm.setMsg("您已游戏1小时");
        warm.setButton_text("去实名");
        warm.setButton_event("certification");
        warm.setCertification_config(guide);
        int prompts = prompts();
        new PerfectDialogManger().showWarmDialog(game, warm, call); // as PALoginActivity.startGame
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(prompts + 1, prompts()); // the game-time poll holds back while a prompt is up
        Dialog warmDialog = ShadowDialog.getLatestDialog();
        assertTrue(warmDialog instanceof PerfectWarmDialog);
        assertEquals(View.GONE, warmDialog.findViewById(R.id.btn_close).getVisibility());
        click(warmDialog, R.id.btn_comit);
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form instanceof PerfectAccountDialog);
        assertFalse(warmDialog.isShowing());
        assertEquals("姓名", ((EditText) form.findViewById(R.id.et_phone)).getHint().toString());
        assertEquals(View.GONE, form.findViewById(R.id.tv_send_code).getVisibility());
        assertEquals(prompts + 1, prompts());
        click(form, R.id.iv_close);
        assertEquals("[left]", calls.toString());
        assertFalse(form.isShowing());
        assertEquals(prompts, prompts());
    }

    private AdvertActivity advert() {
        LoginAd ad = new LoginAd();
        ad.setJump_url("https://example.com/ad");
        Intent intent = new Intent(game, AdvertActivity.class); // as PALoginActivity.processAd
        intent.putExtra("ad", ad);
        intent.putExtra("show_time", 3000);
        return Robolectric.buildActivity(AdvertActivity.class, intent).setup().get();
    }

    @Test
    public void tapOnTheAdvertOpensItsLink() {
        AdvertActivity advert = advert();
        assertTrue(advert.findViewById(R.id.advert_img).performClick());
        Intent opened = shadowOf(advert).getNextStartedActivity();
        assertEquals(ShareWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://example.com/ad", ((IntentDateBean) opened.getSerializableExtra("key_intentdate")).getLink_type_val());
        assertTrue(advert.isFinishing());
    }

    @Test
    public void h5MessageStaysUntilClosed() {
        Intent intent = new Intent(game, AdvertActivity.class); // as PALoginDialog for a message of show_type 2
        intent.putExtra("message", "https://example.com/msg");
        intent.putExtra("show_time", 0);
        AdvertActivity advert = Robolectric.buildActivity(AdvertActivity.class, intent).setup().get();
        WebView web = advert.findViewById(R.id.advert_web);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("https://example.com/msg", shadowOf(web).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(advert.isFinishing());
        assertTrue(advert.findViewById(R.id.advert_close).performClick());
        assertTrue(advert.isFinishing());
    }
}
