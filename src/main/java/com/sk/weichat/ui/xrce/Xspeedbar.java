package com.sk.weichat.ui.xrce;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The speed bar: 7 positions, 0.5x to 2.0x, starting at 2 (1.0x).
 */
public class Xspeedbar extends Xvolumebar {
    public Xspeedbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The parent set max 100 and progress 50. Lowering max to 6 clamps progress before it is
        // reset to 2.
        setMax(6);
        setProgress(2);
    }

    /** The playback rate at a bar position. */
    public static float speedAt(int progress) {
        // 0 gives 0.5x, 2 gives 1.0x, 6 gives 2.0x.
        return progress * .25f + 0.5f;
    }
}
