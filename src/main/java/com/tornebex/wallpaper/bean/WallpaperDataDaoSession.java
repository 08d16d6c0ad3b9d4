/*
 * Ties the wallpaper table's DAO to a database for one unit of work. The constructor copies the
 * shared config, applies the identity scope it was given, builds the DAO and registers it under
 * the entity class so that generic session calls can find it.
 */
package com.tornebex.wallpaper.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 管理所有的可使用的表和方法
 */
public class WallpaperDataDaoSession extends AbstractDaoSession {

    private final DaoConfig wallpaperDataEntityDaoConfig;

    private final WallpaperDataEntityDao wallpaperDataEntityDao;

    public WallpaperDataDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning the config gives each session its own identity scope instead of changing the
        // master's shared entry.
        wallpaperDataEntityDaoConfig = daoConfigMap.get(WallpaperDataEntityDao.class).clone();
        wallpaperDataEntityDaoConfig.initIdentityScope(type);

        wallpaperDataEntityDao = new WallpaperDataEntityDao(wallpaperDataEntityDaoConfig, this);

        registerDao(WallpaperDataEntity.class, wallpaperDataEntityDao);
    }
    
    public WallpaperDataEntityDao getWallpaperDataEntityDao() {
        return wallpaperDataEntityDao;
    }

}
