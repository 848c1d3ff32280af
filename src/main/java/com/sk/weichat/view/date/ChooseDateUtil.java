/*
 * Drops down a popup of six number pickers under an anchor view, one each for year, month, day,
 * hour, minute and second, each starting at the current date or time. The flags show or hide each
 * picker, but all six are always read. The OK button closes the popup and passes the six values as
 * zero-padded strings to the callback.
 */
package com.sk.weichat.view.date;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import java.util.Calendar;
import java.util.Locale;

/**
 * A picker dropped down from a view; the flags say which of year, month, day, hour, minute, second it shows.
 */
public class ChooseDateUtil {
    /**
     * Bounds per field in the order year, month, day, hour, minute, second; years run from 1970 to
     * 2100.
     */
    private static final int[] MIN = {1970, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    public void createDialog(View anchor, Context context, int type, boolean year, boolean month, boolean day,
                             boolean hour, boolean minute, boolean second, ChooseDateInterface chooseDateInterface) {
        Calendar now = Calendar.getInstance();
        // Calendar months start at 0, so one is added to match the 1 to 12 picker.
        int[] current = {now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND)};
        boolean[] shown = {year, month, day, hour, minute, second};
        LinearLayout root = new LinearLayout(context);
        root.setBackgroundColor(Color.WHITE);
        NumberPicker[] pickers = new NumberPicker[6];
        for (int i = 0; i < 6; i++) {
            pickers[i] = new NumberPicker(context);
            pickers[i].setMinValue(MIN[i]);
            pickers[i].setMaxValue(MAX[i]);
            pickers[i].setValue(current[i]);
            // Hidden pickers stay in the layout as GONE and still report their starting values on
            // OK.
            pickers[i].setVisibility(shown[i] ? View.VISIBLE : View.GONE);
            root.addView(pickers[i]);
        }
        Button sure = new Button(context);
        sure.setText(android.R.string.ok);
        root.addView(sure);
        // The true flag makes the popup focusable so the pickers accept input and back closes it.
        PopupWindow popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sure.setOnClickListener(v -> {
            String[] times = new String[6];
            for (int i = 0; i < 6; i++) {
                // %02d pads to two digits, e.g. 5 becomes 05 and 2024 stays 2024.
                times[i] = String.format(Locale.US, "%02d", pickers[i].getValue());
            }
            popupWindow.dismiss();
            chooseDateInterface.sure(times[0], times[1], times[2], times[3], times[4], times[5]);
        });
        popupWindow.showAsDropDown(anchor);
    }
}
