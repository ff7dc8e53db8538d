/*
 * Loads images into ImageView widgets through Glide. Every load path first asks loadSystemImage
 * whether the path names one of the built-in avatars; if so, that drawable becomes the view's
 * background and Glide is skipped. The overloads of load all fill in defaults and delegate to the
 * five-argument load, which builds RequestOptions for placeholder, error image, optional
 * transformation and listener before handing the URL to Glide. Exceptions raised while loading are
 * caught and printed, so callers never see a failure.
 */
package com.calrarex.pay.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.calrarex.pay.R;

/**
 * Description:通过Glide框架进行图片加载
 */

public class ImageLoader {

    /**
     * 加载图片，可指定图片变换（如圆形）
     *
     * @param view             图片的ImageView
     * @param resId            占位图的索引（如果没有用本地默认）
     * @param url              图片URL
     * @param trans            图片变换，为null时不变换
     * @param requestListener  请求监听器，可以获取请求回调
     */
    public static void load(ImageView view, int resId, String url, BitmapTransformation trans,
                            RequestListener requestListener) {
        // An empty URL or missing view ends the call before any options are built, so the
        // placeholder is not shown either.
        if(StringUtils.isEmpty(url) || null == view){
            return;
        }
        // When resId is 0, only the placeholder is later swapped for the default icon; the error
        // image stays as resId.
        RequestOptions options = new RequestOptions().placeholder(resId).error(resId);
        Context context = view.getContext();
        try {
            // A built-in avatar name is drawn locally and no network request is made.
            if (!loadSystemImage(view, url)){
                //通过Glide框架加载网络图片
                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
                if (requestBuilder == null) return ;
                if (resId != 0) {
                    options.placeholder(resId);
                }else{
                    options.placeholder(R.drawable.papasdk_main_normal_icon);
                }
                if (trans != null) options.transform(trans);
                if (requestListener != null) requestBuilder.listener(requestListener);
                requestBuilder.apply(options);
                requestBuilder.into(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same flow as the five-argument load, but the caller cannot choose the image: the default
     * icon is always used as both placeholder and error image.
     */
    public static void loadNoPlaceholder(ImageView view,String url, BitmapTransformation trans,
                            RequestListener requestListener) {
        if(StringUtils.isEmpty(url) || null == view){
            return;
        }
        Context context = view.getContext();
        RequestOptions options = new RequestOptions().placeholder(R.drawable.papasdk_main_normal_icon)
                .error(R.drawable.papasdk_main_normal_icon);
        try {
            if (!loadSystemImage(view, url)){
                //通过Glide框架加载网络图片
                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
                if (requestBuilder == null) return ;
                if (trans != null) options.transform(trans);
                if (requestListener != null) requestBuilder.listener(requestListener);
                requestBuilder.apply(options);
                requestBuilder.into(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载图片
     *
     * @param view  展示图片的ImageView
     * @param url   图片URL
     * @see #load(ImageView, int, String, BitmapTransformation, RequestListener)
     */
    public static void load(ImageView view, String url,BitmapTransformation bitmapTransformation) {
        load(view,0,url,bitmapTransformation,null);
    }

    /**
     * 加载图片，设置占位图
     *
     * @param view  展示图片的ImageView
     * @param resId 占位图索引
     * @param url   图片URL
     */
    public static void load(ImageView view, int resId, String url, BitmapTransformation bitmapTransformation) {
        load(view,resId,url,bitmapTransformation,null);
    }

    /**
     * 加载图片
     *
     * @param view  展示图片的ImageView
     * @param url   图片URL
     * @see #load(ImageView, int,String, BitmapTransformation, RequestListener)
     */
    public static void load(ImageView view, String url, RequestListener requestListener) {
        load(view, 0,url, null,requestListener);
    }

    /**
     * 加载图片，设置占位图
     *
     * @param view   展示图片的ImageView
     * @param resId  占位图索引
     * @param url    图片URL
     * @see #load(ImageView, int, String, BitmapTransformation, RequestListener)
     */
    public static void load(ImageView view, int resId,String url) {
        load(view, resId,url, null,null);
    }

    /**
     * 不传URL，url为空时不会加载任何图片
     *
     * @param view   展示图片的ImageView
     * @param resId  占位图索引
     * @see #load(ImageView, int, String, BitmapTransformation, RequestListener)
     */
    public static void load(ImageView view, int resId) {
        // This passes a null URL to the full overload, so whether anything happens depends on how
        // StringUtils.isEmpty treats null.
        load(view, resId,null, null,null);
    }

    /**
     * 加载图片
     *
     * @param view   展示图片的ImageView
     * @param url    图片URL
     * @see #load(ImageView, int, String, BitmapTransformation, RequestListener)
     */
    public static void load(ImageView view, String url) {
        load(view, 0,url, null,null);
    }

    /**
     * 以Bitmap方式加载图片，使用默认占位图
     */
    public static void loadAsBitmap(ImageView mImageView, String path) {
        loadAsBitmap(mImageView, R.drawable.papasdk_main_normal_icon, path);
    }

    /**
     * Unlike load, this has no empty-path guard. A null path throws a NullPointerException inside
     * loadSystemImage, which the catch below prints, so nothing is loaded.
     */
    public static void loadAsBitmap(ImageView mImageView, int resID, String path) {
        if (mImageView == null)
            return;
        RequestOptions options = new RequestOptions()
                .placeholder(resID).error(resID);
        try {
            if (!loadSystemImage(mImageView, path)) {
                // asBitmap makes Glide decode to a Bitmap rather than a Drawable before it sets
                // the view.
                RequestBuilder<Bitmap> requestBuilder = Glide.with(mImageView.getContext()).asBitmap().load(path);
                requestBuilder.apply(options);
                requestBuilder.into(mImageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否加载系统预设头像
     */
    public static boolean loadSystemImage(ImageView mImageView, String path) {
        if (mImageView == null)
            return false;
        int id = 0;
        boolean isSystemImage = false;
        if (path.equals(UserIconName.system_1.name())) {
            id = R.drawable.papasdk_icon11;
        } else if (path.equals(UserIconName.system_2.name())) {
            id = R.drawable.papasdk_icon12;
        } else if (path.equals(UserIconName.system_3.name())) {
            id = R.drawable.papasdk_icon13;
        } else if (path.equals(UserIconName.system_4.name())) {
            id = R.drawable.papasdk_icon14;
        } else if (path.equals(UserIconName.system_5.name())) {
            id = R.drawable.papasdk_icon21;
        } else if (path.equals(UserIconName.system_6.name())) {
            id = R.drawable.papasdk_icon22;
        } else if (path.equals(UserIconName.system_7.name())) {
            id = R.drawable.papasdk_icon23;
        } else if (path.equals(UserIconName.system_8.name())) {
            id = R.drawable.papasdk_icon24;
        }
        if (id != 0) {
            // The drawable is set as the background, not as the image content, so an image set
            // earlier on the view is left in place on top of it.
            mImageView.setBackgroundResource(id);
            isSystemImage = true;
        }
        return isSystemImage;
    }


    /************************
     * system photos
     ********************************/
    public static enum UserIconName {
        system_1, system_2, system_3, system_4,
        /**
         * system_admin_1 has no branch in loadSystemImage, so that name returns false and is
         * passed to Glide as a URL.
         */
        system_5, system_6, system_7, system_8,system_admin_1
    }


}
