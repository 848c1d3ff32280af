/*
 * Previews a recorded clip and lets the user rework it before publishing: swap the soundtrack,
 * change playback speed, adjust volume and pick a cover frame. Each edit hands a source path to
 * EpEditor or VideoCompressUtil, whose callbacks post integer codes to the shared handler; the
 * handler hides the wait overlay, replays mCurrPath, chains another step or opens the release
 * screen. mVideoPath is the normal-speed base that speed edits start from, while mCurrPath is the
 * clip shown now and the one that "next" compresses and passes on. Cover frames are extracted
 * once, after the first prepare, and loadCover tracks that extraction. A broadcast with the close
 * action finishes the screen.
 */
package com.sk.weichat.ui.xrce;

import VideoHandle.EpEditor;
import VideoHandle.a_2;
import VideoHandle.b_2;
import VideoHandle.c;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sk.weichat.R;
import com.sk.weichat.helper.AvatarHelper;
import com.sk.weichat.helper.CutoutHelper;
import com.sk.weichat.helper.DialogHelper;
import com.sk.weichat.helper.ImageLoadHelper;
import com.sk.weichat.ui.base.BaseActivity;
import com.sk.weichat.ui.trill.MarqueTextView;
import com.sk.weichat.ui.trill.ReleasexActivity;
import com.sk.weichat.util.AsyncUtils;
import com.sk.weichat.util.DisplayUtil;
import com.sk.weichat.util.FastBlurUtil;
import com.sk.weichat.util.FileUtil;
import com.sk.weichat.util.RecorderUtils;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.util.VideoCompressUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoViewbyXuan;
import fm.jiecao.jcvideoplayer_lib.i;

import java.io.File;

/**
 * x视频编辑页面
 * 配乐、音量、变速、封面
 */
public class PreviewxActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Normal-speed base clip; it starts as the intent's file and is replaced only by a successful
     * soundtrack merge.
     */
    private String mVideoPath;
    /**
     * Path pattern for the extracted frames, set once extraction ends; start() formats it with
     * index 1 to pick the first frame.
     */
    private String mCoverPath;
    private JCVideoViewbyXuan mVideoView;
    private LinearLayout mWaitDialog;
    private TextView mTvLoding;
    /**
     * Hint shown on the overlay, kept so progress messages can print it as "hint N%".
     */
    private String mHitText;
    private String mCurrPath;//当前在编辑的视频路径

    private MarqueTextView mTvBgmName;

    private RelativeLayout mRlTop;
    private RelativeLayout mRlBottom;
    private ImageView mAvatarImg;
    private SelectMusicDialog mSelectDialog;
    private String mCurrBgmId;//列表音乐id
    private String mCurrBgmName;//bgm 列表音乐名 或者原声
    private String mCurrBgmPath;//列表音乐路径
    /**
     * Clip that volume edits read from, so repeated volume changes start from the same source
     * instead of an already adjusted result.
     */
    private String mVolumeSrcPath;//音量调节前的视频路径
    private Xspeedbar mSpeedBar;
    private Xvolumebar mVolumeBar;
    /**
     * Cover the user confirmed in the cover dialog; start() prefers it over any generated frame.
     */
    private String thumbPath;
    private ImageView iv_thumb;
    private SelectCoverDialog coverDialog;
    /**
     * Frame extraction state: 0 before the first prepare, 1016 while frames are being made, 1013
     * once they are ready.
     */
    private int loadCover;
    private Xpreprogressbar progressbar;

    /**
     * Lets another screen close this one by sending the close action; it is registered in
     * broadcast() and unregistered in onDestroy.
     */
    BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CutoutHelper.setWindowOut(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previewx);

        mVideoPath = getIntent().getStringExtra("file_path");
        mCurrBgmName = getIntent().getStringExtra("music_name");
        mCurrBgmId = getIntent().getStringExtra("music_id");
        mCurrPath = mVideoPath;

        File file = new File(mCurrPath);
        if (!file.exists()) {
            Log.e("xuan", "onCreate: 视频文件不存在");
        }
        Log.e("xuan", "onCreate: " + mVideoPath);
        init();
        broadcast();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.b();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the wait overlay is visible, that is while an edit or compression
        // is running.
        if (mWaitDialog.getVisibility() == View.VISIBLE) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call made from onCreate through broadcast().
        unregisterReceiver(closeReceiver);
    }

    private void broadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.swl.wechat.action.colse_trill");
        registerReceiver(closeReceiver, intentFilter);
    }

    private void init() {
        CutoutHelper.initCutoutHolderTop(getWindow(), findViewById(R.id.vCutoutHolder));
        mVideoView = findViewById(R.id.x_video);
        mWaitDialog = findViewById(R.id.ll_loding);
        mTvLoding = findViewById(R.id.tv_loading);
        mRlTop = findViewById(R.id.rl_control_top);
        mRlBottom = findViewById(R.id.rl_control_bottom);
        mSpeedBar = findViewById(R.id.bar_change);
        mTvBgmName = findViewById(R.id.tv_bgname);
        mVolumeBar = findViewById(R.id.bar_volume);
        iv_thumb = findViewById(R.id.iv_thumb);
        iv_thumb.setVisibility(View.GONE);
        progressbar = findViewById(R.id.xpb_pro);
        mVideoView.a(new i() {
            @Override
            public void onPrepared() {
                long duration = mVideoView.getDuration();
                // The progress bar is started through one of two overloads, chosen by the player's
                // a field.
                if (mVideoView.a == 5) {
                    progressbar.play(mVideoView.getDuration());
                } else {
                    progressbar.play(0L, mVideoView.getDuration());
                }
                // Runs only while loadCover is 0; loadCover() sets it to 1016 at once, so later
                // prepares after edits do not start extraction again.
                if (loadCover == 0) {
                    loadCover(mVideoView.b, duration);
                }
            }

            @Override
            public void onCompletion() {
                progressbar.clear();
            }

            @Override
            public void onPause() {
                progressbar.cancelProgressTimer();
            }

            @Override
            public void onReset() {

            }

            @Override
            public void onError() {

            }
        });
        mAvatarImg = findViewById(R.id.iv_disc);
        AvatarHelper.getInstance().displayAvatar(coreManager.getSelf().getUserId(), mAvatarImg, true);
        findViewById(R.id.ll_music).setOnClickListener(this);
        findViewById(R.id.ll_volume).setOnClickListener(this);
        findViewById(R.id.ll_effect).setOnClickListener(this);
        findViewById(R.id.ll_cover).setOnClickListener(this);//封面
        findViewById(R.id.ll_filter).setOnClickListener(this);//滤镜
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.ll_next).setOnClickListener(this);
        mWaitDialog.setOnClickListener(this);
        mVideoView.a(mVideoPath);

        mTvBgmName.setText(TextUtils.isEmpty(mCurrBgmName) ? getString(R.string.Original_Sound) : mCurrBgmName);

        // Each speed bar move maps the position to a rate through Xspeedbar.speedAt and
        // regenerates or reuses the clip for it.
        mSpeedBar.addOnChangeListener(progress -> {
            float speed = Xspeedbar.speedAt(progress);
            Log.e("xuan", "init: 选择速度" + speed);
            changeSpeed(speed);
        });
        mVolumeBar.addOnChangeListener(progress -> {
            // Maps the bar around a midpoint of 50: 50 gives 0, 100 gives (50 / 10) * 3 = 15, 55
            // gives 1.5 which the cast truncates to 1, and 45 gives -1.
            int volume = (int) (((progress - 50) / 10.0f) * 3);
            Log.e("xuan", "选择音量 Volume: " + volume);
            changeVolume(volume);
        });

        mSelectDialog = new SelectMusicDialog(this, musicInfo -> {
            // Picking the track that is already applied does nothing, so no merge job runs for it.
            if (!musicInfo.path.equals(mCurrBgmPath)) {
                mCurrBgmPath = musicInfo.path;
                mCurrBgmId = musicInfo.id;
                mCurrBgmName = musicInfo.getName();
                mTvBgmName.setText(musicInfo.getName() + "  " + musicInfo.getName() + "   " + musicInfo.getName());
                changeMusic(mCurrBgmPath);
            }
        }, getToken(), getAppConfig().GET_MUSIC_LIST, getAppConfig().downloadUrl);


        coverDialog = new SelectCoverDialog(this, new Xcoverbar.OnChangeListener() {
            @Override
            public void change(String path) {
                // While browsing frames, each candidate is drawn into iv_thumb over the video.
                ImageLoadHelper.showImage(PreviewxActivity.this, path, iv_thumb);
            }

            @Override
            public void confirm(String path) {
                // The confirmed frame becomes the cover handed to the release screen; cancel
                // leaves thumbPath unchanged.
                thumbPath = path;
                Log.e("xuan", "init: 选择封面" + path);
                iv_thumb.setVisibility(View.GONE);
                mVideoView.a("");
            }

            @Override
            public void cancel() {
                iv_thumb.setVisibility(View.GONE);
                mVideoView.a("");
            }
        });
        // Both bars start hidden; the volume and speed buttons show one at a time.
        mVolumeBar.setVisibility(View.GONE);
        mSpeedBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_music://bgm 配乐
                mSelectDialog.show();
                break;
            case R.id.ll_volume://音量调节
                mSpeedBar.setVisibility(View.GONE);
                mVolumeBar.setVisibility(mVolumeBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.ll_effect://视频倍速
                mVolumeBar.setVisibility(View.GONE);
                mSpeedBar.setVisibility(mSpeedBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.ll_cover:
                // The cover dialog opens only once frames are ready (1013); while they are still
                // being made (1016) a hint is shown, and before the first prepare (0) nothing
                // happens.
                if (loadCover == 1013) {
                    coverDialog.show(mCoverPath);
                    mVideoView.a();
                    iv_thumb.setVisibility(View.VISIBLE);
                } else if (loadCover == 1016) {
                    ToastUtil.showToast(mContext, getString(R.string.tip_load_cover));
                }
                break;
            case R.id.ll_filter://滤镜
                showToast(getString(R.string.tip_functional_development));
                break;
            case R.id.ll_next:
                compressVideo();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * 加载视频帧
     */
    private void loadCover(String inPath, long duration) {
        // Marked as in progress before the job starts, so the cover button shows the loading hint
        // until frames exist.
        loadCover = 1016;
        String thumbFolder = RecorderUtils.getThumb(inPath);
        String coverPath = RecorderUtils.getThumbPath(inPath);//封面输出路径
        // Asks for 8 frames over the clip, with the duration divided by 1000, e.g. 8000 becomes
        // 8.0.
        String cmd = RecorderUtils.ffmpegFindThumbMultipleCmd(inPath, coverPath, duration / 1000f, 8);
        EpEditor.a(cmd, duration, new c() {

            @Override
            public void onSuccess() {
                //获取成功 滚动帧
                mCoverPath = coverPath;
                mVideoView.a = 0;
                // Posted to the handler, because the frame views and dialog must be touched on the
                // main thread.
                handler.sendEmptyMessage(1013);
                Log.e("xuan", "FFmpeg_EpMedia:封面 获取成功" + coverPath);
            }

            @Override
            public void onFailure() {
                //失败 自己获取；
                Log.e("xuan", "FFmpeg_EpMedia:封面 获取失败--->" + mVideoView.getDuration());
                // Fallback extraction runs off the main thread with MediaMetadataRetriever, saving
                // 8 frames numbered 1 to 8 into the thumb folder.
                AsyncUtils.doAsync(this, it -> {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(inPath);
                    for (int i = 0; i < 8; i++) {
                        // The frame time is duration / (8 - i) milliseconds, times 1000 for the
                        // microseconds getFrameAtTime expects: for an 8000 ms clip, i = 0 gives
                        // 1000 ms and i = 7 gives 8000 ms.
                        Bitmap thumbnail = retriever.getFrameAtTime(mVideoView.getDuration() / (8 - i) * 1000);
                        FileUtil.saveFileByBitmap(thumbnail, thumbFolder, RecorderUtils.getThumbPath(inPath, i + 1));
                        if (i == 7) {
                            retriever.release();
                        }
                    }
                    // Frames from this path use the same coverPath pattern as the successful
                    // branch, so start() and the dialog read them the same way.
                    mCoverPath = coverPath;
                    mVideoView.a = 0;
                    handler.sendEmptyMessage(1013);
                    Log.e("xuan", "FFmpeg_EpMedia:封面 获取成功" + coverPath);
                });
            }

            @Override
            public void onProgress(float pro) {
                Log.e("xuan", "FFmpeg_EpMedia:封面中");
            }
        });
    }

    /**
     * Compresses the current clip before publishing; success and failure both end in start(),
     * which on failure gets the uncompressed mCurrPath.
     */
    private void compressVideo() {
        showWaitDialog(true, getString(R.string.compressed));
        String outfilePath = RecorderUtils.getVideoFileByTime(); //输出地址
        String cmd = RecorderUtils.ffmpegComprerssCmd(mCurrPath, outfilePath); //压缩
        VideoCompressUtil.exec(cmd, Jni.c.a(mCurrPath), new c() {
            @Override
            public void onSuccess() {
                // mCurrPath switches to the compressed file before 1003 is posted, so the handler
                // opens the release screen with it.
                mCurrPath = outfilePath;
                handler.sendEmptyMessage(1003);
            }

            @Override
            public void onFailure() {
                handler.sendEmptyMessage(1004);
            }

            @Override
            public void onProgress(float progress) {
                int pro = Math.round(progress * 100);
                // Only values below 100 are posted as progress; the finished state comes from the
                // 1003 or 1004 message.
                if (pro < 100) {
                    handler.sendEmptyMessage(pro);
                }
                Log.e("xuan", "onProgress: 压缩中" + pro);
            }
        });
    }

    /**
     * 更改音乐
     *
     * @param path bgmPath
     */
    private void changeMusic(String path) {
        showWaitDialog(true, getString(R.string.modified));
        String outfilePath = RecorderUtils.getVideoFileByTime(); //合并输出地址
        // Merges the chosen soundtrack onto the normal-speed clip. On success both paths point at
        // the result, so later speed changes start from the merged video.
        EpEditor.a(mVideoPath, path, outfilePath, 0f, 1f, new c() {
            @Override
            public void onSuccess() {
                mCurrPath = outfilePath;
                mVideoPath = mCurrPath;
                mVideoView.a = 0;
                handler.sendEmptyMessage(1001);
            }

            @Override
            public void onFailure() {
                handler.sendEmptyMessage(1002);
            }

            @Override
            public void onProgress(float progress) {
                // Progress is clamped to 0 to 100, so a progress message cannot share a value with
                // the 1001 and higher result codes in the handler.
                int pro = Math.round(progress * 100);
                pro = Math.min(pro, 100);
                pro = Math.max(pro, 0);
                handler.sendEmptyMessage(pro);
            }

        });
    }

    private void changeSpeed(float speed) {
        // Normal speed needs no job: mCurrPath goes back to the base clip and 1005 hides the
        // overlay and replays it.
        if (speed == 1.0f) {
            mCurrPath = mVideoPath;
            mVideoView.a = 0;
            handler.sendEmptyMessage(1005);
            return;
        }
        // The output name is derived from the base path and the rate, so each rate's clip is made
        // once and reused on later selections.
        File file = new File(RecorderUtils.changeFileNameBySpeed(mVideoPath, speed));
        // Set before the job starts, so the 1005 message from onSuccess replays the new file;
        // onFailure resets it to the base clip.
        mCurrPath = file.getAbsolutePath();
        if (file.exists()) {
            mVideoView.a = 0;
            mVideoView.a(file.getAbsolutePath());
            return;
        }
        showWaitDialog(true, getString(R.string.modified));
        // Speed changes always start from mVideoPath, so rates do not compound: 2x followed by
        // 0.5x yields 0.5x of the base, not 1x.
        EpEditor.a(mVideoPath, file.getAbsolutePath(), speed, EpEditor.PTS.ALL, new c() {
            @Override
            public void onSuccess() {
                mVideoView.a = 0;
                handler.sendEmptyMessage(1005);
            }

            @Override
            public void onFailure() {
                mCurrPath = mVideoPath;
                handler.sendEmptyMessage(1006);
            }

            @Override
            public void onProgress(float progress) {
                int pro = Math.round(progress * 100);
                if (pro <= 100) {
                    handler.sendEmptyMessage(pro);
                }
            }
        });
    }

    private void changeVolume(int volume) {
        showWaitDialog(true, getString(R.string.modified));
        // The player's b() is called before the job, as onPause() and start() also do.
        mVideoView.b();
        // Volume is applied to mCurrPath as it was before any volume change, so it builds on the
        // current speed and soundtrack result and levels do not add up.
        if (mVolumeSrcPath == null || !mCurrPath.equals(RecorderUtils.changeFileName(mVolumeSrcPath, "vol"))) {
            mVolumeSrcPath = mCurrPath;
        }
        String outfilePath = RecorderUtils.changeFileName(mVolumeSrcPath, "vol");
        String cmd = RecorderUtils.ffmpegVolumeCmd(mVolumeSrcPath, outfilePath, volume);
        VideoCompressUtil.exec(cmd, Jni.c.a(mVolumeSrcPath), new c() {
            @Override
            public void onSuccess() {
                // Only a successful job moves mCurrPath to the adjusted file; on failure the
                // previous clip stays current.
                mCurrPath = outfilePath;
                mVideoView.a = 0;
                handler.sendEmptyMessage(1009);
                Log.e("xuan", "onProgress: 修改声音成功" + outfilePath);
            }

            @Override
            public void onFailure() {
                handler.sendEmptyMessage(1010);
                Log.e("xuan", "onProgress: 修改声音失败");
            }

            @Override
            public void onProgress(float progress) {
                int pro = Math.round(progress * 100);
                pro = Math.min(pro, 100);
                pro = Math.max(pro, 0);
                handler.sendEmptyMessage(pro);
            }
        });
    }

    /**
     * Puts the app icon, drawn to a bitmap and saved as a file, over the given video as a logo,
     * then posts 1017 or 1018; both lead to start().
     */
    private void appendWatermark(String watermarkPath) {
        DialogHelper.showDefaulteMessageProgressDialog(mContext);
        String outfilePath = RecorderUtils.changeFileName(mVideoPath, "waterMark");

        b_2 video = new b_2(watermarkPath);
        Bitmap logo = FastBlurUtil.drawableToBitmap(getResources().getDrawable(R.mipmap.icon));
        // 水印位置与大小，暂时写死
        a_2 logoImg = new a_2(FileUtil.getDesignationFilePath("app_logo", logo), DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 20), DisplayUtil.dip2px(mContext, 20), false);
        video.a(logoImg);

        EpEditor.a(video, new EpEditor.a_2(outfilePath), new c() {
            @Override
            public void onSuccess() {
                DialogHelper.dismissProgressDialog();
                // Only success moves mCurrPath to the watermarked file, so 1018 publishes the clip
                // without the logo.
                mCurrPath = outfilePath;
                handler.sendEmptyMessage(1017);
            }

            @Override
            public void onFailure() {
                DialogHelper.dismissProgressDialog();
                handler.sendEmptyMessage(1018);
            }

            @Override
            public void onProgress(float progress) {
            }
        });
    }

    /**
     * 进入发表的页面
     */
    private void start(String path) {
        mVideoView.b();
        mVideoView.c();
        // Cover choice order: a confirmed frame, then the first extracted frame, then a thumbnail
        // RecorderUtils saves from the clip itself.
        if (TextUtils.isEmpty(thumbPath)) {
            if (TextUtils.isEmpty(mCoverPath)) {
                thumbPath = RecorderUtils.saveThumbByStrote(path);
            } else {
                thumbPath = String.format(mCoverPath, 1);
            }
        }
        Intent intent = new Intent(this, ReleasexActivity.class);
        // The length is read before finish(), from the player's current clip.
        long duration = mVideoView.getDuration();
        intent.putExtra("video_path", path);
        intent.putExtra("video_length", duration);
        intent.putExtra("video_thumb", thumbPath);
        // The music id is passed on only when it is set: from the starting intent, or the track
        // picked from the list.
        if (!TextUtils.isEmpty(mCurrBgmId)) {//配乐
            intent.putExtra("music_id", mCurrBgmId);
        }
        startActivity(intent);
        // This screen closes once the release screen is started, so Back from there does not come
        // back to the editor.
        finish();
    }

    public void showWaitDialog(boolean show, String hitText) {
        // INVISIBLE rather than GONE keeps the overlay's place in the layout; while it is visible,
        // Back is ignored.
        mWaitDialog.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        if (show) {
            this.mHitText = hitText;
            // Every job starts its display at 0% with the new hint; later progress messages
            // replace this text.
            mTvLoding.setText(hitText + " 0%");
        } else {
            mTvLoding.setText("");
        }
    }

    /**
     * Built during construction on the main thread, so it runs on the main looper and job
     * callbacks from other threads can update views through it. Values 0 to 100 are progress, 1001
     * and above are results.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1013:
                    // The first 1013 only marks frames as ready; the dialog opens from this
                    // message only when frames were already marked ready.
                    if (loadCover == 1013) {
                        coverDialog.show(mCoverPath);
                        mVideoView.a();
                        iv_thumb.setVisibility(View.VISIBLE);
                    }
                    //封面已加载
                    loadCover = 1013;
                    break;
                case 1003:
                    Log.e("xuan", "压缩成功" + mCurrPath);
                    showWaitDialog(false, "");
                    // Compression result: the overlay is hidden and the release screen opens with
                    // the compressed clip.
                    start(mCurrPath);
                    break;
                case 1004:
                    Log.e("xuan", "压缩失败" + mCurrPath);
                    showWaitDialog(false, "");
                    showToast(getString(R.string.compre_failure));
                    start(mCurrPath);
                    break;
                case 1001:
                    // The merged clip is at normal speed; the speed bar's rate is made from it.
                    changeSpeed(Xspeedbar.speedAt(mSpeedBar.getProgress()));
                    break;
                case 1005:
                // A finished speed or volume edit hides the overlay and replays the updated clip;
                // the speed branch also lands here when the merge is followed by a 1.0 rate.
                case 1009:
                    showWaitDialog(false, "");
                    mVideoView.a(mCurrPath);
                    break;
                case 1002:
                case 1006:
                // Failed music, speed or volume edits: the overlay is hidden, a toast is shown and
                // mCurrPath keeps its previous clip, apart from speed, which goes back to the base
                // clip.
                case 1010:
                    showWaitDialog(false, "");
                    showToast(getString(R.string.edit_failed));
                    mTvLoding.setText(mHitText + " " + msg.what + "%");
                    break;
                case 1014:
                    findViewById(R.id.ll_cover).setVisibility(View.GONE);
                    break;
                case 1017:
                    Log.e("xuan", "添加水印成功" + mCurrPath);
                    start(mCurrPath);
                    break;
                case 1018:
                    Log.e("xuan", "添加水印失败" + mCurrPath);
                    start(mCurrPath);
                    break;
                default:
                    // Any other value is a progress percentage from a running job, shown after the
                    // saved hint.
                    mTvLoding.setText(mHitText + " " + msg.what + "%");
            }
            // Returning false lets the Handler also run its own handleMessage, which is not
            // overridden here.
            return false;
        }
    });

    public void showToast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }


}
