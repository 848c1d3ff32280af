/*
 * Makes a window full screen and, on Android P and later, lets it extend into the short-edge
 * display cutout. It also sizes a holder view to the cutout's top safe inset so that content below
 * the holder clears the cutout. setWindowOut changes the window, while initCutoutHolderTop only
 * resizes the holder.
 */
package com.sk.weichat.helper;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Lets a full-screen page draw under the display cutout; a holder view keeps the cutout's height.
 */
public class CutoutHelper {
    public static void setWindowOut(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    public static void initCutoutHolderTop(Window window, View holder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Posted so the decor view is attached and its root insets exist, because
            // getRootWindowInsets returns null before attach.
            holder.post(() -> {
                WindowInsets insets = window.getDecorView().getRootWindowInsets();
                DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
                // No insets or no cutout collapses the holder to 0 height; below P the holder
                // keeps its layout height.
                holder.getLayoutParams().height = cutout == null ? 0 : cutout.getSafeInsetTop();
                holder.requestLayout();
            });
        }
    }
}
