/*
 * Maps WallpaperDataEntity objects to and from the WALLPAPER_DATA_ENTITY SQLite table for
 * greenDAO. The static methods create and drop the table. bindValues writes an entity into a
 * prepared statement, and the read methods build a new entity or refill an existing one from a
 * cursor row. All of these use the same column order, 0 to 16, which must match the CREATE TABLE
 * text and the Properties indices. The AUTOINCREMENT _id column is the key: after an insert the
 * new row id is written back into the entity, and an entity whose localId is null is reported as
 * having no key.
 */
package com.tornebex.wallpaper.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 壁纸表以及表格属性
 */
public class WallpaperDataEntityDao extends AbstractDao<WallpaperDataEntity, Long> {

    /**
     * The SQL in createTable and dropTable repeats this name as a literal, so renaming the table
     * means changing all three places.
     */
    public static final String TABLENAME = "WALLPAPER_DATA_ENTITY";

    public static void createTable(Database db, boolean ifNotExists) {
        // With the guard, running against an existing table does nothing; without it, SQLite
        // raises an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order sets the parameter positions in bindValues, which start at 1, and the
        // cursor positions in the readers, which start at offset. Width, height, collection and
        // download are NOT NULL, which is why they are always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"WALLPAPER_DATA_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"Id\" TEXT," + // 1: Id
                "\"create_at\" TEXT," + // 2: create_at
                "\"color\" TEXT," + // 3: color
                "\"description\" TEXT," + // 4: description
                "\"width\" INTEGER NOT NULL ," + // 5: width
                "\"height\" INTEGER NOT NULL ," + // 6: height
                "\"thumb\" TEXT," + // 7: thumb
                "\"small\" TEXT," + // 8: small
                "\"url\" TEXT," + // 9: url
                "\"author\" TEXT," + // 10: author
                "\"icon\" TEXT," + // 11: icon
                "\"link\" TEXT," + // 12: link
                "\"source\" TEXT," + // 13: source
                "\"category\" TEXT," + // 14: category
                "\"collection\" INTEGER NOT NULL ," + // 15: collection
                "\"download\" INTEGER NOT NULL );"); // 16: download
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite fails when asked to drop a table that is not there.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WALLPAPER_DATA_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * config is the session's cloned DaoConfig, which carries this DAO's identity scope.
     */
    public WallpaperDataEntityDao(DaoConfig config, WallpaperDataDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WallpaperDataEntity entity) {
        // The statement is reused, and a null field skips its bind. Clearing first makes that slot
        // SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long localId = entity.getLocalId();
        // A null localId leaves _id as NULL, so AUTOINCREMENT assigns the next row id on insert.
        if (localId != null) {
            // Index 1 is _id, so entity column n is bound at position n+1; for example, width
            // (column 5) is bound at 6.
            stmt.bindLong(1, localId);
        }

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(2, Id);
        }

        String create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindString(3, create_at);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(4, color);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
        // The primitive ints are bound every time, which matches their NOT NULL columns.
        stmt.bindLong(6, entity.getWidth());
        stmt.bindLong(7, entity.getHeight());

        String thumb = entity.getThumb();
        if (thumb != null) {
            stmt.bindString(8, thumb);
        }

        String small = entity.getSmall();
        if (small != null) {
            stmt.bindString(9, small);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(10, url);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(11, author);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(12, icon);
        }

        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(13, link);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(14, source);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(15, category);
        }
        // collection and download are NOT NULL ints as well, so they are bound every time, at
        // positions 16 and 17.
        stmt.bindLong(16, entity.getCollection());
        stmt.bindLong(17, entity.getDownload());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WallpaperDataEntity entity) {
        // Uses the same binding as the DatabaseStatement overload but for the raw Android
        // statement, so both must be changed together when the columns change.
        stmt.clearBindings();

        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(2, Id);
        }

        String create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindString(3, create_at);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(4, color);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
        stmt.bindLong(6, entity.getWidth());
        stmt.bindLong(7, entity.getHeight());

        String thumb = entity.getThumb();
        if (thumb != null) {
            stmt.bindString(8, thumb);
        }

        String small = entity.getSmall();
        if (small != null) {
            stmt.bindString(9, small);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(10, url);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(11, author);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(12, icon);
        }

        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(13, link);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(14, source);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(15, category);
        }
        stmt.bindLong(16, entity.getCollection());
        stmt.bindLong(17, entity.getDownload());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column, found at the row's offset.
        return readLongKey(cursor, offset);
    }    

    @Override
    public WallpaperDataEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row, reading columns at offset through offset+16.
        return readWallpaperEntity(cursor, offset);
    }
    @Override
    public void readEntity(Cursor cursor, WallpaperDataEntity entity, int offset) {
        // Overwrites every field of the given instance instead of creating a new one.
        readIntoEntity(cursor, entity, offset);
    }

    @Override
    protected final Long updateKeyAfterInsert(WallpaperDataEntity entity, long rowId) {
        // greenDAO calls this with the row id of a finished insert, and the work is passed on to
        // updateKey.
        return updateKey(entity, rowId);
    }
    
    @Override
    public Long getKey(WallpaperDataEntity entity) {
        return keyOf(entity);
    }

    @Override
    public boolean hasKey(WallpaperDataEntity entity) {
        // A null localId means no row id has been assigned yet, as is the case before the first
        // insert.
        return entity.getLocalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public Long readLongKey(Cursor cursor, final int offset) {
        // offset is the cursor index of the _id column, so the same reader works when this
        // entity's columns do not start at 0. The isNull check keeps a NULL _id as null instead of
        // a number.
        return cursor.isNull(offset+0) ? null : cursor.getLong(offset+0);
    }
    
    public WallpaperDataEntity readWallpaperEntity(Cursor cursor, final int offset) {
        final WallpaperDataEntity entity;
        // The arguments follow the column order. Nullable text columns become null when the column
        // is NULL, while the four int columns are read directly because the schema forbids NULL
        // there. For example, with offset 3, width is read from cursor column 8.
        entity = new WallpaperDataEntity(
                cursor.isNull(offset+0) ? null : cursor.getLong(offset+0),
                cursor.isNull(offset+1) ? null : cursor.getString(offset+1),
                cursor.isNull(offset+2) ? null : cursor.getString(offset+2),
                cursor.isNull(offset+3) ? null : cursor.getString(offset+3),
                cursor.isNull(offset+4) ? null : cursor.getString(offset+4),
                cursor.getInt(offset+5),
                cursor.getInt(offset+6),
                cursor.isNull(offset+7) ? null : cursor.getString(offset+7),
                cursor.isNull(offset+8) ? null : cursor.getString(offset+8),
                cursor.isNull(offset+9) ? null : cursor.getString(offset+9),
                cursor.isNull(offset+10) ? null : cursor.getString(offset+10),
                cursor.isNull(offset+11) ? null : cursor.getString(offset+11),
                cursor.isNull(offset+12) ? null : cursor.getString(offset+12),
                cursor.isNull(offset+13) ? null : cursor.getString(offset+13),
                cursor.isNull(offset+14) ? null : cursor.getString(offset+14),
                cursor.getInt(offset+15),
                cursor.getInt(offset+16)
        );
        return entity;
    }
     
    public void readIntoEntity(Cursor cursor, WallpaperDataEntity entity, int offset) {
        // Uses the same column mapping as readWallpaperEntity, applied through setters so that an
        // existing instance is updated in place.
        entity.setLocalId(cursor.isNull(offset+0) ? null : cursor.getLong(offset+0));
        entity.setId(cursor.isNull(offset+1) ? null : cursor.getString(offset+1));
        entity.setCreate_at(cursor.isNull(offset+2) ? null : cursor.getString(offset+2));
        entity.setColor(cursor.isNull(offset+3) ? null : cursor.getString(offset+3));
        entity.setDescription(cursor.isNull(offset+4) ? null : cursor.getString(offset+4));
        entity.setWidth(cursor.getInt(offset+5));
        entity.setHeight(cursor.getInt(offset+6));
        entity.setThumb(cursor.isNull(offset+7) ? null : cursor.getString(offset+7));
        entity.setSmall(cursor.isNull(offset+8) ? null : cursor.getString(offset+8));
        entity.setUrl(cursor.isNull(offset+9) ? null : cursor.getString(offset+9));
        entity.setAuthor(cursor.isNull(offset+10) ? null : cursor.getString(offset+10));
        entity.setIcon(cursor.isNull(offset+11) ? null : cursor.getString(offset+11));
        entity.setLink(cursor.isNull(offset+12) ? null : cursor.getString(offset+12));
        entity.setSource(cursor.isNull(offset+13) ? null : cursor.getString(offset+13));
        entity.setCategory(cursor.isNull(offset+14) ? null : cursor.getString(offset+14));
        entity.setCollection(cursor.getInt(offset+15));
        entity.setDownload(cursor.getInt(offset+16));
     }
    
    /**
     * For example, inserting an entity whose key is null, when SQLite assigns row 5, leaves
     * getLocalId() returning 5, so later updates and deletes target that row.
     */
    protected final Long updateKey(WallpaperDataEntity entity, long rowId) {
        // rowId is the SQLite row id from the insert, which equals _id because _id is declared
        // INTEGER PRIMARY KEY.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    public Long keyOf(WallpaperDataEntity entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getLocalId() : null;
    }

    /** Properties of entity WallpaperDataEntity.
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * First argument is the column index, the third is the entity property name and the last
         * is the column name. True marks the primary key, so "localId" maps to "_id" while "Id" is
         * an ordinary text column.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        /**
         * The constant is named WallpaperId while its property and column are both Id. Use it to
         * query the text Id column, and use LocalId for the numeric _id.
         */
        public final static Property WallpaperId = new Property(1, String.class, "Id", false, "Id");
        public final static Property CreateAt = new Property(2, String.class, "create_at", false, "create_at");
        public final static Property Color = new Property(3, String.class, "color", false, "color");
        public final static Property Description = new Property(4, String.class, "description", false, "description");
        /**
         * Indices must match the CREATE TABLE order and the reader offsets, and int.class marks
         * the NOT NULL columns.
         */
        public final static Property Width = new Property(5, int.class, "width", false, "width");
        public final static Property Height = new Property(6, int.class, "height", false, "height");
        public final static Property Thumb = new Property(7, String.class, "thumb", false, "thumb");
        public final static Property Small = new Property(8, String.class, "small", false, "small");
        public final static Property Url = new Property(9, String.class, "url", false, "url");
        public final static Property Author = new Property(10, String.class, "author", false, "author");
        public final static Property Icon = new Property(11, String.class, "icon", false, "icon");
        public final static Property Link = new Property(12, String.class, "link", false, "link");
        public final static Property Source = new Property(13, String.class, "source", false, "source");
        public final static Property Category = new Property(14, String.class, "category", false, "category");
        public final static Property Collection = new Property(15, int.class, "collection", false, "collection");
        public final static Property Download = new Property(16, int.class, "download", false, "download");
    }

}
