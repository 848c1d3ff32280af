// Stand-in for the video-editing engine's overlay image: a picture drawn at x, y in width x height.
package VideoHandle;

public class a_2 {
    final String path;
    final int x, y, width, height;

    public a_2(String path, int x, int y, int width, int height, boolean b) {
        this.path = path;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
