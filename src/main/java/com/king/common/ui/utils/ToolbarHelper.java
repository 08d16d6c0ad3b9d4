package com.king.common.ui.utils;

import android.app.Activity;
import android.widget.TextView;

import com.king.common.R;

/**
 * Sets the title of the toolbar that the screen's layout holds.
 */
public class ToolbarHelper {

    public static void setTitle(Activity activity, String title) {
        ((TextView) activity.findViewById(R.id.toolbar_title)).setText(title);
    }

    public static void setTitle(Activity activity, int titleRes) {
        setTitle(activity, activity.getString(titleRes));
    }
}
