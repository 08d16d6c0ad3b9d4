/*
 * Sets up the greenDAO schema for the single wallpaper table and hands out sessions. The create
 * and drop helpers pass straight through to WallpaperDataEntityDao's table SQL. The nested open
 * helper creates the tables at SCHEMA_VERSION when a new database is made. The constructor
 * registers the DAO so that its config is placed in daoConfigMap, which each newSession call
 * passes on, so a master must exist before any session.
 */
package com.tornebex.wallpaper.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 创建数据库以及管理数据库
 */
public class WallpaperDataDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        WallpaperDataEntityDao.createTable(db, ifNotExists);
    }
    
    public static void dropAllTables(Database db, boolean ifExists) {
        WallpaperDataEntityDao.dropTable(db, ifExists);
    }
    
    public static abstract class WallpaperDataOpenHelper extends DatabaseOpenHelper {
        public WallpaperDataOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false means there is no IF NOT EXISTS guard, which is fine because onCreate
            // runs only for a new database.
            WallpaperDataDaoMaster.createAllTables(db, false);
        }
    }

    public WallpaperDataDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering here builds the DaoConfig that WallpaperDataDaoSession looks up by this
        // class, and without it that lookup finds nothing.
        registerDaoClass(WallpaperDataEntityDao.class);
    }
    
    public WallpaperDataDaoSession newSession() {
        // Uses session identity scope by default, so loading the same key again within one session
        // returns the same object.
        return new WallpaperDataDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    public WallpaperDataDaoSession newSession(IdentityScopeType type) {
        return new WallpaperDataDaoSession(db, type, daoConfigMap);
    }
    
}
