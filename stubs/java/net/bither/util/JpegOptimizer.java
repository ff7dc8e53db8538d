// Stand-in for the jpegoptim tool runner (not served): re-encodes with android.graphics, so there is no tool to run.
package net.bither.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class JpegOptimizer {

    public interface OptimResultHandler {
        /** msg: "src,WIDTHxHEIGHT,quality,preserve,old size,new size,saved %,dest" */
        void onResult(boolean success, String msg);
    }

    private final String src;
    private final String destDir;
    private final int quality;
    private final boolean preserve;

    public static void extract(Context context, String toolPath) {
        // nothing to extract: no native tool is used
    }

    /**
     * The tool path and thread count are ignored: encoding runs in-process through NativeUtil on
     * the calling thread, not in a jpegoptim process.
     */
    public JpegOptimizer(String tool, String src, String destDir, int threads, int quality, boolean preserve) {
        this.src = src;
        this.destDir = destDir;
        this.quality = quality;
        this.preserve = preserve;
    }

    public void doOptim(OptimResultHandler handler) {
        File in = new File(src);
        File out = new File(destDir, in.getName());
        Bitmap bitmap = NativeUtil.writeJpeg(src, out.getPath(), quality);
        if (bitmap == null) {
            handler.onResult(false, src + ": cannot compress");
            return;
        }
        if (preserve) {
            out.setLastModified(in.lastModified());
        }
        long oldSize = in.length();
        long newSize = out.length();
        handler.onResult(true, src + "," + bitmap.getWidth() + "x" + bitmap.getHeight() + "," + quality + ","
                + preserve + "," + oldSize + "," + newSize + ","
                + (oldSize == 0 ? 0 : 100 * (oldSize - newSize) / oldSize) + "," + out.getPath());
    }
}
