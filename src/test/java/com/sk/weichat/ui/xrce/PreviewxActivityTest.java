/*
 * Drives the video-editing preview page against a real two-second clip made by ffmpeg, a local
 * server that lists music tracks, and a player view that only records the clip it was last given.
 * Each test opens a fresh copy of the clip, because the page writes its thumbnails and edited
 * files next to that copy. The edits are checked from outside: the path the player holds, the
 * hidden loading view, and ffmpeg's measurements of the result. Publishing is checked through the
 * Intent the page starts. The tests cover track merging, volume, speed, cover choice, compression
 * failure and closing the page.
 */
package com.sk.weichat.ui.xrce;

import static com.sk.weichat.StubServerHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sk.weichat.R;
import com.sk.weichat.StubServerHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fm.jiecao.jcvideoplayer_lib.JCVideoViewbyXuan;

@RunWith(RobolectricTestRunner.class)
public class PreviewxActivityTest {
    private static Process server;
    private static File clip;
    private PreviewxActivity activity;
    private JCVideoViewbyXuan player;

    @BeforeClass
    public static void makeClipAndStartServer() throws Exception {
        clip = new File(Files.createTempDirectory("clip").toFile(), "clip.mp4");
        // A 160x120 test pattern with a 440 Hz tone scaled to 0.1, so a louder mix or a raised
        // volume shows up as a measurable gain in dB; waitFor blocks until the file is written.
        new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=d=2:s=160x120", "-f", "lavfi", "-i",
                "sine=f=440:d=2,volume=0.1", clip.getPath()).inheritIO().start().waitFor();
        // The music list comes from the music folder under this data folder.
        server = StubServerHelper.start(new File("stubs/server/data"));
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    private String open(Intent extras) throws Exception {
        // A per-test copy keeps files derived from the clip, such as clip_thumb/8.jpg or the
        // _vol.mp4 output, from leaking between tests.
        File copy = new File(Files.createTempDirectory("edit").toFile(), "clip.mp4");
        Files.copy(clip.toPath(), copy.toPath());
        StubServerHelper.signIn("token", StubServerHelper.serverUrl);
        // file_path is added to the caller's Intent, so a test can also pass music_name and
        // music_id.
        activity = Robolectric.buildActivity(PreviewxActivity.class, extras.putExtra("file_path", copy.getPath())).setup().get();
        player = activity.findViewById(R.id.x_video);
        return copy.getPath();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void waitForPlaying(String what) throws Exception {
        // Playback of an edit is judged finished when the player's path (field b) ends with the
        // expected suffix and the loading view is no longer visible.
        waitFor(what, () -> player.b.endsWith(what) && view(R.id.ll_loding).getVisibility() != View.VISIBLE);
    }

    private String bgName() {
        return ((TextView) view(R.id.tv_bgname)).getText().toString();
    }

    /**
     * Mimics a drag: start, set, stop, so that handlers tied to the end of a drag see the new
     * progress.
     */
    private static void letGo(Xvolumebar bar, int progress) {
        bar.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        bar.onStopTrackingTouch(bar);
    }

    private static double meanVolume(String video) throws Exception {
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-i", video, "-af", "volumedetect", "-f", "null", "-").start();
        // volumedetect prints its summary on stderr as "mean_volume: -20.5 dB"; the number is
        // parsed from there.
        Matcher matcher = Pattern.compile("mean_volume: (\\S+) dB").matcher(new String(ffmpeg.getErrorStream().readAllBytes()));
        assertTrue(matcher.find());
        return Double.parseDouble(matcher.group(1));
    }

    /** Taps 封面 until the frames are ready, picks frame 3 and returns the picker. */
    private ViewGroup pickThirdFrame() throws Exception {
        waitFor("cover frames", () -> {
            view(R.id.ll_cover).performClick();
            return ShadowDialog.getLatestDialog() instanceof SelectCoverDialog;
        });
        // The dialog's root child is the picker; its child 0 is the row of frames, and index 2 is
        // the third frame. Callers then click child 1 of the picker to confirm or child 2 to
        // cancel.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        waitFor("preview", () -> ((ImageView) view(R.id.iv_thumb)).getDrawable() != null);
        assertEquals(View.VISIBLE, view(R.id.iv_thumb).getVisibility());
        return picker;
    }

    private void pickTrack() throws Exception {
        view(R.id.ll_music).performClick();
        // Item 0 is the first track, because the server sorts the file names.
        waitFor("track list", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
    }

    private Intent publish() throws Exception {
        view(R.id.ll_next).performClick();
        // Waits until the page starts another activity, then takes that Intent off the queue.
        waitFor("publish page", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensPlayingWithOriginalSoundAvatarAndFrames() throws Exception {
        String path = open(new Intent());
        assertEquals(path, player.b);
        // The progress bar's maximum follows the clip's length, 2000 ms within 100 ms.
        assertEquals(2000, ((Xpreprogressbar) view(R.id.xpb_pro)).getMax(), 100);
        assertEquals("原声", bgName());
        waitFor("avatar", () -> ((ImageView) view(R.id.iv_disc)).getDrawable() != null);
        // Thumbnails are numbered from 1, so 8.jpg is the last of the eight frames.
        waitFor("8 frames", () -> new File(path.replace(".mp4", "_thumb/8.jpg")).exists());
    }

    @Test
    public void pickedTrackIsMergedAndPlayed() throws Exception {
        String path = open(new Intent());
        pickTrack();
        assertTrue(bgName().startsWith("bell"));
        waitForPlaying(".mp4");
        assertNotEquals(path, player.b);
        // Mixing in the track must make the sound more than 6 dB louder than the quiet original.
        assertTrue(meanVolume(player.b) > meanVolume(path) + 6);
    }

    @Test
    public void volumeBarReencodesTheSoundAtItsLevel() throws Exception {
        String path = open(new Intent());
        view(R.id.ll_volume).performClick();
        assertEquals(View.VISIBLE, view(R.id.bar_volume).getVisibility());
        Xvolumebar bar = activity.findViewById(R.id.bar_volume);
        // Progress 80 is expected about 9 dB above the original, and progress 60 about 3 dB above
        // it, each within 1.5 dB.
        letGo(bar, 80);
        waitForPlaying("_vol.mp4");
        assertEquals(meanVolume(path) + 9, meanVolume(player.b), 1.5);
        letGo(bar, 60);
        waitForPlaying("_vol.mp4");
        assertEquals(meanVolume(path) + 3, meanVolume(player.b), 1.5);
    }

    @Test
    public void speedBarMakesOrReusesThatSpeedsFile() throws Exception {
        String path = open(new Intent());
        view(R.id.ll_effect).performClick();
        Xspeedbar bar = activity.findViewById(R.id.bar_change);
        // Progress 4 selects speed 1.5, so 2000 ms plays in about 2000 / 1.5 = 1333 ms; progress 2
        // returns to the original file.
        letGo(bar, 4);
        waitForPlaying("_speed1.5.mp4");
        assertEquals(1333, player.getDuration(), 150);
        letGo(bar, 2);
        waitForPlaying(path);
        // Returning to 1.5 reuses the file that already exists, so the player switches at once and
        // the loading view never shows.
        letGo(bar, 4);
        assertTrue(player.b.endsWith("_speed1.5.mp4"));
        assertNotEquals(View.VISIBLE, view(R.id.ll_loding).getVisibility());
        pickTrack();
        // After a track is picked, the page builds a 1.5-speed file again from the new sound
        // before it plays.
        waitForPlaying("_speed1.5.mp4");
        letGo(bar, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2000, player.getDuration(), 150);
    }

    @Test
    public void nextCompressesAndPublishesWithoutTheCancelledCover() throws Exception {
        String path = open(new Intent().putExtra("music_name", "bell").putExtra("music_id", "7"));
        assertEquals("bell", bgName());
        // Child 2 cancels the chosen cover, so the preview hides and publishing falls back to
        // frame 1.
        pickThirdFrame().getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view(R.id.iv_thumb).getVisibility());
        Intent publish = publish();
        assertNotEquals(path, publish.getStringExtra("video_path"));
        assertTrue(new File(publish.getStringExtra("video_path")).length() > 0);
        // The compressed copy keeps the clip's two-second length.
        assertEquals(2000, publish.getLongExtra("video_length", 0), 100);
        assertTrue(publish.getStringExtra("video_thumb").endsWith("_thumb/1.jpg"));
        assertEquals("7", publish.getStringExtra("music_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmedCoverIsPublishedEvenWhenCompressionFails() throws Exception {
        String path = open(new Intent());
        // Child 1 confirms frame 3, and the player is left in state 2, which the player view uses
        // for playing.
        pickThirdFrame().getChildAt(1).performClick();
        assertEquals(2, player.a);
        File videoFolder = new File(Environment.getExternalStorageDirectory(), "weichat/video");
        videoFolder.getParentFile().mkdirs();
        // A plain file where the weichat/video folder belongs means that folder cannot be created,
        // so compression fails and the original path is published with the confirmed cover.
        videoFolder.createNewFile();
        Intent publish = publish();
        assertTrue(ShadowToast.showedToast("压缩失败"));
        assertEquals(path, publish.getStringExtra("video_path"));
        assertTrue(publish.getStringExtra("video_thumb").endsWith("_thumb/3.jpg"));
    }

    @Test
    public void filterBackAndCloseBroadcast() throws Exception {
        open(new Intent());
        view(R.id.ll_filter).performClick();
        assertTrue(ShadowToast.showedToast("功能开发中"));
        // While the wait dialog is showing, back does not finish the page; once the dialog is
        // hidden, it does.
        activity.showWaitDialog(true, "修改中");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.showWaitDialog(false, "");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        open(new Intent());
        // The page also finishes when it receives this broadcast action.
        activity.sendBroadcast(new Intent("com.swl.wechat.action.colse_trill"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
