// Stand-in for the video-editing engine (not served): each call is handed to Debian's ffmpeg
// program on a thread of its own; the listener hears onSuccess when it exits 0, else onFailure.
package VideoHandle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EpEditor {
    public enum PTS {ALL}

    /** Where an edit writes its result. */
    public static class a_2 {
        final String path;

        public a_2(String path) {
            this.path = path;
        }
    }

    /** Runs an ffmpeg command line (without the program's name). */
    public static void a(String cmd, long duration, c listener) {
        run(listener, Arrays.asList(cmd.split(" ")));
    }

    /** Puts the music under the video, each at its volume, as long as the video. */
    public static void a(String video, String music, String out, float videoVolume, float musicVolume, c listener) {
        run(listener, Arrays.asList("-y", "-i", video, "-i", music, "-filter_complex", "[0:a]volume=" + videoVolume
                + "[v];[1:a]volume=" + musicVolume + "[m];[v][m]amix=inputs=2:duration=first", "-c:v", "copy", out));
    }

    /** Changes the speed of both picture and sound. */
    public static void a(String in, String out, float speed, PTS pts, c listener) {
        run(listener, Arrays.asList("-y", "-i", in, "-filter_complex", "[0:v]setpts=PTS/" + speed + "[v];[0:a]atempo=" + speed
                + "[a]", "-map", "[v]", "-map", "[a]", out));
    }

    /** Draws the video's images over it, each scaled to its size at its place. */
    public static void a(b_2 video, a_2 out, c listener) {
        List<String> args = new ArrayList<>(Arrays.asList("-y", "-i", video.path));
        String filter = "", last = "0:v";
        for (int i = 0; i < video.images.size(); i++) {
            VideoHandle.a_2 image = video.images.get(i);
            args.addAll(Arrays.asList("-i", image.path));
            filter += "[" + (i + 1) + ":v]scale=" + image.width + ":" + image.height + "[s" + i + "];[" + last + "][s" + i
                    + "]overlay=" + image.x + ":" + image.y + "[o" + i + "];";
            last = "o" + i;
        }
        args.addAll(Arrays.asList("-filter_complex", filter + "[" + last + "]null", "-c:a", "copy", out.path));
        run(listener, args);
    }

    private static void run(c listener, List<String> args) {
        new Thread(() -> {
            List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-v", "error"));
            command.addAll(args);
            try {
                if (new ProcessBuilder(command).inheritIO().start().waitFor() == 0) {
                    listener.onSuccess();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            listener.onFailure();
        }).start();
    }
}
