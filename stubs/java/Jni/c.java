// Stand-in for the video engine's native helper: a clip's length, asked of Debian's ffprobe.
package Jni;

public class c {
    /** The clip's duration in ms, 0 when ffprobe can't read it. */
    public static long a(String path) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).start();
            String seconds = new String(process.getInputStream().readAllBytes()).trim();
            return process.waitFor() == 0 ? (long) (Double.parseDouble(seconds) * 1000) : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
