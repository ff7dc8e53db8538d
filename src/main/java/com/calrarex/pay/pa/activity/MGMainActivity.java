/*
 * Builds a row of equal-width text tabs from the menu tabs IntentUtil provides. A gift tab shows
 * GiftMainFragment in the content area; any other tab starts its action as a separate screen and
 * leaves the current selection unchanged. At start the first gift tab is selected, then the tab
 * named by the "key" extra, and onNewIntent repeats this when the Activity is reused. Results from
 * screens started here are passed on to the shown fragment.
 */
package com.calrarex.pay.pa.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrarex.pay.R;
import com.calrarex.pay.core.ForumUtil;
import com.calrarex.pay.core.IntentUtil;
import com.calrarex.pay.core.PrefUtil;

import java.util.List;

/**
 * The user center: a bar of the menu's tabs over the gift screen. The extra "key" is the index of
 * the tab to open; the gift tab shows GiftMainFragment, the others open their page.
 */
public class MGMainActivity extends BaseFragmentActivity {
    /**
     * The order matches the child views of tabBar, so one index selects both the entry and its
     * TextView.
     */
    private List<IntentUtil.MainTabBean> tabs;
    private LinearLayout tabBar;
    /**
     * -1 means no gift fragment is shown yet, so the first gift selection always builds one.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ForumUtil.putBackToGame(this);
        setContentView(R.layout.papasdk_mg_main_activity);
        tabBar = findViewById(R.id.mg_tabs);
        tabs = IntentUtil.getInstance(this).getMainTabs();
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            String name = tabs.get(i).getName();
            // A dot is added to the label when PrefUtil reports unread content for the tab's icon
            // name.
            tab.setText(PrefUtil.getInstance(this).isShowUnreadIcon(tabs.get(i).getIcon()) ? name + " ●" : name);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // Selecting a gift tab first fills the content area, because the key tab may be a page
        // that opens elsewhere and shows nothing here.
        for (int i = 0; i < tabs.size(); i++) {
            if (isGiftTab(i)) {
                selectTab(i);
                break;
            }
        }
        selectTab(getKey(getIntent()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectTab(getKey(intent));
    }

    private int getKey(Intent intent) {
        try {
            int key = Integer.parseInt(intent.getStringExtra("key"));
            // An out-of-range key falls back to 0: key "7" with 4 tabs selects tab 0, which starts
            // a page if tab 0 is not a gift tab.
            return key >= 0 && key < tabs.size() ? key : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    private boolean isGiftTab(int index) {
        return "gift".equals(tabs.get(index).getIcon());
    }

    void selectTab(int index) {
        if (!isGiftTab(index)) {
            String action = tabs.get(index).getAction();
            // a pacontent://main link names this screen itself
            if (action != null && !action.startsWith("pacontent://main")) {
                // The link is handled by IntentUtil; a null action does nothing.
                IntentUtil.getInstance(this).start(this, action);
            }
            return;
        }
        // Reselecting the gift tab already shown keeps its fragment; commitNow applies the
        // replacement synchronously.
        if (index != current) {
            GiftMainFragment fragment = new GiftMainFragment();
            Bundle args = new Bundle();
            args.putCharSequence("title", tabs.get(index).getName());
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.mg_content, fragment).commitNow();
            current = index;
        }
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(i == current ? Color.parseColor("#e34606") : Color.parseColor("#333333"));
        }
    }

    /**
     * The gift detail is started by ForumUtil on this Activity: its result goes on to the gift
     * screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.mg_content);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with putBackToGame in onCreate.
        ForumUtil.removeBackToGame(this);
    }
}
