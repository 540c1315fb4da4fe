/*
 * Maps AddAudio to the ADD_AUDIO table, which has an _id key and an AID column. Both bindValues
 * overloads clear all bindings first, then bind only the fields that are not null, so a null is
 * stored as SQL NULL. On read, a NULL column becomes null again. When a row is inserted with a
 * null id, SQLite assigns the key, and updateKeyAfterInsert writes that row id back into the
 * entity. Both bindValues overloads have to stay identical, or rows would be stored differently
 * depending on the statement type.
 */
package com.jalletia.musicEdit.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalletia.musicEdit.bean.AddAudio;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps AddAudio to table ADD_AUDIO. Each property's ordinal is its column position: bind index is
 * ordinal + 1, and the cursor index is offset + ordinal.
 */
public class AddAudioDao extends AbstractDao<AddAudio, Long> {

    public static final String TABLENAME = "ADD_AUDIO";

    public static class Properties {
        /**
         * The arguments are the ordinal (the column position), the Java type, the property name,
         * whether it is the primary key, and the column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Aid = new Property(1, Long.class, "aid", false, "AID");
    }

    public AddAudioDao(DaoConfig config) {
        super(config);
    }

    public AddAudioDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS, the table can be created again without an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"ADD_AUDIO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AID\" INTEGER);"); // 1: aid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADD_AUDIO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AddAudio entity) {
        // Without the clear, a null field would keep the value bound for the previous entity
        // instead of binding NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind index 1 is the Id ordinal 0 plus 1; aid binds at 2.
            stmt.bindLong(1, id);
        }

        Long aid = entity.getAid();
        if (aid != null) {
            stmt.bindLong(2, aid);
        }
    }

    /** Mirrors the overload above for the platform statement type. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AddAudio entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long aid = entity.getAid();
        if (aid != null) {
            stmt.bindLong(2, aid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AddAudio readEntity(Cursor cursor, int offset) {
        // offset moves every column index along, for a cursor where this entity's columns do not
        // start at 0.
        return new AddAudio( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // aid
        );
    }

    @Override
    public void readEntity(Cursor cursor, AddAudio entity, int offset) {
        // Fills an existing entity in place, with the same column rules as the constructor above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(AddAudio entity, long rowId) {
        // For example, inserting an entity with a null id that SQLite stores as row 7 sets the
        // entity's id to 7, and 7 becomes the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AddAudio entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AddAudio entity) {
        // True once an id is set, whether by this insert path or by reading the row back.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Stored rows can be updated by key.
        return true;
    }

}
