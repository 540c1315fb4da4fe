package com.jalletia.musicEdit.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Setting a saved work as the system ringtone, alarm or notification sound. */
@RunWith(RobolectricTestRunner.class)
public class MediaFileTest {

    /** The device's media store, reduced to its audio table. */
    public static class MediaStoreFixture extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, mime_type TEXT,"
                    + " _size INTEGER, is_ringtone INTEGER, is_alarm INTEGER, is_notification INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String where = uri.getLastPathSegment().matches("\\d+") ? "_id=" + ContentUris.parseId(uri) : selection;
            return db.query("audio", projection, where, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("audio", values, "_id=?", new String[]{String.valueOf(ContentUris.parseId(uri))});
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "audio/mpeg";
        }
    }

    private Context context;
    private MediaStoreFixture media;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        media = Robolectric.setupContentProvider(MediaStoreFixture.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        media.db.close();
    }

    private long flag(Uri uri, String column) {
        try (Cursor c = media.db.rawQuery("SELECT " + column + " FROM audio WHERE _id=?",
                new String[]{String.valueOf(ContentUris.parseId(uri))})) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    @Test
    public void setsTheChosenTypeToTheFilesMediaRow() {
        Uri audio = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ContentValues known = new ContentValues();
        known.put(MediaStore.Audio.Media.DATA, "/works/known.mp3");
        Uri knownUri = context.getContentResolver().insert(audio, known);

        // A file already in the media store: its row becomes the alarm.
        MediaFile.setRing(context, RingtoneManager.TYPE_ALARM, "/works/known.mp3");
        assertEquals(knownUri, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM));
        assertEquals(1, flag(knownUri, MediaStore.Audio.Media.IS_ALARM));
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE));

        // A file not in it yet is added, flagged and set.
        MediaFile.setRing(context, RingtoneManager.TYPE_RINGTONE, "/works/new.mp3");
        Uri ring = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
        assertEquals(2, ContentUris.parseId(ring));
        assertEquals(1, flag(ring, MediaStore.Audio.Media.IS_RINGTONE));
        assertEquals(knownUri, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM));
    }
}
