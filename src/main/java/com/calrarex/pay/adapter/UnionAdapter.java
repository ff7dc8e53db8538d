/*
 * Supplies rows to a list-style widget and builds each row entirely in code. Every row is a
 * centred horizontal LinearLayout on the bank item background, holding an icon drawable taken from
 * the item's resource id followed by the item's name. The constructor copies the given entries
 * into the adapter's own list, so later changes to the caller's list do not reach the adapter.
 */
package com.calrarex.pay.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrarex.pay.R;

import java.util.ArrayList;
import java.util.List;

public class UnionAdapter extends BaseAdapter {

    Context mContext;
    List<UnionItem> items = new ArrayList<>(0);
    public UnionAdapter(Context context,List<UnionItem> unionItem){
        this.mContext = context;
        items.clear();
        // Copies the entries, so the adapter keeps its own snapshot; passing a null list throws
        // here.
        items.addAll(unionItem);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UnionItem item = items.get(position);
        // A fresh row is built on every call, and convertView is not reused.
        LinearLayout root = new LinearLayout(mContext);
        root.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.papasdk_bank_item_bg));
        root.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(mContext);
        // getResourceId must name a drawable resource, or getDrawable throws
        // Resources.NotFoundException.
        icon.setImageDrawable(mContext.getResources().getDrawable(item.getResourceId()));
        TextView name = new TextView(mContext);
        name.setText(item.getName());
        root.addView(icon);
        root.addView(name);

        return root;
    }
}
