package com.king.common.config;

public class CommonConfig {

    /** The channel whose ad switch the app asks for. */
    public static final String AD_SWITCH_CODE = "wallpaper_official";
}
