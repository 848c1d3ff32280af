/*
 * Fetches the track list with the stored token, then on the main thread shows the track names in a
 * list dialog. Tapping a name prefixes that track's path with the download address and hands the
 * track to the listener. A reply whose code is not 1 shows its message, while network or parse
 * failures show a generic network toast.
 */
package com.sk.weichat.ui.xrce;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.sk.weichat.util.ToastUtil;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.Collections;

import okhttp3.Call;

/**
 * Lists the server's tracks and hands the picked one, its path made whole, to the listener.
 */
public class SelectMusicDialog {
    private final Context context;
    private final OnSelectListener listener;
    private final String token, listUrl, downloadUrl;

    public SelectMusicDialog(Context context, OnSelectListener listener, String token, String listUrl, String downloadUrl) {
        this.context = context;
        this.listener = listener;
        this.token = token;
        this.listUrl = listUrl;
        this.downloadUrl = downloadUrl;
    }

    public void show() {
        // The token goes as the access_token query parameter, and the reply is parsed as an
        // ObjectResult holding an array of MusicInfo.
        HttpUtils.get().url(listUrl).params(Collections.singletonMap("access_token", token)).build()
                .execute(new BaseCallback<MusicInfo[]>(MusicInfo[].class) {
                    @Override
                    public void onResponse(ObjectResult<MusicInfo[]> result) {
                        // Only resultCode 1 counts as success.
                        if (result.resultCode != 1) {
                            ToastUtil.showToast(context, result.resultMsg);
                            return;
                        }
                        // Names and data share indexes, so the dialog's which selects the matching
                        // track.
                        String[] names = new String[result.data.length];
                        for (int i = 0; i < names.length; i++) {
                            names[i] = result.data[i].getName();
                        }
                        new AlertDialog.Builder(context).setItems(names, (dialog, which) -> {
                            MusicInfo musicInfo = result.data[which];
                            // Turns the relative path into a full address under the server's
                            // download/ path before the listener sees it.
                            musicInfo.path = downloadUrl + musicInfo.path;
                            listener.onSelect(musicInfo);
                        }).show();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // BaseCallback posts this to the main thread, so the toast can be shown
                        // directly.
                        ToastUtil.showErrorNet(context);
                    }
                });
    }

    public interface OnSelectListener {
        void onSelect(MusicInfo musicInfo);
    }

    /**
     * Filled from the reply's JSON by field name.
     */
    public static class MusicInfo {
        public String id;
        public String name;
        public String path;

        public String getName() {
            return name;
        }
    }
}
