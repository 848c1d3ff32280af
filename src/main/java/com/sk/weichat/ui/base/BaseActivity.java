/*
 * Base for the app's screens: creates a CoreManager in onCreate and exposes the stored access
 * token and server configuration through it.
 */
package com.sk.weichat.ui.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sk.weichat.AppConfig;

public class BaseActivity extends AppCompatActivity {
    protected CoreManager coreManager;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // getToken and getAppConfig go through coreManager, so they work only after onCreate has
        // run.
        coreManager = new CoreManager(this);
    }

    public String getToken() {
        return coreManager.getSelfStatus().accessToken;
    }

    public AppConfig getAppConfig() {
        return coreManager.getConfig();
    }
}
