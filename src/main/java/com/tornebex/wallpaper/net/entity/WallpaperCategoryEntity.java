/*
 * Turns a JSON array of categories into a list of DataEntity items, one per element, in array
 * order. Each item copies four string fields with optString, so a missing key yields an empty
 * string rather than an exception.
 */
package com.tornebex.wallpaper.net.entity;

import com.king.common.proguard.UnProguard;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：分类封装类
 */
public class WallpaperCategoryEntity implements UnProguard {

    public ArrayList<DataEntity> data = new ArrayList<DataEntity>();

    public WallpaperCategoryEntity(JSONArray array) throws JSONException {
        // An element that is not an object makes getJSONObject throw JSONException, which escapes
        // the constructor so no entity is built.
        for (int i = 0; i < array.length(); i++) {
            DataEntity dataEntity = new DataEntity(array.getJSONObject(i));
            data.add(dataEntity);
        }
    }


    /**
     * A nested class with no reference to its outer entity, so an item serializes alone.
     */
    public static class DataEntity implements UnProguard, Serializable {
        public String Id;
        public String name;
        public String icon;
        public String nick;

        public DataEntity() {

        }

        public DataEntity(JSONObject object) {
            Id = object.optString("Id");
            name = object.optString("name");
            icon = object.optString("icon");
            nick = object.optString("nick");
        }
    }

}
