/*
 * Reports whether every result in a permission answer is granted; an empty array counts as all
 * granted.
 */
package com.tornebex.wallpaper.util;

import android.content.pm.PackageManager;

public class PermissionHelper {

    public static boolean isAllGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
