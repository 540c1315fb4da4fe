package com.jalletia.musicEdit.ext;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Media type of a file by its extension, and setting a file as the system ringtone, alarm or
 * notification sound.
 */
public class MediaFile {

    private static final Set<String> AUDIO_TYPES = new HashSet<>(Arrays.asList(
            "mp3", "m4a", "wav", "amr", "awb", "wma", "ogg", "oga", "opus", "aac", "flac", "mid", "midi",
            "xmf", "rtttl", "rtx", "ota", "imy", "mka", "ac3", "ape", "3ga"));
    private static final Set<String> VIDEO_TYPES = new HashSet<>(Arrays.asList(
            "mp4", "m4v", "3gp", "3gpp", "3g2", "3gpp2", "mkv", "webm", "ts", "avi", "wmv", "asf", "flv",
            "mov", "mpg", "mpeg", "rmvb", "rm", "vob"));

    public static boolean isAudioFileType(String path) {
        return AUDIO_TYPES.contains(getFilePostfix(path).toLowerCase(Locale.ROOT));
    }

    public static boolean isVideoFileType(String path) {
        return VIDEO_TYPES.contains(getFilePostfix(path).toLowerCase(Locale.ROOT));
    }

    public static boolean isMP4FileType(String path) {
        return "mp4".equalsIgnoreCase(getFilePostfix(path));
    }

    /**
     * The extension of a path or URL without the dot, e.g. "mp3" for "https://a.b/c/d.mp3?x=1"; ""
     * when the file name has none.
     */
    public static String getFilePostfix(String path) {
        if (path == null) {
            return "";
        }
        int query = path.indexOf('?');
        String name = query >= 0 ? path.substring(0, query) : path;
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    /**
     * Makes the file at path the default sound of type (RingtoneManager.TYPE_RINGTONE, TYPE_ALARM or
     * TYPE_NOTIFICATION): its MediaStore row gets the matching flag, and is added first when the
     * file is not in MediaStore yet. Needs the WRITE_SETTINGS permission.
     */
    public static void setRing(Context context, int type, String path) {
        ContentResolver resolver = context.getContentResolver();
        Uri collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String flag = type == RingtoneManager.TYPE_ALARM ? MediaStore.Audio.Media.IS_ALARM
                : type == RingtoneManager.TYPE_NOTIFICATION ? MediaStore.Audio.Media.IS_NOTIFICATION
                : MediaStore.Audio.Media.IS_RINGTONE;
        ContentValues values = new ContentValues();
        values.put(flag, true);
        Uri uri = null;
        try (Cursor cursor = resolver.query(collection, new String[]{MediaStore.Audio.Media._ID},
                MediaStore.Audio.Media.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                uri = ContentUris.withAppendedId(collection, cursor.getLong(0));
            }
        }
        if (uri != null) {
            resolver.update(uri, values, null, null);
        } else {
            File file = new File(path);
            values.put(MediaStore.Audio.Media.DATA, path);
            values.put(MediaStore.Audio.Media.TITLE, file.getName().replaceFirst("\\.[^.]*$", ""));
            values.put(MediaStore.Audio.Media.MIME_TYPE, MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(getFilePostfix(path).toLowerCase(Locale.ROOT)));
            values.put(MediaStore.Audio.Media.SIZE, file.length());
            uri = resolver.insert(collection, values);
        }
        RingtoneManager.setActualDefaultRingtoneUri(context, type, uri);
    }
}
