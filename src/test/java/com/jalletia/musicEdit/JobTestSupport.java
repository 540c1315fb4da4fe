package com.jalletia.musicEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.blankj.utilcode.util.SPUtils;
import com.jalletia.musicEdit.db.GreenDaoManager;
import com.jalletia.musicEdit.ext.ViewExtKt;
import com.jalletia.musicEdit.utils.CountDownUtil;
import com.mivetec.jar.uitls.cache.SanSPUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import io.microshow.rxffmpeg.FFmpegProcess;

/**
 * What the job tests share: the device's media store with real files made by ffmpeg, a new user
 * who has agreed, and waiting for the app's background work.
 */
public final class JobTestSupport {

    private JobTestSupport() {
    }

    /** The device's media store, reduced to its audio and video tables. */
    public static class MediaStoreFixture extends ContentProvider {
        public SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            for (String table : new String[]{"audio", "video"}) {
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT,"
                        + " _display_name TEXT, mime_type TEXT, _size INTEGER, duration INTEGER,"
                        + " date_modified INTEGER, is_ringtone INTEGER, is_alarm INTEGER, is_notification INTEGER)");
            }
            return true;
        }

        private static String table(Uri uri) {
            return uri.getPathSegments().contains("video") ? "video" : "audio";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String where = uri.getLastPathSegment().matches("\\d+") ? "_id=" + ContentUris.parseId(uri) : selection;
            return db.query(table(uri), projection, where, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update(table(uri), values, "_id=?", new String[]{String.valueOf(ContentUris.parseId(uri))});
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

    public static MediaStoreFixture mediaStore() {
        return Robolectric.setupContentProvider(MediaStoreFixture.class, MediaStore.AUTHORITY);
    }

    /** A new user who has accepted the agreement. */
    public static void agree() {
        newUser();
        SanSPUtils.setAppXieyiStatus(true);
    }

    /**
     * A new user on a device: blankj's SPUtils (the quota's store) keeps its preferences in a
     * static field across tests, so they are emptied first. Shared storage is mounted, as on a
     * device, so saved works land in the test's own folders.
     */
    public static void newUser() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SPUtils.getInstance().clear();
        // Each test has its own application and database: the session of an earlier test is dropped,
        // and so are the taps of an earlier test that the double-tap guards remember.
        ViewExtKt.setLastNavTime(0L);
        try {
            Field instance = GreenDaoManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            Field lastTap = CountDownUtil.class.getDeclaredField("lastTime");
            lastTap.setAccessible(true);
            lastTap.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes a stereo tone of the given length (mp3, wav, ... by the file's extension). */
    public static File tone(File file, double seconds, int hz) {
        file.getParentFile().mkdirs();
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=frequency=" + hz + ":sample_rate=44100:duration=" + seconds,
                "-ac", "2", file.getPath());
        return file;
    }

    /** Makes a short video with a tone as its sound. */
    public static File video(File file, double seconds) {
        file.getParentFile().mkdirs();
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "color=c=blue:s=64x64:d=" + seconds, "-f", "lavfi",
                "-i", "sine=frequency=440:duration=" + seconds, "-c:v", "libx264", "-c:a", "aac", "-shortest",
                file.getPath());
        return file;
    }

    private static void run(String... command) {
        assertEquals(String.join(" ", command), 0, FFmpegProcess.run(command));
    }

    /** Puts a file into the media store's audio or video table, as the media scanner would. */
    public static Uri addToMediaStore(MediaStoreFixture media, File file, boolean video) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("title", file.getName().replaceFirst("\\.[^.]*$", ""));
        values.put("_display_name", file.getName());
        values.put("mime_type", video ? "video/mp4" : "audio/mpeg");
        values.put("_size", file.length());
        values.put("duration", durationMs(file.getPath()));
        values.put("date_modified", file.lastModified() / 1000);
        Uri table = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        return media.insert(table, values);
    }

    public static long durationMs(String path) {
        return FFmpegProcess.durationMs(path);
    }

    /** Runs the main looper until the condition holds (the app's ffmpeg and IO work report there). */
    public static void await(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
