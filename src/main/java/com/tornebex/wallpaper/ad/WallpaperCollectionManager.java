/*
 * Keeps in-memory lists of downloaded and collected wallpapers in step with flags stored through
 * WallpaperDbHelper. reload rebuilds both lists and the id list from the database. The add and
 * remove methods write the flag first and then patch the lists, so isCollected and the getters
 * answer without a query. A single row per id carries both the collection and the download flag.
 */
package com.tornebex.wallpaper.ad;

import com.tornebex.wallpaper.WallpaperApplication;
import com.tornebex.wallpaper.bean.WallpaperDataEntity;
import com.tornebex.wallpaper.data.db.WallpaperDbHelper;

import java.util.ArrayList;

public class WallpaperCollectionManager {

    /**
     * Created lazily with double-checked locking; volatile makes the fully built instance visible
     * to other threads.
     */
    private static volatile WallpaperCollectionManager instance;

    private ArrayList<WallpaperDataEntity> downloadList = new ArrayList<>();
    private ArrayList<WallpaperDataEntity> collectionList = new ArrayList<>();
    /**
     * Ids kept next to collectionList, so isCollected compares ids without scanning the entities.
     */
    private ArrayList<String> collectedIds = new ArrayList<>();

    public static WallpaperCollectionManager getInstance() {
        if (instance == null) {
            synchronized (WallpaperCollectionManager.class) {
                if (instance == null) {
                    instance = new WallpaperCollectionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces all three lists from the database; until it runs they are empty, so isCollected
     * returns false for everything.
     */
    public void reload() {
        downloadList.clear();
        downloadList.addAll(WallpaperDbHelper.getInstance(WallpaperApplication.getContext()).getDownloaded());
        collectionList.clear();
        collectionList.addAll(WallpaperDbHelper.getInstance(WallpaperApplication.getContext()).getCollected());
        collectedIds.clear();
        for (WallpaperDataEntity wallpaper : collectionList) {
            collectedIds.add(wallpaper.Id);
        }
    }

    public void addCollection(WallpaperDataEntity entity) {
        // An existing row is updated in place, keeping its download flag; only a wallpaper never
        // stored is inserted, with the flag set on the caller's entity.
        WallpaperDataEntity originData = WallpaperDbHelper.getInstance(WallpaperApplication.getContext()).queryById(entity.Id);
        // A wallpaper collected before is in both in-memory lists already.
        boolean collected = originData != null && originData.collection == 1;
        if (originData != null) {
            originData.collection = 1;
            WallpaperDbHelper.getInstance(WallpaperApplication.getContext()).update(originData);
        } else {
            entity.collection = 1;
            WallpaperDbHelper.getInstance(WallpaperApplication.getContext()).insert(entity);
        }
        if (!collected) {
            // The list receives the caller's entity, not the stored row.
            collectionList.add(entity);
            collectedIds.add(entity.Id);
        }
    }

    public void addDownload(WallpaperDataEntity entity) {
        // Same scheme as addCollection, for the download flag; an existing row keeps its
        // collection flag.
        WallpaperDataEntity originData = WallpaperDbHelper.getInstance(WallpaperApplication.getContext()).queryById(entity.Id);
        // A wallpaper downloaded before is in downloadList already.
        boolean downloaded = originData != null && originData.download == 1;
        if (originData != null) {
            originData.download = 1;
            WallpaperDbHelper.getInstance(WallpaperApplication.getContext()).update(originData);
        } else {
            entity.download = 1;
            WallpaperDbHelper.getInstance(WallpaperApplication.getContext()).insert(entity);
        }
        if (!downloaded) {
            downloadList.add(entity);
        }

    }

    public void removeCollection(WallpaperDataEntity entity) {
        synchronized (WallpaperCollectionManager.class) {
            // The flag is cleared only when a row exists, but the in-memory removal below runs
            // either way.
            WallpaperDataEntity originData = WallpaperDbHelper.getInstance(WallpaperApplication.getContext()).queryById(entity.Id);
            if (originData != null) {
                originData.collection = 0;
                WallpaperDbHelper.getInstance(WallpaperApplication.getContext()).update(originData);
            }
            // Removes one occurrence of the id, matched by equals.
            collectedIds.remove(entity.Id);
            for (WallpaperDataEntity collection : collectionList) {
                if (collection.Id.equals(entity.Id)) {
                    collectionList.remove(collection);
                    // Stopping right after the removal avoids the ConcurrentModificationException
                    // the loop would throw on its next step.
                    break;
                }
            }
        }

    }

    public boolean isCollected(WallpaperDataEntity wallpaper) {
        return collectedIds.contains(wallpaper.Id);
    }

    /**
     * Returns the live list, so callers see later changes, and any change they make alters the
     * manager's state.
     */
    public ArrayList<WallpaperDataEntity> getDownloadList() {
        return downloadList;
    }

    public ArrayList<WallpaperDataEntity> getCollectionList() {
        return collectionList;
    }
}
