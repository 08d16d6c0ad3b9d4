/*
 * Tells the user with a long toast that a permission was refused.
 */
package com.king.common.util.app;

import android.app.Activity;
import android.widget.Toast;

import com.king.common.R;

public class AppHelper {

    public static void onPermissionDenied(Activity activity) {
        Toast.makeText(activity, R.string.common_permission_denied, Toast.LENGTH_LONG).show();
    }
}
