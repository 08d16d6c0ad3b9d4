/*
 * Reads and writes booleans and ints in one private preferences file named common_prefs.
 */
package com.king.common.util.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so the value can be
        // read right away but may not yet be saved.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
