package com.calrarex.pay.adapter;

import android.content.Context;

/**
 * The gift box list's adapter: the same rows as GiftAdapter (its ViewBean, IForumListener and
 * ForumListener are reached through this name too).
 */
public class ForumAdapter extends GiftAdapter {

    public ForumAdapter(Context context) {
        super(context);
    }
}
