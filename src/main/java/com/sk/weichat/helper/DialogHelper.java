/*
 * Keeps at most one progress dialog app-wide in a static field; showing one dismisses the earlier
 * one, and dismissing clears the field.
 */
package com.sk.weichat.helper;

import android.app.ProgressDialog;
import android.content.Context;

import com.sk.weichat.R;

public class DialogHelper {
    private static ProgressDialog progressDialog;

    public static void showDefaulteMessageProgressDialog(Context context) {
        // Otherwise a second show would leave the first dialog on screen with nothing to close it.
        dismissProgressDialog();
        progressDialog = ProgressDialog.show(context, null, context.getString(R.string.please_wait));
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
