/*
 * Builds a user's avatar address on the configured server's download path and hands it to the
 * background image loader, with callers going through the single shared instance.
 */
package com.sk.weichat.helper;

import android.widget.ImageView;

import com.sk.weichat.ui.base.CoreManager;

public class AvatarHelper {
    private static final AvatarHelper instance = new AvatarHelper();

    public static AvatarHelper getInstance() {
        return instance;
    }

    /** Shows the user's avatar from the file server. */
    public void displayAvatar(String userId, ImageView imageView, boolean isThumb) {
        // A new CoreManager on each call rereads the stored server address.
        String downloadUrl = new CoreManager(imageView.getContext()).getConfig().downloadUrl;
        ImageLoadHelper.showImage(imageView.getContext(), downloadUrl + "avatar/" + userId + ".png", imageView);
    }
}
