package com.sk.weichat.ui.xrce;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A bar that follows the playback time of the clip.
 */
public class Xpreprogressbar extends ProgressBar {
    private long startTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Progress is time since startTime in ms. ProgressBar clamps it to max.
            setProgress((int) (SystemClock.uptimeMillis() - startTime));
            // Stops ticking once the clip's end is reached; ticks come every 100 ms until then.
            if (getProgress() < getMax()) {
                postDelayed(this, 100);
            }
        }
    };

    public Xpreprogressbar(Context context, AttributeSet attrs) {
        super(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal);
    }

    /** Goes on from where it stopped. */
    public void play(long duration) {
        // Resumes at the current progress, or at 0 after clear().
        play(getProgress(), duration);
    }

    /** Follows a clip of duration ms from the position from. */
    public void play(long from, long duration) {
        cancelProgressTimer();
        // Durations above Integer.MAX_VALUE ms overflow this cast.
        setMax((int) duration);
        // Backdating the start by from makes the first tick show from.
        startTime = SystemClock.uptimeMillis() - from;
        // The timer is cancelled first, so only one tick chain ever runs.
        post(tick);
    }

    public void clear() {
        cancelProgressTimer();
        setProgress(0);
    }

    public void cancelProgressTimer() {
        removeCallbacks(tick);
    }
}
