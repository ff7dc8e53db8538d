package com.calrarex.pay.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan centred on the text line; lineSpacing is the TextView's line spacing multiplier,
 * taken out of the line height before centring.
 */
public class VerticalImageSpan extends ImageSpan {
    private final float lineSpacing;

    public VerticalImageSpan(Drawable drawable, float lineSpacing) {
        super(drawable);
        this.lineSpacing = lineSpacing <= 0 ? 1f : lineSpacing;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        float lineHeight = (bottom - top) / lineSpacing;
        float transY = top + (lineHeight - drawable.getBounds().height()) / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
