/*
 * Holds one ad type response: several identifiers plus the ad type, read through public fields.
 */
package com.tornebex.wallpaper.net.entity;

import com.king.common.proguard.UnProguard;

/**
 * 广告api 接口返回
 */
public class AdTypeEntity implements UnProguard {

    public String advId; // 广告id
    public String pid;
    public String selfId;
    public String appId;
    public String adType; // 广告类型
}
