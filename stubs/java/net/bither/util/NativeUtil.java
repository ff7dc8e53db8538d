// Stand-in for the native JPEG compressor (not served): re-encodes with android.graphics.
package net.bither.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class NativeUtil {

    public interface NativeCompressListener {
        void onSuccess(String src);

        void onFailed(String src);
    }

    public static void compressImage(String src, String dest, int quality, boolean optimize,
                                     NativeCompressListener listener) {
        if (writeJpeg(src, dest, quality) != null) {
            listener.onSuccess(src);
        } else {
            listener.onFailed(src);
        }
    }

    /** Decodes src and writes it to dest as JPEG; returns the decoded image, or null when that failed. */
    static Bitmap writeJpeg(String src, String dest, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(src);
        if (bitmap == null) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(dest)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out) ? bitmap : null;
        } catch (IOException e) {
            return null;
        }
    }
}
