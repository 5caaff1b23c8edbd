/*
 * Stand-in for the LoadingButton library (com.dx.dxloadingbutton.lib), which no registry here
 * serves: a plain button with the four states the parking screen drives (idle, loading, success,
 * failed). Each state changes the text and background colour; reset() brings back the label and
 * background that the button had when it was inflated.
 */
package com.dx.dxloadingbutton.lib;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class LoadingButton extends AppCompatButton {

    private static final int COLOR_LOADING = Color.parseColor("#9E9E9E");
    private static final int COLOR_SUCCESS = Color.parseColor("#2E7D32");
    private static final int COLOR_FAILED = Color.parseColor("#C62828");

    private CharSequence mLabel;
    private Drawable mIdleBackground;
    private ColorStateList mIdleTextColors;

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        keepIdleLook();
    }

    private void keepIdleLook() {
        mLabel = getText();
        mIdleBackground = getBackground();
        mIdleTextColors = getTextColors();
    }

    /**
     * Disabled, grey, with the label followed by an ellipsis until one of the end states is set.
     * The end states keep the enabled flag as it is: the caller decides when a retry is allowed.
     */
    public void startLoading() {
        setEnabled(false);
        setBackgroundColor(COLOR_LOADING);
        setTextColor(Color.WHITE);
        setText(mLabel + "…");
    }

    public void loadingSuccessful() {
        setBackgroundColor(COLOR_SUCCESS);
        setTextColor(Color.WHITE);
        setText(mLabel);
    }

    public void loadingFailed() {
        setBackgroundColor(COLOR_FAILED);
        setTextColor(Color.WHITE);
        setText(mLabel);
    }

    public void reset() {
        setEnabled(true);
        setBackground(mIdleBackground);
        setTextColor(mIdleTextColors);
        setText(mLabel);
    }
}
