/*
 * Builds a bottom dialog with the cover-frame strip above confirm and cancel buttons, all
 * reporting to one listener. Frame taps go to change, confirm passes the last tapped frame's path,
 * and the cancel button or back goes to cancel.
 */
package com.sk.weichat.ui.xrce;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The cover picker: the frame strip, confirm and cancel.
 */
public class SelectCoverDialog extends Dialog {
    private final Xcoverbar coverbar;

    public SelectCoverDialog(Context context, Xcoverbar.OnChangeListener listener) {
        super(context);
        coverbar = new Xcoverbar(context, listener);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            dismiss();
            // coverbar.path is null if no frame was tapped since the last show.
            listener.confirm(coverbar.path);
        });
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> cancel());
        // Routes the cancel button and back presses through this single listener call.
        setOnCancelListener(dialog -> listener.cancel());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(coverbar);
        root.addView(confirm);
        root.addView(cancel);
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setDimAmount(0);
    }

    /**
     * pattern is a format string with one %d; setFrames clears the earlier choice before the
     * dialog appears.
     */
    public void show(String pattern) {
        coverbar.setFrames(pattern);
        show();
    }
}
