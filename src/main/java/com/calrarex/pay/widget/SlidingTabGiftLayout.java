/*
 * A HorizontalScrollView around one LinearLayout of TextView tabs. setItem only stores the list,
 * so notifyDataSetChanged must follow it to rebuild the tabs. The selected index is shared by tab
 * clicks, scrollToChild and refreshTabs. refreshTabs paints the selected tab with the highlight
 * colour and icon and the rest with the normal ones, and scrolling is reported to the listener.
 */
package com.calrarex.pay.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrarex.pay.pa.activity.GiftMainFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of gift tabs; each tab shows its name over its normal or selected icon.
 */
public class SlidingTabGiftLayout extends HorizontalScrollView {
    private final LinearLayout container;
    /**
     * Never null, because setItem turns null into an empty list.
     */
    private List<GiftMainFragment.GiftTabBean> items = new ArrayList<>();
    private OnForumSlidingTabListener listener;
    /**
     * Read by notifyDataSetChanged, so set it before rebuilding.
     */
    private boolean shouldExpand;
    /**
     * Starts at 0 and is not reset by a rebuild; if it is beyond the last tab, no tab is
     * highlighted.
     */
    private int selected;

    public SlidingTabGiftLayout(Context context) {
        this(context, null);
    }

    public SlidingTabGiftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // fillViewport stretches the container to the scroll view's width, so weighted tabs fill
        // the row.
        setFillViewport(shouldExpand);
    }

    public void setOnForumSlidingTabListener(OnForumSlidingTabListener listener) {
        this.listener = listener;
    }

    public void setItem(List<GiftMainFragment.GiftTabBean> items) {
        this.items = items == null ? new ArrayList<GiftMainFragment.GiftTabBean>() : items;
    }

    public void notifyDataSetChanged() {
        container.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            // Padding in raw pixels.
            tab.setPadding(24, 12, 24, 12);
            tab.setText(items.get(i).getTab_name());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked tab becomes selected and is repainted before the listener hears
                    // of it.
                    selected = position;
                    refreshTabs();
                    if (listener != null) listener.onItemClick(position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the row; otherwise each tab
            // is as wide as its text.
            LinearLayout.LayoutParams lp = shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            container.addView(tab, lp);
        }
        refreshTabs();
    }

    private void refreshTabs() {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView tab = (TextView) container.getChildAt(i);
            int[] icons = items.get(i).getType().getTabResIds();
            // Child i matches items.get(i) because both follow the same order from
            // notifyDataSetChanged. Index 1 of the resource array is the selected icon and index 0
            // the normal one, drawn above the text.
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icons[i == selected ? 1 : 0], 0, 0);
            tab.setTextColor(i == selected ? Color.parseColor("#e34606") : Color.parseColor("#333333"));
        }
    }

    public void scrollToChild(int position, int offset) {
        // Positions outside the built tabs are ignored, including any call made before the first
        // rebuild.
        if (position < 0 || position >= container.getChildCount()) return;
        selected = position;
        refreshTabs();
        // Brings the tab's left edge plus offset to the viewport's left: a tab at 300 px with
        // offset -50 scrolls to 250. onItemClick is not called.
        scrollTo(container.getChildAt(position).getLeft() + offset, 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Reports the selected index and the absolute scroll X; the offset argument is always 0.
        if (listener != null) listener.onScroll(selected, 0, l);
    }

    public interface OnForumSlidingTabListener {
        void onItemClick(int position);

        void onScroll(int position, int offset, int scrollX);
    }
}
