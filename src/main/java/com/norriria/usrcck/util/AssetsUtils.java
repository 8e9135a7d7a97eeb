/*
 * Reads a named file from the app's assets into a UTF-8 string: readAssetsString opens the stream
 * and hands the byte copying to toString, swallowing every failure so callers get an empty string
 * instead of an exception.
 */
package com.norriria.usrcck.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtils {
    /**
     * 读assets文件夹中的文件
     */
    public static String readAssetsString(Context ctx, String fileName) {
        String result = "";
        AssetManager am = null;
        InputStream is = null;
        try {
            am = ctx.getAssets();
            is = am.open(fileName);
            result = toString(is);
        } catch(Throwable ex) {

        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException ignored) {
            }
        }
        return result;
    }

    /**
     * Copies the stream in 1024-byte chunks, stopping at the first read that returns zero or less,
     * then decodes all collected bytes as UTF-8; closing the stream is left to the caller.
     */
    public static String toString(InputStream input) throws IOException {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        while(true) {
            int read = input.read(buffer);
            if(read > 0) {
                result.write(buffer, 0, read);
            } else {
                break;
            }
        }
        return result.toString("UTF-8");
    }
}
