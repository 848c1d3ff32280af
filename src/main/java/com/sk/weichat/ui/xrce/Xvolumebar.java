/*
 * A seek bar from 0 to 100 that starts at 50, listens to itself, and reports a drag only when it
 * is released at a new value.
 */
package com.sk.weichat.ui.xrce;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The volume bar, 0…100 starting at 50; tells its listener when the user lets go at a new position.
 */
public class Xvolumebar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private OnChangeListener listener;
    /**
     * Value when the touch began, compared on release so that drags ending where they started are
     * not reported.
     */
    private int startProgress;

    public Xvolumebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        setProgress(50);
        setOnSeekBarChangeListener(this);
    }

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    public void addOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        startProgress = getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // E.g. a drag from 50 to 70 and back to 50 reports nothing.
        if (getProgress() != startProgress) {
            listener.onChange(getProgress());
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public interface OnChangeListener {
        void onChange(int progress);
    }
}
