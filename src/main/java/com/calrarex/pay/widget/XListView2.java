package com.calrarex.pay.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * XListView whose refresh header can also be shown by the program (tab switch, refresh button).
 */
public class XListView2 extends XListView {

    public XListView2(Context context) {
        super(context);
    }

    public XListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void showHeaderLoading() {
        startRefreshing();
    }
}
