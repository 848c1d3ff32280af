package com.sk.weichat.util;

import android.media.MediaMetadataRetriever;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Where the recorder's videos and cover frames go, and the ffmpeg command lines that edit them.
 */
public class RecorderUtils {
    /**
     * Named by the millisecond clock, and the folder is created if needed.
     */
    public static String getVideoFileByTime() {
        File folder = new File(Environment.getExternalStorageDirectory(), "weichat/video");
        folder.mkdirs();
        return new File(folder, System.currentTimeMillis() + ".mp4").getPath();
    }

    public static String changeFileName(String path, String suffix) {
        // Only a trailing ".mp4" is replaced: "v/1.mp4" with "x" gives "v/1_x.mp4", while
        // "v/1.mov" gives "v/1.mov_x.mp4".
        return withoutExtension(path) + "_" + suffix + ".mp4";
    }

    private static String withoutExtension(String video) {
        return video.replaceFirst("\\.mp4$", "");
    }

    public static String changeFileNameBySpeed(String path, float speed) {
        // Speed 1.5 gives "v/1_speed1.5.mp4".
        return changeFileName(path, "speed" + speed);
    }

    public static String ffmpegComprerssCmd(String in, String out) {
        // "-y" overwrites out. CRF 28 with the veryfast preset favours a small file over quality.
        return "-y -i " + in + " -c:v libx264 -preset veryfast -crf 28 -c:a aac " + out;
    }

    /** Re-encodes the sound at level dB. */
    public static String ffmpegVolumeCmd(String in, String out, int level) {
        // The video stream is copied untouched; only the sound is re-encoded. Level -6 gives
        // "volume=-6dB".
        return "-y -i " + in + " -c:v copy -af volume=" + level + "dB " + out;
    }

    /** The folder of the video's cover frames. */
    public static String getThumb(String video) {
        // "v/1.mp4" gives the folder "v/1_thumb", created on every call.
        File folder = new File(withoutExtension(video) + "_thumb");
        folder.mkdirs();
        return folder.getPath();
    }

    /** The cover frames' file pattern, numbered from 1. */
    public static String getThumbPath(String video) {
        // A printf pattern for ffmpeg and String.format, e.g. "v/1_thumb/%d.jpg". ffmpeg numbers
        // the files from 1.
        return getThumb(video) + "/%d.jpg";
    }

    public static String getThumbPath(String video, int index) {
        return String.format(Locale.US, getThumbPath(video), index);
    }

    /** count frames spread evenly over a clip of the given seconds. */
    public static String ffmpegFindThumbMultipleCmd(String in, String pattern, float seconds, int count) {
        // 8 frames over 16 s gives fps=0.5, one frame every 2 s. Width 160 with an even height
        // that keeps the aspect.
        return "-y -i " + in + " -vf fps=" + count / seconds + ",scale=160:-2 -frames:v " + count + " " + pattern;
    }

    /** Saves the video's first frame beside it and returns the image's path. */
    public static String saveThumbByStrote(String video) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(video);
        // "v/1.mp4" gives "v/1.jpg".
        File thumb = new File(withoutExtension(video) + ".jpg");
        FileUtil.saveFileByBitmap(retriever.getFrameAtTime(), thumb.getParent(), thumb.getPath());
        try {
            // release() declares IOException on newer platforms; the image is already saved by
            // then.
            retriever.release();
        } catch (IOException ignored) {
        }
        return thumb.getPath();
    }
}
