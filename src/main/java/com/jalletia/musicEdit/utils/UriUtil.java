package com.jalletia.musicEdit.utils;

import android.net.Uri;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Content Uris for files handed to other apps, through the app's FileProvider
 * ("&lt;applicationId&gt;.fileProvider", declared in the manifest with res/xml/file_paths.xml).
 */
public class UriUtil {

    public static Uri file2Uri(File file) {
        return FileProvider.getUriForFile(Utils.getApp(), Utils.getApp().getPackageName() + ".fileProvider", file);
    }
}
