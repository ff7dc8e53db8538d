/*
 * Shows short system toasts through one lazily created instance holding the application context. A
 * call made off the main thread is posted to the main looper, so the toast is always made on the
 * main thread.
 */
package com.calrarex.pay.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts; a call from a worker thread is shown from the main thread.
 */
public class ToastUtils {
    private static ToastUtils instance;
    private Context context;

    private ToastUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ToastUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ToastUtils(context);
        }
        return instance;
    }

    public void showToastSystem(final String msg) {
        // Comparing loopers tells whether this is the main thread; a worker thread with no looper
        // gets null and takes the posting branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
