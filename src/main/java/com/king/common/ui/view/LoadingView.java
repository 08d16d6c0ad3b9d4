/*
 * Frame view with one full-size text that reports loading or an error; curState decides whether a
 * tap reloads.
 */
package com.king.common.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.king.common.R;

/**
 * Shows loading from the start. setErrorState shows the message and a tap to reload;
 * setCurState(STATE_CONTENT) hands over to the content at once.
 */
public abstract class LoadingView extends FrameLayout {

    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_CONTENT = 4;

    private final TextView stateText;
    private int curState;

    public LoadingView(Context context) {
        super(context);
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stateText.setOnClickListener(v -> {
            if (curState == STATE_ERROR) {
                // Loading is shown before onReload, so a reload that fails at once still ends on
                // its error text.
                setCurState(STATE_LOADING);
                onReload();
            }
        });
        // Starting in loading calls neither abstract method, so subclass code is not reached
        // before its own constructor runs.
        setCurState(STATE_LOADING);
    }

    public abstract void onReload();

    public abstract void onShowContent();

    public void setErrorState(String message) {
        curState = STATE_ERROR;
        // The message fills the format of common_load_error.
        stateText.setText(getContext().getString(R.string.common_load_error, message));
    }

    public void setCurState(int state) {
        curState = state;
        if (state == STATE_LOADING) {
            stateText.setText(R.string.common_loading);
        } else if (state == STATE_CONTENT) {
            onShowContent();
        }
    }

}
