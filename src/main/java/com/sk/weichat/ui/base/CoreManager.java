/*
 * Reads the signed-in user, their token and the server address from the private "core" preferences
 * on every call. Each call builds fresh objects and nothing is cached, so writes to the
 * preferences show up on the next call.
 */
package com.sk.weichat.ui.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.sk.weichat.AppConfig;
import com.sk.weichat.R;
import com.sk.weichat.bean.User;
import com.sk.weichat.bean.UserStatus;

/**
 * The signed-in user and the server address, as the sign-in screen left them in the preferences
 * "core" (user_id, access_token, server_url).
 */
public class CoreManager {
    private final SharedPreferences preferences;
    private final String defaultServerUrl;

    public CoreManager(Context context) {
        preferences = context.getSharedPreferences("core", Context.MODE_PRIVATE);
        defaultServerUrl = context.getString(R.string.server_url);
    }

    public User getSelf() {
        // A missing key gives an empty id rather than null, and getSelfStatus does the same for
        // the token.
        return new User(preferences.getString("user_id", ""));
    }

    public UserStatus getSelfStatus() {
        UserStatus status = new UserStatus();
        status.accessToken = preferences.getString("access_token", "");
        return status;
    }

    public AppConfig getConfig() {
        // Falls back to the server_url string resource when no address has been stored.
        return new AppConfig(preferences.getString("server_url", defaultServerUrl));
    }
}
