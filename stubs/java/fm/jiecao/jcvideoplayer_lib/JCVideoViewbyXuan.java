// Stand-in for the video player, a device: a plain view that keeps the clip and its state and
// tells its listener; nothing is decoded or shown. The duration is the clip's real one.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class JCVideoViewbyXuan extends View {
    /** State: 0 stopped, 2 playing, 5 paused. */
    public int a;
    /** The clip's path. */
    public String b;
    private i listener;
    private long duration;

    public JCVideoViewbyXuan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(i listener) {
        this.listener = listener;
    }

    /** Plays the clip at path, or goes on with the current one when path is empty. */
    public void a(String path) {
        if (!path.isEmpty()) {
            b = path;
            duration = Jni.c.a(path);
        }
        listener.onPrepared();
        a = 2;
    }

    public void a() {
        a = 5;
        listener.onPause();
    }

    public void b() {
        a();
    }

    public void c() {
        a = 0;
        listener.onReset();
    }

    public long getDuration() {
        return duration;
    }
}
