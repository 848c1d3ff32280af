/*
 * Decodes an image from an http address or a local file path on a background thread, then posts
 * the bitmap back to the ImageView on the main thread.
 */
package com.sk.weichat.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.sk.weichat.util.AsyncUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

public class ImageLoadHelper {
    /** Shows a local file or a URL's image, decoded off the main thread. */
    public static void showImage(Context context, String path, ImageView imageView) {
        AsyncUtils.doAsync(imageView, view -> {
            // Any path not starting with "http" is opened as a file; open and read failures are
            // logged by AsyncUtils, and the view is left unchanged.
            try (InputStream in = path.startsWith("http") ? new URL(path).openStream() : new FileInputStream(path)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // setImageBitmap must run on the UI thread, so it is posted.
                view.post(() -> view.setImageBitmap(bitmap));
            }
        });
    }
}
