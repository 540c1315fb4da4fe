/*
 * Checks MediaFile.setRing against a media store fixture. The work's audio row is found by its
 * path, or inserted when absent, then flagged for the chosen sound type and made the system
 * default for that type only. Flags are read straight from the fixture's database, which is closed
 * after each test.
 */
package com.jalletia.musicEdit.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.jalletia.musicEdit.JobTestSupport;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Setting a saved work as the system ringtone, alarm or notification sound. */
@RunWith(RobolectricTestRunner.class)
public class MediaFileTest {

    private Context context;
    private JobTestSupport.MediaStoreFixture media;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        media = JobTestSupport.mediaStore();
    }

    @After
    public void tearDown() {
        // Closes the database the fixture opened for this test.
        media.db.close();
    }

    /**
     * Reads one column of the audio row whose _id is the uri's last segment. The column name is
     * spliced into the SQL, so it is passed only as a MediaStore column constant. The row is
     * assumed to exist; a missing one makes getLong throw.
     */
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
        // The first insert into the empty table, so its uri ends in id 1.
        Uri knownUri = context.getContentResolver().insert(audio, known);

        // A file already in the media store: its row becomes the alarm.
        MediaFile.setRing(context, RingtoneManager.TYPE_ALARM, "/works/known.mp3");
        assertEquals(knownUri, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM));
        assertEquals(1, flag(knownUri, MediaStore.Audio.Media.IS_ALARM));
        // Choosing the alarm leaves the other types unset.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE));

        // A file not in it yet is added, flagged and set.
        MediaFile.setRing(context, RingtoneManager.TYPE_RINGTONE, "/works/new.mp3");
        Uri ring = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
        // The path had no row, so setRing inserted one after the known row, and it received id 2.
        assertEquals(2, ContentUris.parseId(ring));
        assertEquals(1, flag(ring, MediaStore.Audio.Media.IS_RINGTONE));
        // Setting the ringtone leaves the alarm chosen earlier unchanged.
        assertEquals(knownUri, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM));
    }
}
