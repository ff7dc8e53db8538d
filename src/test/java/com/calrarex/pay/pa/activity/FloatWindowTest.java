package com.calrarex.pay.pa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.http.PlatformTestBase;
import com.calrarex.pay.pa.service.FloatWindowService;
import com.calrarex.pay.widget.floatviewer.view.MenuFloatView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;

/** The float button over the game and its menu, which opens the user center. */
public class FloatWindowTest extends PlatformTestBase {

    @Test
    public void floatButtonOpensItsMenuAndTheUserCenter() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        PPayCenter.loginSuccess = true;
        PPayCenter.onResume(activity);
        Intent start = shadowOf(activity).getNextStartedService();
        FloatWindowService service = Robolectric.buildService(FloatWindowService.class, start).create().startCommand(0, 1).get();
        Field field = FloatWindowService.class.getDeclaredField("floatView");
        field.setAccessible(true);
        MenuFloatView ball = (MenuFloatView) field.get(service);
        assertNotNull(ball.getWindowToken());

        ball.onSingleTapUp(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(ball.isMenuShowing());
        ((ViewGroup) ball.getPopupView()).getChildAt(0).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MGMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("0", open.getStringExtra("key"));

        service.onDestroy();
        PPayCenter.loginSuccess = false;
    }
}
