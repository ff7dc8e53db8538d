/*
 * Builds the rows of the gift screens: each ViewBean wraps an object whose class picks one of four
 * row kinds. The kinds are a SlidingTabGiftLayout tab strip, a centred message, a gift to claim,
 * and a claimed gift code. setItems copies the caller's list, and setForumListener supplies the
 * callback that the claim and delete buttons report to; while it is null those taps do nothing.
 * The two gift kinds share one inflated layout and bindCommon, and differ in the button, the
 * delete view and whether the whole row is clickable.
 */
package com.calrarex.pay.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrarex.pay.R;
import com.calrarex.pay.core.ForumUtil;
import com.calrarex.pay.core.ImageLoader;
import com.calrarex.pay.pa.activity.GiftMainFragment;
import com.calrarex.pay.pa.dto.OemBean;
import com.calrarex.pay.widget.SlidingTabGiftLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the gift screens, chosen by the class of each ViewBean's object: the tab row, a
 * message row, a gift to claim (tap opens its detail) and a claimed code (copy, delete).
 */
public class GiftAdapter extends BaseAdapter {
    /**
     * A row tap opens the gift detail only when this context is an Activity.
     */
    protected Context mContext;
    /**
     * Starts empty, so getCount returns 0 until setItems is called.
     */
    private List<ViewBean> items = new ArrayList<>();
    private IForumListener listener;

    public GiftAdapter(Context context) {
        this.mContext = context;
    }

    public void setForumListener(IForumListener listener) {
        this.listener = listener;
    }

    public void setItems(List<ViewBean> items) {
        // A shallow copy, so later changes to the caller's list don't reach the adapter; redrawing
        // still needs notifyDataSetChanged, which is not called here.
        this.items = new ArrayList<>(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change whenever rows move between setItems calls.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the values getItemViewType returns, 0 to 3, so the list recycles a row only
        // into a row of the same kind.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Chosen by the wrapped object's class, not by ViewBean's type field: a GiftItem gives 2,
        // and any object outside the first three classes gives 3, which getView casts to
        // GiftPackageItem.
        Object obj = items.get(position).getObj();
        if (obj instanceof ViewBean.GiftTab) return 0;
        if (obj instanceof ViewBean.GiftLoadingUi) return 1;
        return obj instanceof ViewBean.GiftItem ? 2 : 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object obj = items.get(position).getObj();
        if (obj instanceof ViewBean.GiftTab) {
            ViewBean.GiftTab tab = (ViewBean.GiftTab) obj;
            // A recycled view is reused only if it already is a tab strip.
            SlidingTabGiftLayout tabs = convertView instanceof SlidingTabGiftLayout
                    ? (SlidingTabGiftLayout) convertView : new SlidingTabGiftLayout(mContext);
            // Tabs expand only when there are at most four: 3 tabs give true, 5 give false.
            tabs.setShouldExpand(tab.tabs.size() <= 4);
            tabs.setOnForumSlidingTabListener(tab.listener);
            tabs.setItem(tab.tabs);
            tabs.notifyDataSetChanged();
            // Scrolls the strip back to the saved tab position and offset after its tabs are
            // rebuilt.
            tabs.scrollToChild(tab.position, tab.offset);
            return tabs;
        }
        if (obj instanceof ViewBean.GiftLoadingUi) {
            TextView msg = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            msg.setGravity(Gravity.CENTER);
            // Eighty pixels above and below give the message a tall band of its own.
            msg.setPadding(0, 80, 0, 80);
            msg.setText(((ViewBean.GiftLoadingUi) obj).msg);
            return msg;
        }
        // Both gift kinds inflate the same layout, so each bind resets every part the other
        // changes: button text, enabled state, button listener, delete visibility and row click.
        View row = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.papasdk_oem_gift_item, parent, false);
        if (obj instanceof ViewBean.GiftItem) {
            bindGift(row, (ViewBean.GiftItem) obj);
        } else {
            bindPackage(row, (ViewBean.GiftPackageItem) obj);
        }
        return row;
    }

    private void bindGift(View row, ViewBean.GiftItem item) {
        final OemBean.OemOemBean bean = item.bean;
        bindCommon(row, item.showDivider, bean);
        ((TextView) row.findViewById(R.id.gift_desc)).setText(bean.getOem_title() + "  剩余：" + bean.getSurplus_count());
        Button button = row.findViewById(R.id.gift_button);
        // A claimed gift shows "查看" even if expired; otherwise an expired gift shows "已过期" and an
        // open one shows "领取".
        button.setText(bean.isReceive() ? "查看" : bean.isExpire() ? "已过期" : "领取");
        // Disabled only for an expired gift not yet claimed, so a claimed gift can still be opened
        // after expiry.
        button.setEnabled(bean.isReceive() || !bean.isExpire());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports event type 1 for an already claimed gift and 0 for a new claim, with the
                // oem id captured when the row was bound.
                if (listener != null) listener.onReceiveCdk(bean.getOemId(), bean.isReceive() ? 1 : 0);
            }
        });
        // Hidden because a recycled package row may have left it visible.
        row.findViewById(R.id.gift_delete).setVisibility(View.GONE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list bean is first copied into the detail screen's bean by toDetail.
                if (mContext instanceof Activity) ForumUtil.goOemDetailActivity(mContext, toDetail(bean));
            }
        });
    }

    private void bindPackage(View row, ViewBean.GiftPackageItem item) {
        final OemBean.OemOemBean bean = item.bean;
        bindCommon(row, item.showDivider, bean);
        ((TextView) row.findViewById(R.id.gift_desc)).setText("礼包码：" + bean.getCdk_code());
        Button button = row.findViewById(R.id.gift_button);
        button.setText("复制");
        button.setEnabled(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the code shown in gift_desc, not the gift's title.
                ForumUtil.copyToClickBoard(v.getContext(), bean.getCdk_code());
            }
        });
        View delete = row.findViewById(R.id.gift_delete);
        delete.setVisibility(View.VISIBLE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onOemDelete(bean.getCdk_id());
            }
        });
        // setOnClickListener makes a view clickable even when given null, so clickable is turned
        // off on the next line to stop a recycled gift row from taking taps.
        row.setOnClickListener(null);
        row.setClickable(false);
    }

    /**
     * Shared by both gift kinds: divider visibility, icon and name.
     */
    private void bindCommon(View row, boolean showDivider, OemBean.OemOemBean bean) {
        row.findViewById(R.id.gift_divider).setVisibility(showDivider ? View.VISIBLE : View.GONE);
        ImageLoader.load((ImageView) row.findViewById(R.id.gift_icon), bean.getOem_icon());
        ((TextView) row.findViewById(R.id.gift_name)).setText(bean.getOem_name());
    }

    /**
     * Copies the list bean's fields into a new detail bean; oemId becomes id and land_page_url
     * becomes url.
     */
    static OemBean.OemDetailBean toDetail(OemBean.OemOemBean bean) {
        OemBean.OemDetailBean detail = new OemBean.OemDetailBean();
        detail.setId(bean.getOemId());
        detail.setOem_name(bean.getOem_name());
        detail.setOem_title(bean.getOem_title());
        detail.setOem_type(bean.getOem_type());
        detail.setOem_icon(bean.getOem_icon());
        detail.setOem_end_time(bean.getOem_end_time());
        detail.setSurplusCount(bean.getSurplus_count());
        detail.setUrl(bean.getLand_page_url());
        detail.setReceive(bean.isReceive());
        detail.setCdk_code(bean.getCdk_code());
        return detail;
    }

    /**
     * Button callbacks of the gift rows: delete passes the claimed code's cdk id, and claim passes
     * the oem id with 1 if already claimed, else 0.
     */
    public interface IForumListener {
        void onOemDelete(String cdkId);

        void onReceiveCdk(String oemId, int eventType);
    }

    /**
     * Both methods are empty, so a subclass can override just the one it needs.
     */
    public static class ForumListener implements IForumListener {
        @Override
        public void onOemDelete(String cdkId) {
        }

        @Override
        public void onReceiveCdk(String oemId, int eventType) {
        }
    }

    /**
     * Wraps one row's object; getView and getItemViewType read only obj, and type is only returned
     * by getType.
     */
    public static class ViewBean {
        private final int type;
        private final Object obj;

        public ViewBean(int type, Object obj) {
            this.type = type;
            this.obj = obj;
        }

        public int getType() {
            return type;
        }

        public Object getObj() {
            return obj;
        }

        /**
         * Tab row data; getView applies position and offset through scrollToChild, and the fields
         * are public so they can be updated in place.
         */
        public static class GiftTab {
            final List<GiftMainFragment.GiftTabBean> tabs;
            final SlidingTabGiftLayout.OnForumSlidingTabListener listener;
            public int position, offset, scrollX;

            public GiftTab(List<GiftMainFragment.GiftTabBean> tabs, SlidingTabGiftLayout.OnForumSlidingTabListener listener,
                           int position, int offset, int scrollX) {
                this.tabs = tabs;
                this.listener = listener;
                this.position = position;
                this.offset = offset;
                this.scrollX = scrollX;
            }
        }

        /**
         * Message row; only msg is shown.
         */
        public static class GiftLoadingUi {
            final int type;
            final String msg;

            public GiftLoadingUi(int type, String msg) {
                this.type = type;
                this.msg = msg;
            }
        }

        /**
         * A gift that can be claimed or opened; showDivider toggles gift_divider above it.
         */
        public static class GiftItem {
            final boolean showDivider;
            final OemBean.OemOemBean bean;

            public GiftItem(boolean showDivider, OemBean.OemOemBean bean) {
                this.showDivider = showDivider;
                this.bean = bean;
            }
        }

        /**
         * A claimed code, shown with copy and delete buttons and no row tap.
         */
        public static class GiftPackageItem {
            final boolean showDivider;
            final OemBean.OemOemBean bean;

            public GiftPackageItem(boolean showDivider, OemBean.OemOemBean bean) {
                this.showDivider = showDivider;
                this.bean = bean;
            }
        }

        public static class ForumTab {
            public int position, offset, scrollX;
        }
    }
}
