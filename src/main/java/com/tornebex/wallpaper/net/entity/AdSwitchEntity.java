/*
 * Holds the ad switch response, read through its public fields by name.
 */
package com.tornebex.wallpaper.net.entity;

import com.king.common.proguard.UnProguard;

/**
 * 广告api 接口返回
 */
public class AdSwitchEntity implements UnProguard {
    public int show;
    public String versionname;
}
