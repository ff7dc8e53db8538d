/*
 * Shows a dialog with two titles, up to four content lines and a left and right button; the
 * constructor only stores the texts and the callback, and onCreate applies them to the layout's
 * views. Each button reports its click to the ConfirmDialogCall first and then dismisses the
 * dialog.
 */
package com.calrarex.pay.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calrarex.pay.R;
import com.calrarex.pay.core.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class AgeStateDialog extends BaseDialog {
    /**
     * Receives the button clicks; it must be non-null because both click handlers call it without
     * a check.
     */
    DialogUtils.ConfirmDialogCall call;
    int age;
    /**
     * Must be non-null because onCreate reads its size; entries after the fourth are never shown.
     */
    List<String> contents;
    String firstTitle;
    String secondTitle;

    public AgeStateDialog(Context context, String firstTitle,String secondTitle,List<String> contents, DialogUtils.ConfirmDialogCall call) {
        super(context, R.style.MyDialog2);
        this.call = call;
        this.age = age;
        this.contents = contents;
        this.firstTitle = firstTitle;
        this.secondTitle = secondTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papasdk_age_state_dialog);
        TextView title1 = findViewById(R.id.title1);
        TextView title2 = findViewById(R.id.title2);
        title1.setText(firstTitle);
        title2.setText(secondTitle);
        TextView tv1 = findViewById(R.id.tv_content1);
        TextView tv2 = findViewById(R.id.tv_content2);
        TextView tv3 = findViewById(R.id.tv_content3);
        TextView tv4 = findViewById(R.id.tv_content4);
        // The list order maps contents index i to content view i+1, so two texts fill tv1 and tv2
        // and leave tv3 and tv4 with their layout text.
        List<TextView> textViews = new ArrayList<>();
        textViews.add(tv1);
        textViews.add(tv2);
        textViews.add(tv3);
        textViews.add(tv4);
        // Fill as many content rows as there are texts, at most four
        for(int i = 0; i < contents.size() && i < textViews.size(); i++) {
            textViews.get(i).setText(contents.get(i));
        }
        TextView messageView = findViewById(R.id.message);
        Button btn_left = findViewById(R.id.btn_left);
        Button btn_right = findViewById(R.id.btn_right);
        TextView noticeView = findViewById(R.id.notice);
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it still sees the dialog as showing.
                call.onRightClick();
                dismiss();
            }
        });
        btn_left.setOnClickListener((v)->{
            call.onLeftClick();
            dismiss();
        });
    }


}
