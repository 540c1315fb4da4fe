/*
 * Stores download records as rows of DOWNLOAD_ENTITY: eight nullable columns, with _id as an
 * INTEGER PRIMARY KEY. On writes, greenDAO's AbstractDao calls bindValues to fill a prepared
 * statement and then updateKeyAfterInsert with the new row id. On reads it calls readKey and
 * readEntity with the cursor offset where this entity's columns begin. The column order in
 * Properties, createTable, the bind indices and the cursor reads must all agree, so adding or
 * moving a column means changing all four together. DaoMaster registers this class so its sessions
 * can build it.
 */
package com.jalletia.musicEdit.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalletia.musicEdit.bean.DownloadEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps DownloadEntity to table DOWNLOAD_ENTITY. The key is the ring's catalogue id, set by the
 * caller. Each property's ordinal is its column position: bind index is ordinal + 1, and the
 * cursor index is offset + ordinal.
 */
public class DownloadEntityDao extends AbstractDao<DownloadEntity, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "DOWNLOAD_ENTITY";

    /**
     * Column metadata for query builders: ordinal, Java type, field name, whether the property is
     * the primary key, and SQL column name.
     */
    public static class Properties {
        /**
         * Id is the only key property, and its column is named _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Audiourl = new Property(2, String.class, "audiourl", false, "AUDIOURL");
        public final static Property Singer = new Property(3, String.class, "singer", false, "SINGER");
        /**
         * Duration is stored as TEXT, so SQL ordering on it compares strings, and "10" sorts
         * before "9".
         */
        public final static Property Duration = new Property(4, String.class, "duration", false, "DURATION");
        public final static Property Aword = new Property(5, String.class, "aword", false, "AWORD");
        public final static Property Imgurl = new Property(6, String.class, "imgurl", false, "IMGURL");
        public final static Property Path = new Property(7, String.class, "path", false, "PATH");
    }

    /**
     * The one-argument form has no session; the two-argument form also links the DAO to its
     * session.
     */
    public DownloadEntityDao(DaoConfig config) {
        super(config);
    }

    public DownloadEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, creating an existing table does nothing instead of raising an SQL
        // error; OpenHelper.onCreate passes false because the file is new.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Without AUTOINCREMENT, an insert with a null id lets SQLite pick a rowid one above the
        // current largest, which can reuse the id of a deleted last row.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"AUDIOURL\" TEXT," + // 2: audiourl
                "\"SINGER\" TEXT," + // 3: singer
                "\"DURATION\" TEXT," + // 4: duration
                "\"AWORD\" TEXT," + // 5: aword
                "\"IMGURL\" TEXT," + // 6: imgurl
                "\"PATH\" TEXT);"); // 7: path
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadEntity entity) {
        // The statement is reused, and a null field skips its bind; without this clear the
        // parameter would keep the previous entity's value, while a cleared parameter binds as
        // NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so SQLite assigns the rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            // The bind index is the ordinal plus one: Title has ordinal 1 and binds at 2.
            stmt.bindString(2, title);
        }

        String audiourl = entity.getAudiourl();
        if (audiourl != null) {
            stmt.bindString(3, audiourl);
        }

        String singer = entity.getSinger();
        if (singer != null) {
            stmt.bindString(4, singer);
        }

        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(5, duration);
        }

        String aword = entity.getAword();
        if (aword != null) {
            stmt.bindString(6, aword);
        }

        String imgurl = entity.getImgurl();
        if (imgurl != null) {
            stmt.bindString(7, imgurl);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(8, path);
        }
    }

    /** Mirrors the overload above for the platform statement type. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadEntity entity) {
        // Same order and null rules as the DatabaseStatement overload; change both together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String audiourl = entity.getAudiourl();
        if (audiourl != null) {
            stmt.bindString(3, audiourl);
        }

        String singer = entity.getSinger();
        if (singer != null) {
            stmt.bindString(4, singer);
        }

        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(5, duration);
        }

        String aword = entity.getAword();
        if (aword != null) {
            stmt.bindString(6, aword);
        }

        String imgurl = entity.getImgurl();
        if (imgurl != null) {
            stmt.bindString(7, imgurl);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(8, path);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL; offset is nonzero when the cursor carries other columns
        // before this entity's.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownloadEntity readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull, so a NULL text stays null. The constructor's
        // argument order must follow the column order.
        return new DownloadEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7)
        );
    }

    @Override
    public void readEntity(Cursor cursor, DownloadEntity entity, int offset) {
        // Overwrites every field of an existing object, nulls included, so no stale value survives
        // a reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAudiourl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSinger(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDuration(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAword(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImgurl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownloadEntity entity, long rowId) {
        // The row id becomes the key, so an entity inserted with a null id comes back with the id
        // SQLite chose. For example, rowId 12 sets id 12 and returns 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadEntity entity) {
        // Handles a null entity; hasKey expects a non-null one.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO that entity objects can be changed in place, which the in-place
        // readEntity and updateKeyAfterInsert rely on.
        return true;
    }

}
