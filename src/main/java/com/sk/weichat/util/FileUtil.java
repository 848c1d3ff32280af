/*
 * Writes bitmaps as JPEG files at quality 90, creating the folder first, and logs write errors
 * instead of throwing them.
 */
package com.sk.weichat.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    public static void saveFileByBitmap(Bitmap bitmap, String folder, String path) {
        // Creates any missing parent folders; the result is not checked, so a failure surfaces as
        // the logged open error.
        new File(folder).mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e("FileUtil", "saveFileByBitmap: " + path, e);
        }
    }

    /** Saves the bitmap under the given name in the app's image folder and returns its path. */
    public static String getDesignationFilePath(String name, Bitmap bitmap) {
        // Files go to weichat/image on external storage, so a name cover gives
        // .../weichat/image/cover.jpg, replacing any file with that name.
        File folder = new File(Environment.getExternalStorageDirectory(), "weichat/image");
        String path = new File(folder, name + ".jpg").getPath();
        saveFileByBitmap(bitmap, folder.getPath(), path);
        return path;
    }
}
