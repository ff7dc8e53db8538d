package com.calrarex.pay.pa.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the SDK's own screens (gift box, web pages, user center).
 */
public class BaseFragmentActivity extends FragmentActivity {
}
