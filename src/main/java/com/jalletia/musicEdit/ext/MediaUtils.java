/*
 * Gathers audio and video entries for the app's lists from three sources: MediaStore queries,
 * recursive scans of fixed folders on external storage, and DocumentFile tree walks for folders
 * under Android/data. Each source turns rows or files into MyAudio or VideoInfo beans and filters
 * out entries whose file is missing or whose size, length or duration is zero; the exact filters
 * differ per method. getThirdpartyMusicList picks the folders for a Type code, merges what each
 * source returns and orders the result newest first through sortFileList. Small helpers format
 * millisecond times, read a file's duration and pack 16-bit samples into bytes.
 */
package com.jalletia.musicEdit.ext;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.jalletia.musicEdit.bean.MyAudio;
import com.jalletia.musicEdit.bean.VideoInfo;
import com.jalletia.musicEdit.utils.FileUriUtils;
import com.jalletia.musicEdit.utils.VersionTool;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MediaUtils {
    public static String getTimeText(int time) {
        return getTimeText((long) time);
    }

    /**
     * Formats a millisecond count as [days ]["hours:"]m:ss.t. For example, 3723456 ms gives t =
     * 3723.456 and s = 3723, so hour = 1, min = 2, s = 3 and the result is "1:02:03.4". 65000 ms
     * gives "1:05.0".
     */
    public static String getTimeText(long time) {
        String result = "";
        // Whole seconds go into s and the fractional part into m, which supplies the tenths digit
        // at the end.
        float t = time * 1.0F / 1000.0F;
        long s = (long) t;
        float m = t - s;
        long day = s / 86400L;
        s = s % 86400L;
        long hour = s / 3600L;
        s = s % 3600L;
        long min = s / 60L;
        s = s % 60L;
        result = result + (day > 0L ? day + " " : "");
        result = result + (hour > 0L ? hour + ":" : "");
        // Minutes are zero-padded only when an hour field precedes them, so short times read
        // "1:05" rather than "01:05".
        result = result + (min > 9L ? min : (hour > 0L ? "0" + min : min)) + ":";
        result = result + (s > 9L ? s : "0" + s);
        // time is reused here to hold the tenths digit, taken by truncating the fraction. The cap
        // at 9 keeps the output to a single digit.
        time = (int) (m * 10.0F);
        result = result + "." + (time <= 9L ? time : 9L);
        return result;
    }

    /**
     * Returns the duration in milliseconds as reported by MediaMetadataRetriever. Any failure
     * yields 0, including an unreadable source or a missing duration key, which makes parseLong
     * throw. Callers treat 0 as "not playable".
     */
    public static long getDuration(String url) {
        MediaMetadataRetriever mmr = null;

        long duration;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(url);
            duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            return duration;
        } catch (Exception e) {
            e.printStackTrace();
            duration = 0L;
        } finally {
            // The retriever is released on both the success path and the failure path.
            try { mmr.release(); } catch (java.io.IOException ignored) { } // release() declares IOException since API 33
        }

        return duration;
    }

    /**
     * Lists audio rows from MediaStore, newest first by date_modified. When search is non-empty,
     * it matches the display name as a substring through a bound LIKE argument, so the user text
     * is never spliced into the SQL. A null cursor gives an empty list.
     */
    public static ArrayList<MyAudio> queryAllAudioProvider(Context context, String search) {
        ArrayList<MyAudio> audios = new ArrayList<>();
        String display = "_display_name";
        String[] fullProject = new String[]{"_id", "mime_type", display, "_size", "date_modified", "_data", "duration"};
        String selection = "";
        String[] selectionArgs = null;
        if (!TextUtils.isEmpty(search)) {
            selection = selection + display + " LIKE ?";
            selectionArgs = new String[]{"%" + search + "%"};
        }

        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, fullProject, TextUtils.isEmpty(selection) ? null : selection, selectionArgs, "date_modified DESC");
        if (cursor != null) {
            while (true) {
                String path;
                // This inner loop advances past rows whose _data path no longer exists on disk.
                // When the cursor is exhausted, it closes the cursor and returns the collected
                // list; that is the method's only exit after a successful query.
                do {
                    if (!cursor.moveToNext()) {
                        cursor.close();
                        return audios;
                    }

                    path = cursor.getString(cursor.getColumnIndex("_data"));
                } while (!FileUtils.isFileExists(path));

                // The row must also pass the file-type check by extension, since the MediaStore
                // audio table alone is not trusted here.
                boolean isAudio = MediaFile.isAudioFileType(path);
                if (isAudio) {
                    long aId = cursor.getLong(cursor.getColumnIndex("_id"));
                    long duration = cursor.getLong(cursor.getColumnIndex("duration"));
                    long size = cursor.getLong(cursor.getColumnIndex("_size"));

                    // Rows with zero size or zero duration are dropped, so every returned entry
                    // has both values set.
                    if (size > 0L && duration > 0L) {
                        MyAudio audio = new MyAudio();
                        audio.setAid(aId);
                        audio.setData(path);
                        audio.setDisplayName(FileUtils.getFileName(path));
                        audio.setTitle(FileUtils.getFileNameNoExtension(path));
                        audio.setDuration(String.valueOf(duration));
                        audio.setSize(size);
                        // false marks an audio entry. queryAllVideoProvider sets true for video
                        // entries built in the same MyAudio shape.
                        audio.setMedia(false);

                        audios.add(audio);
                    }
                }
            }
        } else {
            return audios;
        }
    }

    /**
     * Builds MyAudio beans from MediaStore video rows, newest first, and requests all columns with
     * a null projection. Missing files and rows with zero duration are skipped, but size is not
     * checked here, unlike queryAllAudioProvider.
     */
    public static ArrayList<MyAudio> queryAllVideoProvider(Context context) {
        ArrayList<MyAudio> videoList = new ArrayList<>();
        Uri localVideoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(localVideoUri, null, null, null, "date_modified DESC");

        while (cursor != null && cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex("_data"));
            if (FileUtils.isFileExists(path)) {
                MyAudio audio = new MyAudio();

                long aId = cursor.getLong(cursor.getColumnIndex("_id"));
                long duration = cursor.getLong(cursor.getColumnIndex("duration"));
                long size = cursor.getLong(cursor.getColumnIndex("_size"));

                audio.setAid(aId);
                audio.setData(path);
                audio.setDisplayName(FileUtils.getFileName(path));
                audio.setTitle(FileUtils.getFileNameNoExtension(path));
                audio.setDuration(String.valueOf(duration));
                audio.setSize(size);
                audio.setMedia(true);

                if(duration > 0){
                    videoList.add(audio);
                }
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        return videoList;
    }

    /**
     * Collects audio for one Type code from fixed folders under external storage, then sorts the
     * merged list by modified time, newest first. An unrecognised type matches no case and returns
     * an empty list.
     */
    public static List<MyAudio> getThirdpartyMusicList(Context context, int type) {
        List<MyAudio> list = new ArrayList<>();
        String DIR = PathUtils.getExternalStoragePath();
        switch (type) {
            case Type.QQ_MUSIC:
                list.addAll(getAudioList(DIR + "/qqmusic/song"));
                break;
            case Type.NETEASE_MUSIC:
                list.addAll(getAudioList(DIR + "/netease/cloudmusic/Music"));
                break;
            case Type.KG_MUSIC:
                list.addAll(getAudioList(DIR + "/kgmusic/download"));
                break;
            case Type.XM_MUSIC:
                list.addAll(getAudioList(DIR + "/xiami/audios"));
                break;
            case Type.KW_MUSIC:
                list.addAll(getAudioList(DIR + "/KuwoMusic/music"));
                break;
            case Type.MG_MUSIC:
                list.addAll(getAudioList(DIR + "/12530/download"));
                break;
            case Type.WX_FILE:
                // Folders under Android/data are read through DocumentFile on the versions that
                // VersionTool reports, and by a direct file scan otherwise. The other folders in
                // this case are always scanned directly.
                if (VersionTool.isAndroid13()) {
                    list.addAll(getAndroid13AudioList(context, PATH_WX_NEI, "com.tencent.mm"));
                } else if (VersionTool.isAndroid11()) {
                    list.addAll(getAndroid11AudioList(context, PATH_WX_NEI));
                } else {
                    list.addAll(getAudioList(PATH_WX_NEI));
                }

                list.addAll(getAudioList(PATH_WX_WAI_1));
                list.addAll(getAudioList(PATH_WX_WAI_2));
                list.addAll(getAudioList(PATH_WX_WAI_3));
                list.addAll(getAudioList(PATH_WX_WAI_DOWNLOAD));
                break;
            case Type.QQ_FILE:
                if (VersionTool.isAndroid13()) {
                    list.addAll(getAndroid13AudioList(context, PATH_QQ_NEI, "com.tencent.mobileqq"));
                } else if (VersionTool.isAndroid11()) {
                    list.addAll(getAndroid11AudioList(context, PATH_QQ_NEI));
                    list.addAll(getAndroid11AudioList(context, PATH_QQ_NEI_FILE));
                } else {
                    list.addAll(getAudioList(PATH_QQ_NEI));
                    list.addAll(getAudioList(PATH_QQ_NEI_FILE));
                }

                list.addAll(getAudioList(PATH_QQ_WAI_1));
                list.addAll(getAudioList(PATH_QQ_WAI_2));
                list.addAll(getAudioList(PATH_QQ_WAI_3));
                break;
            case Type.DD_FILE:
                // For DD_FILE, every SDK level above Q uses the tree walk without package name;
                // there is no separate isAndroid13 branch here.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    list.addAll(getAndroid11AudioList(context, PATH_DING_NEI));
                } else {
                    list.addAll(getAudioList(PATH_DING_NEI));
                }
                list.addAll(getAudioList(PATH_DING_WAI));
                break;
        }

        // The scan helpers return files in listing order, so the merged list needs this sort
        // before it is returned.
        sortFileList(list);

        return list;
    }

    /**
     * These paths are computed once, when the class initialises, from the external storage root.
     * Each ends with "/". The _NEI paths lie under Android/data and go through the DocumentFile
     * helpers on newer versions; the _WAI paths are always scanned directly.
     */
    public static final String PATH_WX_NEI = PathUtils.getExternalStoragePath() + "/Android/data/com.tencent.mm/MicroMsg/Download/";
    public static final String PATH_WX_WAI_1 = PathUtils.getExternalStoragePath() + "/com.tencent.mm/";
    public static final String PATH_WX_WAI_2 = PathUtils.getExternalStoragePath() + "/com.tencent.mtt/";
    public static final String PATH_WX_WAI_3 = PathUtils.getExternalStoragePath() + "/tencent/MicroMsg/";
    public static final String PATH_WX_WAI_DOWNLOAD = PathUtils.getExternalStoragePath() + "/Download/WeiXin/";

    public static final String PATH_QQ_NEI = PathUtils.getExternalStoragePath() + "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv/";
    public static final String PATH_QQ_NEI_FILE = PathUtils.getExternalStoragePath() + "/Android/data/com.tencent.qqlite/files/tencent/MobileQQ/";
    public static final String PATH_QQ_WAI_1 = PathUtils.getExternalStoragePath() + "/tencent/MobileQQ/";
    public static final String PATH_QQ_WAI_2 = PathUtils.getExternalStoragePath() + "/tencent/QQfile_recv/";
    public static final String PATH_QQ_WAI_3 = PathUtils.getExternalStoragePath() + "/tencent/QQLite/";

    public static final String PATH_DING_NEI = PathUtils.getExternalStoragePath() + "/Android/data/com.alibaba.android.rimet/cache/shareTemps/";
    public static final String PATH_DING_WAI = PathUtils.getExternalStoragePath() + "/DingTalk/";

    /**
     * Codes accepted by getThirdpartyMusicList; each code selects one set of folders in its
     * switch.
     */
    public static class Type {
        public static final int QQ_MUSIC = 1; //QQ音乐
        public static final int NETEASE_MUSIC = 2; //网易云音乐
        public static final int KG_MUSIC = 3; //酷狗音乐
        public static final int XM_MUSIC = 4; //虾米音乐
        public static final int KW_MUSIC = 5; //酷我音乐
        public static final int MG_MUSIC = 6; //咪咕音乐
        public static final int WX_FILE = 7; //微信文件
        public static final int QQ_FILE = 8;  //QQ文件
        public static final int DD_FILE = 9; //钉钉文件
    }


    /**
     * Recursively lists files under path whose extension is an audio type and turns them into
     * MyAudio beans. Each file is opened once through getDuration, so a large folder costs one
     * metadata read per file. Files whose duration comes back 0 are left out. Neither id nor size
     * is set on these beans.
     */
    public static List<MyAudio> getAudioList(String path) {
        List<MyAudio> list = new ArrayList<>();

        List<File> files = FileUtils.listFilesInDirWithFilter(path, new FileFilter() {
            @Override
            public boolean accept(File file) {
                return MediaFile.isAudioFileType(file.getAbsolutePath());
            }
        }, true);

        for (File file : files) {
            String fpath = file.getAbsolutePath();
            if (FileUtils.isFileExists(fpath)) {
                MyAudio audio = new MyAudio();
                audio.setData(fpath);
                audio.setTitle(FileUtils.getFileNameNoExtension(fpath));
                audio.setDisplayName(FileUtils.getFileName(fpath));

                long duration = getDuration(fpath);
                audio.setDuration(String.valueOf(duration));

                // The modified time is the file's last-modified value in milliseconds, and
                // sortFileList orders by it.
                audio.setModifiedTime(FileUtils.getFileLastModified(fpath));

                if (duration > 0) {
                    list.add(audio);
                }
            }
        }

        return list;
    }


    /**
     * Reads a folder through the Storage Access Framework: the path is mapped to a tree Uri by
     * FileUriUtils.changeToUri, and the tree is walked when it resolves to a directory. An early
     * return with an empty list covers a path that does not exist.
     */
    public static List<MyAudio> getAndroid11AudioList(Context context, String path) {
        ArrayList<MyAudio> list = new ArrayList<>();

        if (!FileUtils.isFileExists(path)) {
            return list;
        }

        DocumentFile df = DocumentFile.fromTreeUri(context, FileUriUtils.changeToUri(path));
        if (df != null && df.isDirectory()) {
            bianliAndroid11(list, df);
        }

        return list;
    }

    /**
     * Depth-first walk that appends every audio-type file with non-zero length into the shared
     * list and recurses into each subfolder.
     */
    private static void bianliAndroid11(List<MyAudio> list, DocumentFile docFile) {
        DocumentFile[] documentFiles = docFile.listFiles();
        if (documentFiles != null && documentFiles.length > 0) {
            for (DocumentFile documentFile : documentFiles) {
                if (!documentFile.isDirectory()) {
                    // The document Uri path is mapped back to a file path, so that the extension
                    // check and the name helpers work on it.
                    String path = FileUriUtils.treeToPath(documentFile.getUri().getPath());
                    boolean isMusic = MediaFile.isAudioFileType(path);
                    if (isMusic && documentFile.length() > 0) {
                        MyAudio audio = new MyAudio();
                        audio.setData(path);
                        audio.setTitle(FileUtils.getFileNameNoExtension(path));
                        audio.setDisplayName(FileUtils.getFileName(path));
                        audio.setSize(documentFile.length());

                        // Duration is not measured for tree entries; they carry "0". Unlike
                        // getAudioList, they are not dropped for a zero duration.
                        String duration = String.valueOf(0);
                        audio.setDuration(duration);

                        audio.setModifiedTime(documentFile.lastModified());

                        list.add(audio);
                    }
                } else {
                    //如果是文件夹，就继续向下遍历
                    bianliAndroid11(list, documentFile);
                }
            }
        }
    }


    /**
     * Same flow as getAndroid11AudioList, except that the package name is passed to both the
     * path-to-Uri and Uri-to-path conversions.
     */
    public static List<MyAudio> getAndroid13AudioList(Context context, String path, String packageName) {
        ArrayList<MyAudio> list = new ArrayList<>();

        if (!FileUtils.isFileExists(path)) {
            return list;
        }

        DocumentFile df = DocumentFile.fromTreeUri(context, FileUriUtils.changeToUri13(path, packageName));
        if (df != null && df.isDirectory()) {
            bianliAndroid13(list, df, packageName);
        }

        return list;
    }

    /**
     * Same depth-first walk as bianliAndroid11; packageName is threaded through each recursion for
     * treeToPath13.
     */
    private static void bianliAndroid13(List<MyAudio> list, DocumentFile docFile, String packageName) {
        DocumentFile[] documentFiles = docFile.listFiles();
        if (documentFiles != null && documentFiles.length > 0) {
            for (DocumentFile documentFile : documentFiles) {
                if (!documentFile.isDirectory()) {
                    String path = FileUriUtils.treeToPath13(documentFile.getUri().getPath(), packageName);
                    boolean isMusic = MediaFile.isAudioFileType(path);
                    if (isMusic && documentFile.length() > 0) {
                        MyAudio audio = new MyAudio();
                        audio.setData(path);
                        audio.setTitle(FileUtils.getFileNameNoExtension(path));
                        audio.setDisplayName(FileUtils.getFileName(path));
                        audio.setSize(documentFile.length());

                        String duration = String.valueOf(0);
                        audio.setDuration(duration);

                        audio.setModifiedTime(documentFile.lastModified());

                        list.add(audio);
                    }
                } else {
                    //如果是文件夹，就继续向下遍历
                    bianliAndroid13(list, documentFile, packageName);
                }
            }
        }
    }


    /**
     * 按照文件修改时间从大到小排序
     * <p>
     * 第三方音乐通过文件遍历获得，是不排序的
     */
    public static List<MyAudio> sortFileList(List<MyAudio> musicList) {
        // Sorts the caller's list in place and returns that same instance.
        if (musicList.size() > 0) {
            Collections.sort(musicList, new Comparator<MyAudio>() {
                @Override
                public int compare(MyAudio lhs, MyAudio rhs) {
                    // Arguments are swapped (rhs first) to get descending order. For example, lhs
                    // = 100 and rhs = 200 gives compareTo(200, 100) = 1, so the entry at 200 comes
                    // first.
                    return MediaUtils.compareTo(rhs.getModifiedTime(), lhs.getModifiedTime());
                }
            });
        }

        return musicList;
    }

    /**
     * Three-way comparison that avoids subtracting longs, which could overflow and flip the sign.
     */
    private static int compareTo(long x, long y) {
        return x < y ? -1 : (x == y ? 0 : 1);
    }


    //所有视频
    public static ArrayList<VideoInfo> queryAllVideo(Context context) {
        // Builds VideoInfo beans from MediaStore video rows, newest first, skipping files missing
        // on disk and rows with zero duration or zero size.
        ArrayList<VideoInfo> videoList = new ArrayList<>();
        Uri localVideoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(localVideoUri, null, null, null, "date_modified DESC");

        while (cursor != null && cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex("_data"));
            if (FileUtils.isFileExists(path)) {
                VideoInfo vInfo = new VideoInfo();

                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                //对应的媒体信息标题
                String title = FileUtils.getFileNameNoExtension(path);
                //完整名称
                String name = FileUtils.getFileName(path);
                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                //最后一次编辑时间
                long lastModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));


                // lastModified holds MediaStore's DATE_MODIFIED, which is in seconds. This differs
                // from the millisecond file times set on MyAudio by the folder scans.
                vInfo.setId(id);
                vInfo.setPath(path);
                vInfo.setName(name);
                vInfo.setTitle(title);
                vInfo.setDuration(duration);
                vInfo.setSize(size);
                vInfo.setLastModified(lastModified);

                //如果发现时长或者大小为 0，则跳过该条视频
                if(duration > 0 && size > 0) {
                    videoList.add(vInfo);
                }
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        return videoList;
    }


    /**
     * Packs 16-bit samples little-endian, two bytes per sample, so the output is twice the input
     * length. For example, 0x1234 becomes 0x34, 0x12, and -2 (0xFFFE) becomes 0xFE, 0xFF. An empty
     * array gives an empty result.
     */
    public static byte[] shortsToBytes(short[] data) {
        byte[] bytes = new byte[data.length * 2];
        int index = 0;
        for (int i = 0; i != data.length; ++i) {
            bytes[index] = (byte) (data[i] & 0x00FF);
            // The mask and the shift pick out the high byte. The cast to byte keeps only those 8
            // bits, whatever sign extension the short picked up on the way.
            bytes[index + 1] = (byte) ((data[i] & 0xFF00) >> 8);
            index += 2;
        }
        return bytes;
    }
}
