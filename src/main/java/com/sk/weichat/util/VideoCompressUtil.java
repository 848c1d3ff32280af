package com.sk.weichat.util;

import VideoHandle.EpEditor;
import VideoHandle.c;

public class VideoCompressUtil {
    /** Runs an ffmpeg command line through the editing engine. */
    public static void exec(String cmd, long duration, c listener) {
        // The duration and listener go through unchanged.
        EpEditor.a(cmd, duration, listener);
    }
}
