// Stand-in for the video-editing engine's listener (the engine is not served; see EpEditor).
package VideoHandle;

public interface c {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
