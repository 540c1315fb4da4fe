/*
 * Converts media files to MP3 with FFmpeg through RxFFmpeg, updates the Activity's progress
 * dialog, and reports the outcome through one shared listener. Files already judged supported are
 * passed through untouched. Other files are encoded with libmp3lame into a new .temp file from
 * FileUtil, and on success the item's data is replaced by that file's path. The list variant
 * handles items one at a time, starting each conversion only from the previous one's finish
 * callback, so a chain runs one FFmpeg command at a time. setOnConverMp3Listener must be called
 * before a conversion for its results to be seen.
 */
package com.jalletia.musicEdit.ext

import android.app.Activity
import com.blankj.utilcode.util.FileUtils
import com.jalletia.musicEdit.bean.MyAudio
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import java.util.ArrayList

/**
 * 功能:视频文件转mp3
 */
object MediaConverUtils {
    /**
     * This single listener serves every conversion; a later setOnConverMp3Listener call replaces
     * it, and while it is null, results are dropped.
     */
    private var listener: OnConverMp3Listener? = null

    /**
     * 视频转音频
     */
    fun converMediaToMp3(context: Activity, list: ArrayList<MyAudio>) {
        // Starts at the first item; an empty list makes list[0] throw.
        converMediaToMp3(context, list, 0)
    }

    /**
     * 视频转音频
     */
    fun converMediaToMp3(context: Activity, list: ArrayList<MyAudio>, index: Int) {
        val myAudio = list[index]
        val data = myAudio.data
        // A missing file ends the whole chain with onError, and later items are not visited.
        if (!FileUtils.isFileExists(data)) {
            listener?.onError()
            return
        }
        val isSupported = isSupportAudio(myAudio.data)
        if (isSupported) {
            // Supported items skip FFmpeg and move straight to the next index, or report finish if
            // this is the last one.
            if (index == list.size - 1) {
                listener?.onFinish()
            } else {
                converMediaToMp3(context, list, index + 1)
            }
            return
        }
        val title = "正在处理第${index + 1}首..."
        // The dialog is reset to 0 and relabelled with the 1-based position (index 2 shows item
        // 3), but only when isShowing() reports true.
        if (context.isShowing()) {
            context.changeProgressBarDialog(0)
            context.setProgressBarContent(title)
        }

        // The output name includes the title and the current milliseconds, so each item gets its
        // own file.
        val tempMp3File = FileUtil.createTempFile(myAudio.title)
        val commands = RxFFmpegCommandList()
        // This is equivalent to ffmpeg -i <input> -acodec libmp3lame <output>, with the output's
        // .mp3 extension choosing the container.
        commands.append("-i").append(myAudio.data)
                .append("-acodec").append("libmp3lame")
                .append(tempMp3File)
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands.build())
                .subscribe(object : RxFFmpegSubscriber() {

                    override fun onFinish() {
                        // Rewriting data makes the caller's list point at the converted file once
                        // the chain ends.
                        myAudio.data = tempMp3File
                        if (index == list.size - 1) {
                            listener?.onFinish()
                        } else {
                            // The next conversion starts only after this one finishes, which keeps
                            // the items in order.
                            converMediaToMp3(context, list, index + 1)
                        }
                    }

                    override fun onProgress(progress: Int, progressTime: Long) {
                        // Values outside 0..100 are ignored, so the dialog only receives
                        // percentages.
                        if (progress in 0..100) { //0-100
                            context.changeProgressBarDialog(progress)
                        }
                    }

                    override fun onError(message: String?) {
                        // An error stops the chain: no later item is converted and onFinish is
                        // never called for this run.
                        context.dismissProgressBarDialog()
                        listener?.onError()
                    }

                    override fun onCancel() {}
                })

    }

    /**
     * 转换音频格式为mp3
     */
    fun converMediaToSupport(context: Activity, myAudio: MyAudio) {
        if (!FileUtils.isFileExists(myAudio.data)) {
            listener?.onError()
            return
        }
        val isSupported = isSupportAudio(myAudio.data)
        if (isSupported) {
            listener?.onFinish()
            return
        }
        // The label depends on whether the input is a video (extracting audio) or an unsupported
        // audio format (converting the format).
        val title = if (MediaFile.isVideoFileType(myAudio.data)) {
            "正在提取音频中…"
        } else {
            "当前格式不支持\n正在转换格式中…"
        }
        // The block passed with the dialog stops the running FFmpeg command, closes the dialog and
        // finishes the activity.
        context.showProgressBarDialog(title) {
            RxFFmpegInvoke.getInstance().exit()
            context.dismissProgressBarDialog()
            context.finish()
        }
        val tempMp3File = FileUtil.createTempMp3File(myAudio.title)
        val commands = RxFFmpegCommandList()
        commands.append("-i").append(myAudio.data)
                .append("-acodec").append("libmp3lame")
                .append(tempMp3File)
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands.build())
                .subscribe(object : RxFFmpegSubscriber() {

                    override fun onFinish() {
                        // On success the item now points at the temp mp3 built from its title and
                        // the current milliseconds.
                        myAudio.data = tempMp3File
                        listener?.onFinish()
                    }

                    override fun onProgress(progress: Int, progressTime: Long) {
                        if (progress in 0..100) { //0-100
                            context.changeProgressBarDialog(progress)
                        }
                    }

                    override fun onError(message: String?) {
                        context.dismissProgressBarDialog()
                        listener?.onError()
                    }

                    override fun onCancel() {}
                })
    }

    /**
     * 转换音频格式为mp3
     */
    fun converMediaToHwSupport(context: Activity, myAudio: MyAudio) {
        if (!FileUtils.isFileExists(myAudio.data)) {
            listener?.onError()
            return
        }
        // This method differs from converMediaToSupport only in this check, which uses
        // isHwSupportAudio instead of isSupportAudio; the conversion itself is identical.
        val isSupported = isHwSupportAudio(myAudio.data)
        if (isSupported) {
            listener?.onFinish()
            return
        }
        val title = if (MediaFile.isVideoFileType(myAudio.data)) {
            "正在提取音频中…"
        } else {
            "当前格式不支持\n正在转换格式中…"
        }
        context.showProgressBarDialog(title) {
            RxFFmpegInvoke.getInstance().exit()
            context.dismissProgressBarDialog()
            context.finish()
        }
        val tempMp3File = FileUtil.createTempMp3File(myAudio.title)
        val commands = RxFFmpegCommandList()
        commands.append("-i").append(myAudio.data)
                .append("-acodec").append("libmp3lame")
                .append(tempMp3File)
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands.build())
                .subscribe(object : RxFFmpegSubscriber() {

                    override fun onFinish() {
                        myAudio.data = tempMp3File
                        listener?.onFinish()
                    }

                    override fun onProgress(progress: Int, progressTime: Long) {
                        if (progress in 0..100) { //0-100
                            context.changeProgressBarDialog(progress)
                        }
                    }

                    override fun onError(message: String?) {
                        context.dismissProgressBarDialog()
                        listener?.onError()
                    }

                    override fun onCancel() {}
                })
    }

    /**
     * Call this before starting a conversion; it replaces any previous listener for all methods of
     * this object.
     */
    fun setOnConverMp3Listener(listener: OnConverMp3Listener) {
        this@MediaConverUtils.listener = listener
    }

    /**
     * onError carries no detail, because the FFmpeg message received in onError is not forwarded.
     */
    interface OnConverMp3Listener {
        fun onFinish()

        fun onError()
    }
}
