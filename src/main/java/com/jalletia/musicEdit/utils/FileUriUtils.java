package com.jalletia.musicEdit.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import com.blankj.utilcode.util.Utils;

/**
 * Access to other apps' folders under Android/data through the storage access framework (Android
 * 11 and later). Android 11 and 12 grant the whole Android/data tree, Android 13 and later one
 * package folder at a time. Paths map to document Uris inside the granted tree and back.
 */
public class FileUriUtils {
    /** Request code of the folder grant; the activities take the persistable permission on it. */
    public static final int REQUEST_CODE = 6666;
    private static final String AUTHORITY = "com.android.externalstorage.documents";
    private static final String DATA_DIR = "Android/data";

    private static String root() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The path below the shared storage root, e.g. "Android/data/com.tencent.mm/a.mp3". */
    private static String relative(String path) {
        String rel = path.startsWith(root()) ? path.substring(root().length()) : path;
        while (rel.startsWith("/")) {
            rel = rel.substring(1);
        }
        while (rel.endsWith("/")) {
            rel = rel.substring(0, rel.length() - 1);
        }
        return rel;
    }

    private static Uri treeUri(String relativeDir) {
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:" + relativeDir);
    }

    /** True for a path inside another app's Android/data folder. */
    public static boolean isWaiAndroidDataDir(String path) {
        if (path == null || !relative(path).startsWith(DATA_DIR + "/")) {
            return false;
        }
        return !getPackageNameAndroidDataDir(path).equals(Utils.getApp().getPackageName());
    }

    /** True for a path inside QQ's Android/data folder. */
    public static boolean isDataQqDir(String path) {
        return path != null && (relative(path) + "/").startsWith(DATA_DIR + "/com.tencent.mobileqq/");
    }

    /** The package folder of a path under Android/data, e.g. "com.tencent.mm"; "" outside it. */
    public static String getPackageNameAndroidDataDir(String path) {
        String rel = relative(path);
        if (!rel.startsWith(DATA_DIR + "/")) {
            return "";
        }
        String rest = rel.substring(DATA_DIR.length() + 1);
        int slash = rest.indexOf('/');
        return slash >= 0 ? rest.substring(0, slash) : rest;
    }

    /** Document Uri of path inside the Android/data tree (Android 11 and 12). */
    public static Uri changeToUri(String path) {
        return DocumentsContract.buildDocumentUriUsingTree(treeUri(DATA_DIR), "primary:" + relative(path));
    }

    /** Document Uri of path inside the Android/data/&lt;pkg&gt; tree (Android 13 and later). */
    public static Uri changeToUri13(String path, String pkg) {
        return DocumentsContract.buildDocumentUriUsingTree(treeUri(DATA_DIR + "/" + pkg), "primary:" + relative(path));
    }

    /**
     * The file path of a document Uri's decoded path, e.g. "/tree/primary:Android/data/document/
     * primary:Android/data/com.tencent.mm/a.mp3" gives "&lt;storage&gt;/Android/data/com.tencent.mm/a.mp3".
     */
    public static String treeToPath(String uriPath) {
        String marker = "/document/primary:";
        int index = uriPath.indexOf(marker);
        String rel = index >= 0 ? uriPath.substring(index + marker.length()) : uriPath;
        return root() + "/" + rel;
    }

    /** As treeToPath, for a Uri inside the Android/data/&lt;pkg&gt; tree. */
    public static String treeToPath13(String uriPath, String pkg) {
        return treeToPath(uriPath);
    }

    private static boolean isGranted(Activity activity, Uri tree) {
        for (UriPermission permission : activity.getContentResolver().getPersistedUriPermissions()) {
            if (permission.isReadPermission() && permission.getUri().equals(tree)) {
                return true;
            }
        }
        return false;
    }

    private static void requestTree(Activity activity, Uri tree) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree)));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** Whether the Android/data/&lt;pkg&gt; folder is granted (Android 13 and later). */
    public static boolean canReadDataDir(Activity activity, String pkg) {
        return isGranted(activity, treeUri(DATA_DIR + "/" + pkg));
    }

    /** Asks the user to grant the Android/data/&lt;pkg&gt; folder; the answer comes with REQUEST_CODE. */
    public static void RequestAccessAppDataDir(Activity activity, String pkg) {
        requestTree(activity, treeUri(DATA_DIR + "/" + pkg));
    }

    /** Whether the whole Android/data folder is granted (Android 11 and 12). */
    public static boolean isGrantAndroidData(Activity activity) {
        return isGranted(activity, treeUri(DATA_DIR));
    }

    /** Asks the user to grant the Android/data folder; the answer comes with REQUEST_CODE. */
    public static void requestAndroidData(Activity activity) {
        requestTree(activity, treeUri(DATA_DIR));
    }
}
