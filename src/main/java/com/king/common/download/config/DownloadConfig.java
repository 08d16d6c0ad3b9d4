package com.king.common.download.config;

import android.os.Environment;

public class DownloadConfig {

    /** Downloads go to the shared pictures folder, which the storage permission lets the app write. */
    public static final String FILE_PREFIX = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/wallpaper/";
}
