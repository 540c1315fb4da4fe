package com.jalletia.musicEdit.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.hjq.toast.Toaster;

import java.io.File;

public class IntentUtil {
    /**
     * Used both for the installed-app checks and as the package of explicit component targets.
     */
    public static final String PACKAGE_WECHAT = "com.tencent.mm";
    public static final String PACKAGE_MOBILE_QQ = "com.tencent.mobileqq";
    public static final String PACKAGE_SINA = "com.sina.weibo";
    public static final String PACKAGE_QZONE = "com.qzone";

    /**
     * Activity class names inside those packages, targeted directly by setComponent.
     */
    public static final String CLASSNAME_WECHAT = "com.tencent.mm.ui.tools.ShareImgUI";
    public static final String CLASSNAME_MOBILE_QQ = "com.tencent.mobileqq.activity.JumpActivity";
    public static final String CLASSNAME_LAUNCHER_WECHAT = "com.tencent.mm.ui.LauncherUI";

    /**
     * The extension is lowercased first, e.g. "Song.MP3" looks up "mp3" and gets "audio/mpeg".
     */
    public static String getMimeTypeByPath(String path) {
        // 获取文件拓展后缀
        return  getMimeType(FileUtils.getFileExtension(path).toLowerCase());
    }
    public static String getMimeType(String suffix) {
        if (suffix == null) return "*/*";
        String fileType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        if (fileType != null && !fileType.isEmpty()) return fileType;
        return "*/*";
    }

    /**
     * 分享文件
     */
    public static void shareFile(Context context, String path) {
        // A null context or a missing file returns silently, with no toast.
        if (context == null) return;
        if (!FileUtils.isFileExists(path)) return;
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType(getMimeTypeByPath(path));
            // NEW_TASK lets this start from a context that is not an Activity.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Without the read grant the receiving app could not open the content URI placed in
            // EXTRA_STREAM.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, UriUtil.file2Uri(FileUtils.getFileByPath(path)));
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "发送文件...");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "发送文件...");

            context.startActivity(Intent.createChooser(shareIntent, "Share File"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the literal WeChat package, the same value as PACKAGE_WECHAT, before sharing to its
     * image-share activity.
     */
    public static void shareFileToWechat(Context context,String path){
        if (!AppUtils.isAppInstalled("com.tencent.mm")) {
            Toast.makeText(context,"您需要安装微信客户端",Toast.LENGTH_LONG).show();
            return;
        }
        shareFileToApp(context,path,PACKAGE_WECHAT,CLASSNAME_WECHAT);
    }
    public static void shareFileToQQ(Context context,String path){
        if (!AppUtils.isAppInstalled(PACKAGE_MOBILE_QQ)) {
            Toast.makeText(context,"您需要安装QQ客户端",Toast.LENGTH_LONG).show();
            return;
        }
        shareFileToApp(context,path,PACKAGE_MOBILE_QQ,CLASSNAME_MOBILE_QQ);
    }

    public static void shareFileToApp(Context context, String path, String packageName, String className) {
        shareFileToApp(context,FileUtils.getFileByPath(path),packageName,className);
    }
    /**
     * Like shareFile but aimed at one app's activity through an explicit component, still wrapped
     * in a chooser; it sends no subject or text extras.
     */
    public static void shareFileToApp(Context context, File file, String packageName, String className) {
        if (context == null) return;
        if (!FileUtils.isFileExists(file)) return;
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType(getMimeTypeByPath(file.getAbsolutePath()));
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setComponent(new ComponentName(packageName,className));
            shareIntent.putExtra(Intent.EXTRA_STREAM, UriUtil.file2Uri(file));
            context.startActivity(Intent.createChooser(shareIntent, "Share File"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开文件
     */
    public static void openFileByPath(Context context, String path) {
        // Errors such as no app handling the MIME type are caught and shown as a toast instead of
        // crashing.
        if (context == null || path == null) return;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Grants both read and write on the URI to whichever app opens it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            String mime = getMimeTypeByPath(path);
            intent.setDataAndType(UriUtil.file2Uri(FileUtils.getFileByPath(path)), mime);
            context.startActivity(intent);
        } catch (Exception e) {
            Toaster.show("无法打开该格式文件!");
            e.printStackTrace();
        }
    }
    /**
     * 打开文件 指定app
     */
    public static void openFileByPath(Context context,String packageName,String path) {
        if (context == null || path == null) return;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            String mime = getMimeTypeByPath(path);
            intent.setDataAndType(UriUtil.file2Uri(FileUtils.getFileByPath(path)), mime);
            // setPackage limits resolution to that app, so if it cannot handle the type the start
            // fails and the toast appears.
            intent.setPackage(packageName);
            context.startActivity(intent);
        } catch (Exception e) {
            Toaster.show("无法打开该格式文件!");
            e.printStackTrace();
        }


    }

    /**
     * Opens WeChat's launcher activity by explicit class name after the install check.
     */
    public static void jumpToWechat(Context context){
        if (!AppUtils.isAppInstalled("com.tencent.mm")) {
            Toast.makeText(context,"您需要安装微信客户端",Toast.LENGTH_LONG).show();
            return;
        }
        jumpToApp(context,IntentUtil.PACKAGE_WECHAT,IntentUtil.CLASSNAME_LAUNCHER_WECHAT);
    }
    public static void jumpToQQ(Context context){
        if (!AppUtils.isAppInstalled(IntentUtil.PACKAGE_MOBILE_QQ)) {
            Toast.makeText(context,"您需要安装QQ客户端",Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // QQ is started with the launch intent its package declares, not with a fixed class
            // name.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(IntentUtil.PACKAGE_MOBILE_QQ);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a MAIN/LAUNCHER intent for an explicit component; if starting it fails, the error is
     * only printed.
     */
    public static void jumpToApp(Context context,String packageName,String className){
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName cn = new ComponentName(packageName,className);
            intent.setComponent(cn);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
