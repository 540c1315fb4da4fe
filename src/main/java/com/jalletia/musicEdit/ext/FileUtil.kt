/*
 * Builds file paths under the app's external files directory, creating the file or directory on
 * disk before returning the path, and returns null when creation fails. Output files go under
 * AudioClip/myAudio or AudioClip/myVideo, downloads go under AudioClip/download, and scratch files
 * go under a hidden .temp folder. Most scratch files are named with the current time in
 * milliseconds plus an extension. isTempFile and deleteTempFile use the same .temp location, so
 * files built by the temp methods here are recognised as temporary and cleared with it.
 */
package com.jalletia.musicEdit.ext

import android.os.Environment
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.TimeUtils
import java.io.File

/**
 * 功能:文件操作
 */
object FileUtil {
    /**
     * 获取文件输出路径
     */
    fun getOutPutFile(filePath: String?): String? {
        // The caller's name is appended as given, so it may carry subfolders; for "a.mp3" the
        // result is <app files>/AudioClip/myAudio/a.mp3.
        val file = PathUtils.getExternalAppFilesPath() + File.separator + "AudioClip" + File.separator +
                "myAudio" + File.separator + filePath
        // createOrExistsFile also succeeds when the file already exists, so an earlier file at
        // this path is returned as is rather than replaced.
        return if (FileUtils.createOrExistsFile(file)) {
            file
        } else null
    }

    /**
     * 获取文件输出路径
     */
    fun getOutPutVideoFile(filePath: String?): String? {
        // Same scheme as getOutPutFile, but the file goes under AudioClip/myVideo.
        val file = PathUtils.getExternalAppFilesPath() + File.separator + "AudioClip" + File.separator +
                "myVideo" + File.separator + filePath
        return if (FileUtils.createOrExistsFile(file)) {
            file
        } else null
    }

    /*
     * 下载路径
     */
    fun getDownloadDir(): String? {
        // The path ends with a separator, so callers can append a file name directly.
        val file = (PathUtils.getExternalAppFilesPath() + File.separator + "AudioClip" + File.separator +
                "download" + File.separator)
        return if (FileUtils.createOrExistsDir(file)) {
            file
        } else null
    }

    /*
    * 输出路径
    */
    fun createOutPutDir(): String? {
        // A time-stamped mp3 path is built only to take its parent; the returned value is the
        // AudioClip/myAudio directory itself, with no trailing separator, and no file is created.
        val file = PathUtils.getExternalAppFilesPath() + File.separator + "AudioClip" + File.separator +
                "myAudio" + File.separator + TimeUtils.getNowMills() + ".mp3"
        if (FileUtils.createOrExistsDir(FileUtils.getFileByPath(file).parentFile)) {
            return FileUtils.getFileByPath(file).parentFile.absolutePath
        }
        return null
    }

    /**
     * 创建一个临时文件
     * @param filePath 路径
     */
    fun createTempFileByName(filePath: String?): String? {
        // No timestamp is added, so the same name always maps to the same file in .temp.
        val file = PathUtils.getExternalAppFilesPath() + File.separator + ".temp" + File.separator + filePath
        return if (FileUtils.createOrExistsFile(file)) {
            file
        } else null
    }

    /**
     * 创建一个临时mp3文件
     * @param title 文件名
     */
    fun createTempFile(title: String?): String? {
        // The name is title_millis.mp3; for example, title "song" at 12345 ms gives
        // .temp/song_12345.mp3, and a null title yields "null_12345.mp3" through string
        // concatenation.
        val file = (PathUtils.getExternalAppFilesPath() + File.separator + ".temp" + File.separator
                + title + "_" + TimeUtils.getNowMills() + ".mp3")
        return if (FileUtils.createOrExistsFile(file)) {
            file
        } else null
    }

    /**
     * 创建一个临时mp3文件
     * @param title 文件名
     */
    fun createTempMp3File(title: String?): String? {
        // Builds exactly the same path as createTempFile, so both methods write side by side in
        // .temp.
        val file = (PathUtils.getExternalAppFilesPath() + File.separator + ".temp" + File.separator
                + title + "_" + TimeUtils.getNowMills() + ".mp3")
        return if (FileUtils.createOrExistsFile(file)) {
            file
        } else null
    }

    /**
     * 创建一个临时aac文件
     * @param title 文件名
     */
    fun createTempAACFile(title: String?): String? {
        // Same naming as createTempMp3File(title), but with an .aac extension.
        val file = (PathUtils.getExternalAppFilesPath() + File.separator + ".temp" + File.separator
                + title + "_" + TimeUtils.getNowMills() + ".aac")
        return if (FileUtils.createOrExistsFile(file)) {
            file
        } else null
    }

    /**
     * 创建一个临时文件
     * @param name 文件名
     */
    fun createTempAudioFile(name: String): String? {
        // Unlike the time-stamped temp methods, repeated calls with one name point at the same
        // file.
        val file = (PathUtils.getExternalAppFilesPath() + File.separator + ".temp" + File.separator
                + name)
        return if (FileUtils.createOrExistsFile(file)) {
            file
        } else null
    }

    /**
     * 创建一个临时mp4文件
     */
    fun createTempMp4File(): String? {
        // Two calls within the same millisecond produce the same name and share one file.
        val file = (PathUtils.getExternalAppFilesPath() + File.separator + ".temp" + File.separator +
                TimeUtils.getNowMills() + ".mp4")
        return if (FileUtils.createOrExistsFile(file)) {
            file
        } else null
    }

    /**
     * 创建一个临时的mp3文件
     * @return 文件
     */
    fun createTempMp3File(): String? {
        val file = (PathUtils.getExternalAppFilesPath() + File.separator + ".temp" + File.separator +
                TimeUtils.getNowMills() + ".mp3")
        return if (FileUtils.createOrExistsFile(file)) {
            file
        } else null
    }

    /**
     * 创建一个临时的pcm文件
     * @return 文件
     */
    fun createTempPcmFile(): String? {
        val file = (PathUtils.getExternalAppFilesPath() + File.separator + ".temp" + File.separator +
                TimeUtils.getNowMills() + ".pcm")
        return if (FileUtils.createOrExistsFile(file)) {
            file
        } else null
    }

    /**
     * 创建一个临时的wav文件
     * @return 文件
     */
    fun createTempWavFile(): String? {
        val file = (PathUtils.getExternalAppFilesPath() + File.separator + ".temp" + File.separator +
                TimeUtils.getNowMills() + ".wav")
        return if (FileUtils.createOrExistsFile(file)) {
            file
        } else null
    }

    /**
     * 是否是临时文件
     * @param filePath 文件路径
     */
    fun isTempFile(filePath: String?): Boolean {
        // Matching is by substring anywhere in the path, and a null path counts as temporary.
        val file = PathUtils.getExternalAppFilesPath() + File.separator + ".temp"
        return if (null == filePath) {
            true
        } else filePath.indexOf(file) != -1
    }

    /**
     * 删除临时文件
     */
    fun deleteTempFile() {
        // Removes whole directories with their contents; only the first of the four is where the
        // temp methods in this object write.
        FileUtils.delete(PathUtils.getExternalAppFilesPath() + File.separator + ".temp")
        FileUtils.delete(PathUtils.getExternalAppFilesPath() + File.separator + "temp")
        FileUtils.delete(PathUtils.getExternalAppFilesPath() + File.separator + "AudioClip"
                + File.separator + ".temp")
        FileUtils.delete(PathUtils.getExternalAppFilesPath() + File.separator + "AudioClip"
                + File.separator + "tempAudio")
    }

    /**
     * 删除文件
     * @param path 路径
     */
    fun delete(path: String?) {
        FileUtils.delete(path)
    }

    /**
     * 是否过滤处理
     * @param filePath 文件路逕
     */
    fun isFilterAudio(filePath: String): Boolean {
        // Unlike the rest of this object, this checks against the shared external storage root
        // rather than the app's files directory, matching paths that contain AudioClip/.temp or
        // AudioClip/tempAudio there.
        val file = Environment.getExternalStorageDirectory().absolutePath
        val filterPath = file + File.separator + "AudioClip" + File.separator + ".temp"
        val filterPath2 = file + File.separator + "AudioClip" + File.separator + "tempAudio"
        return filePath.indexOf(filterPath) != -1 || filePath.indexOf(filterPath2) != -1
    }
}
