/*
 * Plain record of one wallpaper with two ways in: a positional constructor that restores a saved
 * row, and a JSONObject constructor that reads an API item and leaves the local fields unset. The
 * public fields and their getters and setters read and write the same storage.
 */
package com.tornebex.wallpaper.bean;

import com.king.common.proguard.UnProguard;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One wallpaper, as the API gives it and as table WALLPAPER_DATA_ENTITY keeps it (localId is the
 * local row id; collection and download are 1 when marked).
 */
public class WallpaperDataEntity implements UnProguard, Serializable {

    /**
     * Null until the row is saved; the JSON constructor never sets it.
     */
    public Long localId;
    public String Id;
    public String create_at;
    public String color;
    public String description;
    public int width;
    public int height;
    public String thumb;
    public String small;
    public String url;
    public String author;
    public String icon;
    public String link;
    public String source;
    public String category;
    /**
     * Stays 0 for items built from JSON; only the positional constructor or setCollection sets it.
     */
    public int collection;
    public int download;

    /**
     * Arguments map one for one onto the fields in declaration order; swapping two String
     * arguments still compiles but stores values in the wrong fields.
     */
    public WallpaperDataEntity(Long localId, String Id, String create_at, String color, String description, int width, int height, String thumb, String small, String url, String author, String icon, String link, String source, String category, int collection, int download) {
        this.localId = localId;
        this.Id = Id;
        this.create_at = create_at;
        this.color = color;
        this.description = description;
        this.width = width;
        this.height = height;
        this.thumb = thumb;
        this.small = small;
        this.url = url;
        this.author = author;
        this.icon = icon;
        this.link = link;
        this.source = source;
        this.category = category;
        this.collection = collection;
        this.download = download;
    }

    /**
     * optString gives an empty string and optInt gives 0 for a missing key, so a partial item
     * still builds: {"Id":"a1","width":1080} gives width 1080, height 0 and an empty url.
     */
    public WallpaperDataEntity(JSONObject object) {
        Id = object.optString("Id");
        create_at = object.optString("create_at");
        color = object.optString("color");
        description = object.optString("description");
        width = object.optInt("width");
        height = object.optInt("height");
        thumb = object.optString("thumb");
        small = object.optString("small");
        url = object.optString("url");
        author = object.optString("author");
        icon = object.optString("icon");
        link = object.optString("link");
        source = object.optString("source");
        category = object.optString("category");
    }

    /**
     * The accessors below are plain pass-throughs; setting through them or through the public
     * fields has the same effect.
     */
    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public String getId() {
        return Id;
    }

    /**
     * Takes the API id, not localId; the two are separate keys.
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCollection() {
        return collection;
    }

    /**
     * Any int is stored as given; nothing here limits it to 0 or 1.
     */
    public void setCollection(int collection) {
        this.collection = collection;
    }

    public int getDownload() {
        return download;
    }

    /**
     * Like setCollection, stores the value as given.
     */
    public void setDownload(int download) {
        this.download = download;
    }
}
