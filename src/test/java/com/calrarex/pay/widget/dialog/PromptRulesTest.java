/*
 * Drives PerfectDialogManger and PerfectAccountDialog with a caller that records "left" and
 * "right" in order, and reads back which callback each button event reaches. Dialogs are fetched
 * as ShadowDialog's latest one: warm builds the warm notice, guide builds a perfect-account setup
 * whose text and button event are the same string, and succeeded fires the dialog's own success
 * signal. An event of crash is expected to end the game, which exits catches with a temporary
 * SecurityManager.
 */
package com.calrarex.pay.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.calrarex.pay.R;
import com.calrarex.pay.core.DialogUtils;
import com.calrarex.pay.pa.bean.PerfectWarmInfo;
import com.calrarex.pay.pa.bean.PrefectGuide;
import com.calrarex.pay.pa.bean.WelfareInfo;
import com.calrarex.pay.pa.dto.AutienticationResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/**
 * The rules the prompts rest on: where PerfectDialogManger sends each button event of the warm
 * notice and of the perfect-account dialog, and the limits the age dialog lists for each age band.
 */
@RunWith(RobolectricTestRunner.class)
public class PromptRulesTest {
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Filled by caller in order; the assertions compare its toString, such as "[left, right]".
     */
    private final List<String> calls = new ArrayList<>();
    private final DialogUtils.ConfirmDialogCall caller = new DialogUtils.ConfirmDialogCall() {
        @Override
        public void onLeftClick() {
            calls.add("left");
        }

        @Override
        public void onRightClick() {
            calls.add("right");
        }
    };

    /** Whether the action ends the game (System.exit, stopped here). */
    @SuppressWarnings("removal")
    private static boolean exits(Runnable action) {
        // Kept to restore in finally, so later code sees the manager it had before.
        SecurityManager before = System.getSecurityManager();
        boolean[] exit = {false};
        // checkPermission allows everything, so only an exit is intercepted.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing keeps System.exit from ending the JVM; the flag records that exit was
                // asked for.
                exit[0] = true;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The exception from checkExit lands in the catch below; the returned flag, not the
            // catch, says whether exit was asked for.
            action.run();
        } catch (SecurityException e) {
            // the game would have ended here
        } finally {
            System.setSecurityManager(before);
        }
        return exit[0];
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling runs what the click posted to the main looper, such as a dismiss.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Text equals the event, so a chained dialog's title shows its config's event; the sub text is
     * empty and the close button is on.
     */
    private static PrefectGuide guide(String event, WelfareInfo welfare) {
        PrefectGuide guide = new PrefectGuide();
        guide.setShow_type("certification");
        guide.setText(event);
        guide.setSub_text("");
        guide.setClose_btn(true);
        guide.setBtn_event(event);
        guide.setWelfare(welfare);
        return guide;
    }

    private PerfectWarmDialog warm(String event) {
        PerfectWarmInfo info = new PerfectWarmInfo();
        info.setMsg("请注意休息");
        info.setClose_btn(true);
        info.setButton_event(event);
        new PerfectDialogManger().showWarmDialog(game, info, caller);
        // The manager shows the dialog itself; the cast throws if another kind of dialog is
        // latest.
        return (PerfectWarmDialog) latest();
    }

    /** The perfect-account dialog as the manager shows it, and its success signal. */
    private PerfectAccountDialog succeeded(PrefectGuide guide) {
        new PerfectDialogManger().showPerfectAccountDialog(game, guide, caller);
        PerfectAccountDialog dialog = (PerfectAccountDialog) latest();
        // call is the dialog's own field; its right click stands for a finished bind without
        // typing a phone or code.
        dialog.call.onRightClick();
        return dialog;
    }

    @Test
    public void warmNoticeButtonsLeadWhereTheManagerSays() {
        PerfectWarmDialog closed = warm("");
        tap(closed, R.id.btn_close);
        assertEquals("[left]", calls.toString());
        assertFalse(closed.isShowing());

        // The commit of a crash event calls exit, which exits catches.
        assertTrue(exits(() -> warm("crash").findViewById(R.id.btn_comit).performClick()));

        // Any other event, here killpay, sends commit to the right callback and closes the dialog.
        PerfectWarmDialog other = warm("killpay");
        tap(other, R.id.btn_comit);
        assertEquals("[left, right]", calls.toString());
        assertFalse(other.isShowing());
    }

    @Test
    public void accountDialogResultsLeadWhereTheManagerSays() {
        new PerfectDialogManger().showPerfectAccountDialog(game, guide("", null), caller);
        tap(latest(), R.id.iv_close);
        assertEquals("[left]", calls.toString());
        calls.clear();

        // Crash ends the game whether or not a welfare is attached.
        assertTrue(exits(() -> succeeded(guide("crash", null))));
        assertTrue(exits(() -> succeeded(guide("crash", new WelfareInfo()))));

        // The first guide's event is certification, and its config is a second guide with empty
        // text and event.
        PrefectGuide chained = guide("certification", null);
        chained.setCertification_config(guide("", null));
        succeeded(chained);
        PerfectAccountDialog second = (PerfectAccountDialog) latest();
        // The second dialog's title is the config's text, empty here.
        assertEquals("", ((TextView) second.findViewById(R.id.lv_title)).getText().toString());
        // Chaining reaches neither callback; only the second dialog's success does.
        assertTrue(calls.isEmpty());
        second.call.onRightClick();
        assertEquals("[right]", calls.toString());
        PerfectAccountDialog unchained = succeeded(guide("certification", null)); // no certification_config
        // Without a config no new dialog appears, and the first one closes.
        assertTrue(latest() == unchained);
        assertFalse(unchained.isShowing());

        succeeded(guide("", null));
        succeeded(guide("close", new WelfareInfo()));
        PerfectAccountDialog other = succeeded(guide("", new WelfareInfo()));
        // Five rights: the chained second dialog, the unchained one and the three calls above; the
        // crash cases added none, as the empty list before chaining shows.
        assertEquals("[right, right, right, right, right]", calls.toString());
        assertFalse(other.isShowing());
    }

    @Test
    public void ageDialogListsTheLimitsOfTheAgeBand() {
        // Rows are age, line three and line four; ages 8 and 15 carry single and monthly limits of
        // 50/100 and 100/400, age 7 one line and age 18 none.
        String[][] expected = {{"7", "3. 禁止充值", ""}, {"8", "3. 单笔充值不能超过50元", "4. 每月累计充值不能超过100元"},
                {"15", "3. 单笔充值不能超过100元", "4. 每月累计充值不能超过400元"}, {"18", "", ""}};
        for (String[] band : expected) {
            // A static entry point; each pass shows a new dialog, which is read back as the
            // latest.
            PerfectAccountDialog.showUnAduit(game, Integer.parseInt(band[0]), new AutienticationResponse(), caller);
            Dialog dialog = latest();
            assertEquals("您当前身份证年龄为" + band[0] + "岁", ((TextView) dialog.findViewById(R.id.title1)).getText().toString());
            assertEquals(band[1], ((TextView) dialog.findViewById(R.id.tv_content3)).getText().toString());
            assertEquals(band[2], ((TextView) dialog.findViewById(R.id.tv_content4)).getText().toString());
        }
    }
}
