/*
 * Drives the gift tab and the gift detail screen through Robolectric against PlatformServer,
 * signing a registered user in before each test. The static row and has helpers search list rows
 * by their visible text; UserCenterJobsTest uses them too.
 */
package com.calrarex.pay.pa.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calrarex.pay.R;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.dto.AccountBean;
import com.calrarex.pay.pa.dto.AccountUtil;
import com.calrarex.pay.pa.dto.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import prj.chameleon.chengcheng.AdapterTestBase;
import stubs.server.PlatformServer;

/**
 * The user center's gift tab and the gift detail, against the platform stand-in;
 * the adapter's start gives each test fresh SDK singletons.
 */
public class GiftScreensTest extends AdapterTestBase {

    @Before
    public void signIn() {
        // The registered user's uid and token are saved as the current account, so the screens
        // open as that user.
        UserInfo user = register("gina", "secret1");
        AccountBean account = new AccountBean();
        account.setUid(Integer.parseInt(user.getUid()));
        account.setToken(user.getToken());
        account.setAccount("gina");
        AccountUtil.getInstance(activity).saveAccountData(account);
    }

    /** The rows of a list as the adapter makes them, headers and footers included. */
    static View row(ListView list, String text) {
        // Each row is built fresh with no recycled view. The first row whose text contains the
        // search string wins; no adapter or no match gives null.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (has(row, text)) return row;
        }
        return null;
    }

    /**
     * Searches the view and all its descendants for a TextView whose text contains the string.
     */
    static boolean has(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (has(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void giftRowOpensTheDetailWhoseClaimComesBackToTheTab() {
        PlatformServer.addGift("vip pack", "VIP-1");
        PPayCenter.userCenter(activity);
        MGMainActivity center = Robolectric.buildActivity(MGMainActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView list = center.findViewById(R.id.papa_listView);
        // Rows arrive after the screen's own request, so the test waits for them.
        waitFor(() -> row(list, "vip pack") != null);
        row(list, "vip pack").performClick();
        // The detail is opened for a result. The test later feeds that result back by hand, since
        // Robolectric does not pass results between activities it builds separately.
        Intent detailIntent = shadowOf(center).getNextStartedActivityForResult().intent;
        OemDetailActivity detail = Robolectric.buildActivity(OemDetailActivity.class, detailIntent).setup().get();
        TextView content = detail.findViewById(R.id.oemContent);
        waitFor(() -> content.getText().toString().contains("在游戏内兑换"));
        detail.findViewById(R.id.receiveButton).performClick();
        TextView code = detail.findViewById(R.id.oemCode);
        waitFor(() -> code.getText().toString().contains("VIP-1"));
        // A claim sets result code 1, and delivering it to the tab turns the row's button to its
        // view label.
        assertEquals(1, shadowOf(detail).getResultCode());
        shadowOf(center).receiveResult(detailIntent, 1, shadowOf(detail).getResultIntent());
        waitFor(() -> ((Button) row(list, "vip pack").findViewById(R.id.gift_button)).getText().equals("查看"));
    }

    @Test
    public void emptyGiftTabShowsItsRowAndARefusedClaimClosesTheSpinner() {
        PPayCenter.userCenter(activity);
        MGMainActivity center = Robolectric.buildActivity(MGMainActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView list = center.findViewById(R.id.papa_listView);
        // With no gifts, the list shows an empty-state row and the loading cover is hidden.
        waitFor(() -> row(list, "还没有可领礼包哦~") != null);
        assertEquals(View.GONE, center.findViewById(R.id.loadingView).getVisibility());

        // A gift added with no codes makes the claim fail; the test expects the refusal toast and
        // the progress dialog to close.
        PlatformServer.addGift("empty pack");
        center.findViewById(R.id.refresh).performClick();
        waitFor(() -> row(list, "empty pack") != null);
        row(list, "empty pack").findViewById(R.id.gift_button).performClick();
        waitFor(() -> "礼包已领完".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
