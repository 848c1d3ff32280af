// Stand-in for the video-editing engine's video with the images to draw over it.
package VideoHandle;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    final String path;
    final List<a_2> images = new ArrayList<>();

    public b_2(String path) {
        this.path = path;
    }

    public void a(a_2 image) {
        images.add(image);
    }
}
