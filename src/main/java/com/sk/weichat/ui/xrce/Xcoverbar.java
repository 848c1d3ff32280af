/*
 * Lays out a horizontal strip of eight cover frames loaded from a numbered file pattern. Tapping a
 * frame records its path and reports it to the listener, and SelectCoverDialog reads the recorded
 * path on confirm.
 */
package com.sk.weichat.ui.xrce;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sk.weichat.helper.ImageLoadHelper;
import com.sk.weichat.util.DisplayUtil;

import java.util.Locale;

/**
 * A strip of the clip's 8 cover frames; tapping one picks it.
 */
public class Xcoverbar extends LinearLayout {
    private final OnChangeListener listener;
    /**
     * Package-private so SelectCoverDialog can read the chosen frame; null until a frame is
     * tapped.
     */
    String path;

    public Xcoverbar(Context context, OnChangeListener listener) {
        super(context);
        this.listener = listener;
    }

    /** Shows the frames of the pattern, numbered 1 to 8. */
    public void setFrames(String pattern) {
        removeAllViews();
        // Clears the earlier pick so a new pattern cannot confirm a frame from the previous one.
        path = null;
        for (int i = 1; i <= 8; i++) {
            // pattern must hold one %d, e.g. a pattern ending in /%d.jpg with i = 3 gives a path
            // ending in /3.jpg.
            String frame = String.format(Locale.US, pattern, i);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoadHelper.showImage(getContext(), frame, imageView);
            imageView.setOnClickListener(v -> {
                path = frame;
                listener.change(frame);
            });
            // Width 0 with weight 1 splits the strip evenly among the eight frames, each 64dp
            // high.
            addView(imageView, new LayoutParams(0, DisplayUtil.dip2px(getContext(), 64), 1));
        }
    }

    public interface OnChangeListener {
        void change(String path);

        void confirm(String path);

        void cancel();
    }
}
