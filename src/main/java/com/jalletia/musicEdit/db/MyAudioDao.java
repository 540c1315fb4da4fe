/*
 * Maps MyAudio objects to rows of the MY_AUDIO SQLite table for greenDAO. Properties lists the
 * seven columns, createTable and dropTable manage the schema, bindValues writes an entity into an
 * insert or update statement, and readKey and readEntity read it back from a cursor. All of these
 * rely on one column order (id, aid, data, title, displayName, duration, modifiedTime), so adding
 * or moving a column means changing each of them together. After an insert, updateKeyAfterInsert
 * stores the new row id on the entity.
 */
package com.jalletia.musicEdit.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalletia.musicEdit.bean.MyAudio;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MyAudioDao extends AbstractDao<MyAudio, Long> {

    public static final String TABLENAME = "MY_AUDIO";

    public static class Properties {
        /**
         * The first Property argument is the column's ordinal and must match its position in
         * createTable and in the cursor offsets. The last argument is the SQL column name, so data
         * is stored in column path and title in column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Aid = new Property(1, Long.class, "aid", false, "AID");
        public final static Property Data = new Property(2, String.class, "data", false, "path");
        public final static Property Title = new Property(3, String.class, "title", false, "name");
        public final static Property DisplayName = new Property(4, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property Duration = new Property(5, String.class, "duration", false, "DURATION");
        /**
         * Declared as primitive long to match the NOT NULL column, so it is always bound and read
         * without a null check.
         */
        public final static Property ModifiedTime = new Property(6, long.class, "modifiedTime", false, "MODIFIED_TIME");
    }

    public MyAudioDao(DaoConfig config) {
        super(config);
    }

    public MyAudioDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite assign the key when the
        // entity's id is left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_AUDIO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AID\" INTEGER," + // 1: aid
                "\"path\" TEXT," + // 2: data
                "\"name\" TEXT," + // 3: title
                "\"DISPLAY_NAME\" TEXT," + // 4: displayName
                "\"DURATION\" TEXT," + // 5: duration
                "\"MODIFIED_TIME\" INTEGER NOT NULL );"); // 6: modifiedTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_AUDIO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyAudio entity) {
        // The statement is reused, so bindings are cleared first. Without this, a null field would
        // keep the value bound for the previous entity instead of being written as NULL.
        stmt.clearBindings();

        // Bind indexes are 1-based and follow the column order, so index 1 is _id and index 7 is
        // MODIFIED_TIME.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long aid = entity.getAid();
        if (aid != null) {
            stmt.bindLong(2, aid);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(5, displayName);
        }

        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(6, duration);
        }
        stmt.bindLong(7, entity.getModifiedTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyAudio entity) {
        // Binds exactly as the DatabaseStatement version does, but on a raw Android
        // SQLiteStatement, so the two methods must change in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long aid = entity.getAid();
        if (aid != null) {
            stmt.bindLong(2, aid);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(5, displayName);
        }

        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(6, duration);
        }
        stmt.bindLong(7, entity.getModifiedTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // + 0. A NULL _id gives null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MyAudio readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, so NULL becomes a null field;
        // Cursor's own result for reading NULL as a long is implementation-defined.
        MyAudio entity = new MyAudio( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // aid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // data
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // displayName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // duration
                cursor.getLong(offset + 6) // modifiedTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MyAudio entity, int offset) {
        // Fills an existing entity in place, using the same column offsets as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDisplayName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDuration(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setModifiedTime(cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(MyAudio entity, long rowId) {
        // For a table with an INTEGER PRIMARY KEY, SQLite's rowId equals _id, so the entity
        // receives the key the database assigned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MyAudio entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MyAudio entity) {
        // An id of null marks an entity that has not yet been given a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to run updates on this table, locating the row by _id.
        return true;
    }

}
