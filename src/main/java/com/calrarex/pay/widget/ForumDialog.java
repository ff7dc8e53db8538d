/*
 * Builds its views once, in the constructor, from papasdk_forum_dialog with the MyDialog style.
 * The setters write straight into those views, so they work before or after show. The buttons have
 * no handler of their own and do not close the dialog unless the caller's listener does.
 */
package com.calrarex.pay.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calrarex.pay.R;

/**
 * Confirm dialog: a title, an optional text and two buttons.
 */
public class ForumDialog extends Dialog {
    private TextView title, content;
    private Button positive, negative;

    public ForumDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.papasdk_forum_dialog);
        title = findViewById(R.id.forum_dialog_title);
        content = findViewById(R.id.forum_dialog_content);
        positive = findViewById(R.id.forum_dialog_positive);
        negative = findViewById(R.id.forum_dialog_negative);
    }

    /**
     * A String argument resolves to this overload rather than Dialog.setTitle(CharSequence), so
     * the text lands in the layout's title view.
     */
    public void setTitle(String text) {
        title.setText(text);
    }

    public void setPositiveText(String text) {
        positive.setText(text);
    }

    public void setNegativeText(String text) {
        negative.setText(text);
    }

    /**
     * The content text has no setter here; callers can only show or hide it.
     */
    public void setContentVisibility(int visibility) {
        content.setVisibility(visibility);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        positive.setOnClickListener(listener);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        negative.setOnClickListener(listener);
    }
}
