// Stand-in for the video player's listener (the player is a device; see JCVideoViewbyXuan).
package fm.jiecao.jcvideoplayer_lib;

public interface i {
    void onPrepared();

    void onCompletion();

    void onPause();

    void onReset();

    void onError();
}
