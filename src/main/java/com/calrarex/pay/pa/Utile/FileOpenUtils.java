/*
 * Reads and writes whole text files as UTF-8 at paths the caller gives. readFromeSDCard returns
 * null when the path is not a regular file. saveToSDCard creates the folder first and overwrites
 * any file of the same name.
 */
package com.calrarex.pay.pa.Utile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Text files on external storage.
 */
public class FileOpenUtils {

    /** The file's text, or null when there is no such file yet. */
    public static String readFromeSDCard(String path) throws IOException {
        if (!new File(path).isFile()) {
            return null;
        }
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // The whole file is collected in memory before decoding, so a multi-byte UTF-8
            // character split across two 4096-byte reads still decodes correctly.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public static void saveToSDCard(String name, String dir, String content) throws IOException {
        File folder = new File(dir);
        // The result of mkdirs is not checked; if the folder cannot be made, the FileOutputStream
        // below throws FileNotFoundException.
        folder.mkdirs();
        OutputStream out = new FileOutputStream(new File(folder, name));
        try {
            out.write(content.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
