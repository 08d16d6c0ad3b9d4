/*
 * Opens the wallpaper database once for the process and keeps one DAO session over its writable
 * database, and every query and write here runs through it. A collected or downloaded wallpaper is
 * a row with 1 in its Collection or Download column. Rows are looked up by wallpaper id, and the
 * caller chooses between insert and update.
 */
package com.tornebex.wallpaper.data.db;

import android.content.Context;

import com.tornebex.wallpaper.bean.WallpaperDataDaoMaster;
import com.tornebex.wallpaper.bean.WallpaperDataEntity;
import com.tornebex.wallpaper.bean.WallpaperDataEntityDao;

import java.util.List;

/**
 * The wallpaper table, opened once per process.
 */
public class WallpaperDbHelper {

    private static final String DB_NAME = "wallpaper.db";

    private static volatile WallpaperDbHelper instance;

    private final WallpaperDataEntityDao dao;

    private WallpaperDbHelper(Context context) {
        WallpaperDataDaoMaster.WallpaperDataOpenHelper helper = new WallpaperDataDaoMaster.WallpaperDataOpenHelper(context, DB_NAME, null) {
        };
        dao = new WallpaperDataDaoMaster(helper.getWritableDb()).newSession().getWallpaperDataEntityDao();
    }

    /**
     * Double-checked locking on a volatile field builds the helper only once. It is built from the
     * application context rather than the caller's, so the singleton does not tie itself to an
     * activity.
     */
    public static WallpaperDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (WallpaperDbHelper.class) {
                if (instance == null) {
                    instance = new WallpaperDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public List<WallpaperDataEntity> getCollected() {
        return dao.queryBuilder().where(WallpaperDataEntityDao.Properties.Collection.eq(1)).list();
    }

    public List<WallpaperDataEntity> getDownloaded() {
        return dao.queryBuilder().where(WallpaperDataEntityDao.Properties.Download.eq(1)).list();
    }

    public WallpaperDataEntity queryById(String id) {
        // Returns the first row with this wallpaper id; limit(1) means a repeated id gives one row
        // rather than several.
        return dao.queryBuilder().where(WallpaperDataEntityDao.Properties.WallpaperId.eq(id)).limit(1).unique();
    }

    public void insert(WallpaperDataEntity entity) {
        dao.insert(entity);
    }

    public void update(WallpaperDataEntity entity) {
        dao.update(entity);
    }
}
