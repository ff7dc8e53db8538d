package com.calrarex.pay.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds of the forum's tag labels.
 */
public class TipViewUtil {

    /**
     * A rounded rectangle filled with color ("#rrggbb" or a colour name); grey when it can't be
     * read.
     */
    public static Drawable getDrawableUseColor(Context context, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(2 * context.getResources().getDisplayMetrics().density);
        int fill = Color.GRAY;
        try {
            fill = Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        drawable.setColor(fill);
        return drawable;
    }
}
