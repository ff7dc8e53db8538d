/*
 * Shows a list of gift entries in a RecyclerView: each row is inflated from the gift item layout,
 * its icon is loaded by ImageLoader from the entry's image address, and its name is set as text.
 * The adapter keeps the caller's list by reference and reads it on every count and bind call, so
 * changes to that list show only after the adapter is notified.
 */
package com.calrarex.pay.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrarex.pay.R;
import com.calrarex.pay.core.ImageLoader;
import com.calrarex.pay.pa.bean.GifitInfo;

import java.util.List;

public class GiftItemAdapter extends RecyclerView.Adapter<GiftItemAdapter.ViewHolder> {


    private Context context;
    /**
     * Held by reference and read directly by getItemCount and onBindViewHolder, so it must not be
     * null.
     */
    private List<GifitInfo.GiftItem> items;

    /**
     * Finds the icon and name views once per inflated row, so binding does not search the view
     * tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        View giftView;
        ImageView icon;
        TextView name;

        public ViewHolder(View view){
            super(view);
            giftView  = view;
            icon = view.findViewById(R.id.gift_item_icon);
            name = view.findViewById(R.id.gift_item_name);

        }
    }
    public GiftItemAdapter(Context context,List<GifitInfo.GiftItem> items){
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false applies the layout's own size parameters but
        // leaves attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.papasdk_gift_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // RecyclerView asks only for positions below getItemCount, so i indexes the list directly.
        GifitInfo.GiftItem item = items.get(i);
        ImageLoader.load(viewHolder.icon, item.getImg());
        viewHolder.name.setText(item.getName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
