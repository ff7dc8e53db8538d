/*
 * Builds its layout in code: a black frame holding a ViewPager with one ImageView per URL from the
 * intent, plus a page label at the bottom. Each page loads its image when the pager creates it and
 * closes the screen when tapped. The label follows page changes.
 */
package com.calrarex.pay.widget.photoviewer;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrarex.pay.core.ImageLoader;
import com.calrarex.pay.pa.activity.BaseFragmentActivity;

/**
 * Full-screen viewer of the images "image_urls", opened at "image_index"; swipe for the others,
 * tap to close.
 */
public class ImagePagerActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra becomes an empty array, so the pager has no pages and the label stays
        // empty.
        final String[] urls = getIntent().getStringArrayExtra("image_urls") == null
                ? new String[0] : getIntent().getStringArrayExtra("image_urls");
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        // The pager needs an id for the framework to save and restore its view state.
        pager.setId(View.generateViewId());
        final TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setPadding(0, 24, 0, 24);
        root.addView(pager);
        root.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Any tap on the image closes the viewer.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                ImageLoader.load(image, urls[position]);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages removed by the pager are dropped from the container; isViewFromObject
                // relies on each page's object being its own view.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so the label adds 1.
                indicator.setText((position + 1) + "/" + urls.length);
            }
        });
        int index = getIntent().getIntExtra("image_index", 0);
        // The label is set here with the index clamped into range: index 5 with 2 URLs shows 2/2,
        // and index -1 shows 1/2.
        indicator.setText(urls.length == 0 ? "" : (Math.min(Math.max(index, 0), urls.length - 1) + 1) + "/" + urls.length);
        pager.setCurrentItem(index, false);
    }
}
