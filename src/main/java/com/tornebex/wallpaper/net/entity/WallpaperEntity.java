/*
 * Parses one page of wallpapers from a JSON array into data, and marks the page as the last one
 * when the array is empty. getDataList exposes that same list to the paging base class.
 */
package com.tornebex.wallpaper.net.entity;

import com.tornebex.wallpaper.bean.WallpaperDataEntity;
import com.king.common.base.paging.PageResult;
import com.king.common.proguard.UnProguard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 描述：分页，全部图片封装类
 */
public class WallpaperEntity extends PageResult implements UnProguard {

    public ArrayList<WallpaperDataEntity> data = new ArrayList<>();

    public WallpaperEntity() {

    }

    public WallpaperEntity(JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            WallpaperDataEntity wallpapersEntity = new WallpaperDataEntity(array.getJSONObject(i));
            data.add(wallpapersEntity);
        }

        // An empty page is the only end-of-list signal this entity sets itself; load-more copies
        // this flag onto the list it extends.
        if (data.size() == 0) {
            atLastPage = true;
        }
    }

    @Override
    public List getDataList() {
        return data;
    }
}
