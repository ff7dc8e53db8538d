package com.calrarex.pay.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decodes pictures at a reduced size and saves bitmaps as JPEG files.
 */
public class PictureUtil {
    /** longest side of a picture decoded for upload */
    private static final int MAX_SIDE = 1280;

    public static void saveBitmap2File(Bitmap bitmap, String path, int quality) {
        if (bitmap == null) return;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveBitmap2File(Bitmap bitmap, String path) {
        saveBitmap2File(bitmap, path, 100);
    }

    public static Bitmap getimage(String path) {
        return revitionImageSize(path, MAX_SIDE);
    }

    /**
     * Decodes the picture with the smallest power-of-two sampling that brings both sides to at
     * most size pixels.
     */
    public static Bitmap revitionImageSize(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > size || options.outHeight / sample > size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
