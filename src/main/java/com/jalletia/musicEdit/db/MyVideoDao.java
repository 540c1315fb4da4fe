/*
 * Stores video records in MY_VIDEO: an auto-incremented _id, nullable path and title, and NOT NULL
 * duration and modification time. greenDAO calls bindValues to fill insert and update statements,
 * and updateKeyAfterInsert to copy the new row id back. It calls readKey and readEntity to turn
 * cursor rows, starting at an offset, back into MyVideo objects. Column order in Properties,
 * createTable, the bind indices and the cursor reads must stay in step.
 */
package com.jalletia.musicEdit.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalletia.musicEdit.bean.MyVideo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps MyVideo to table MY_VIDEO. Each property's ordinal is its column position: bind index is
 * ordinal + 1, and the cursor index is offset + ordinal.
 */
public class MyVideoDao extends AbstractDao<MyVideo, Long> {

    public static final String TABLENAME = "MY_VIDEO";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        /**
         * Duration and ModifiedTime are primitives, which is why their columns are NOT NULL and
         * why they are bound and read without null checks.
         */
        public final static Property Duration = new Property(3, int.class, "duration", false, "DURATION");
        public final static Property ModifiedTime = new Property(4, long.class, "modifiedTime", false, "MODIFIED_TIME");
    }

    public MyVideoDao(DaoConfig config) {
        super(config);
    }

    public MyVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MY_VIDEO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PATH\" TEXT," + // 1: path
                "\"TITLE\" TEXT," + // 2: title
                "\"DURATION\" INTEGER NOT NULL ," + // 3: duration
                "\"MODIFIED_TIME\" INTEGER NOT NULL );"); // 4: modifiedTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_VIDEO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyVideo entity) {
        // Clears earlier bindings so that a null path or title binds as NULL instead of keeping
        // the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        // Primitives are always bound; the int duration is widened to long here and read back with
        // getInt.
        stmt.bindLong(4, entity.getDuration());
        stmt.bindLong(5, entity.getModifiedTime());
    }

    /** Mirrors the overload above for the platform statement type. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MyVideo entity) {
        // Same order and rules as the overload above; change both together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getDuration());
        stmt.bindLong(5, entity.getModifiedTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MyVideo readEntity(Cursor cursor, int offset) {
        // Duration and modifiedTime are read without isNull, relying on their NOT NULL columns to
        // hold a value.
        return new MyVideo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.getInt(offset + 3), // duration
                cursor.getLong(offset + 4) // modifiedTime
        );
    }

    @Override
    public void readEntity(Cursor cursor, MyVideo entity, int offset) {
        // Overwrites every field, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDuration(cursor.getInt(offset + 3));
        entity.setModifiedTime(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(MyVideo entity, long rowId) {
        // For example, row id 7 sets id 7, so the object can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MyVideo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MyVideo entity) {
        // Expects a non-null entity; getKey handles null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
