/*
 * Shows a notice dialog built from a PerfectWarmInfo that the back key cannot close. onCreate
 * inflates the layout, fills in the message, an optional red line and the button label, and wires
 * a close button and a confirm button. Both buttons report to an optional ConfirmDialogCall that
 * is set through setCallBack.
 */
package com.calrarex.pay.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calrarex.pay.R;
import com.calrarex.pay.core.DialogUtils;
import com.calrarex.pay.core.StringUtils;
import com.calrarex.pay.pa.bean.PerfectWarmInfo;

public class PerfectWarmDialog extends BaseDialog {
    TextView tv_warm, tv_time, btn_comit;
    DialogUtils.ConfirmDialogCall confirmDialogCall;
    /**
     * May be null, in which case onCreate only inflates the layout and finds the views, leaving
     * their text and click handlers unset.
     */
    PerfectWarmInfo warmInfo = null;

    public PerfectWarmDialog(Context context, PerfectWarmInfo info) {
        super(context, R.style.MyDialog2);
        warmInfo = info;
    }


    /**
     * The click handlers read this when a button is tapped, so it can be set before or after show.
     */
    public void setCallBack(DialogUtils.ConfirmDialogCall call) {
        confirmDialogCall = call;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes the first back key event (repeat count 0), and setCancelable(false)
                // below also holds, so back does not close the dialog and only its buttons can.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        };
        setOnKeyListener(keylistener);
        setCancelable(false);

        setContentView(R.layout.papasdk_perfect_warm_dialog);
        tv_warm = findViewById(R.id.tv_warm);
        tv_time = findViewById(R.id.tv_time);
        btn_comit = findViewById(R.id.btn_comit);

        if (warmInfo == null) {
            return;
        }
        Button btn_close = findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a callback set, the close button only reports onLeftClick and leaves
                // dismissing to the callback; without one it dismisses directly.
                if (confirmDialogCall != null) {
                    confirmDialogCall.onLeftClick();
                } else {
                    dismiss();
                }

            }
        });
        if (!warmInfo.isClose_btn()) {
            btn_close.setVisibility(View.GONE);
        }
        // Messages longer than 50 characters, e.g. 51, are drawn at 26sp; 50 or fewer keep the
        // size from the layout.
        if (warmInfo.getMsg().length() > 50) {
            tv_warm.setTextSize(26);
        }
        tv_warm.setText(warmInfo.getMsg());
        // The red line is shown only when red_msg is non-empty.
        if (StringUtils.isEmpty(warmInfo.getRed_msg())) {
            tv_time.setVisibility(View.GONE);
        } else {
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText(warmInfo.getRed_msg());
        }
        btn_comit.setText(warmInfo.getButton_text());
        btn_comit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the close button, confirm always dismisses, after the callback has run.
                if (confirmDialogCall != null) {
                    confirmDialogCall.onRightClick();
                }
                dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void show() {
        super.show();
    }
}
