/*
 * Runs audio-editing jobs on a MyAudio. Vocal and accompaniment separation and noise reduction use
 * the Huawei audio-editor SDK; reversing, channel splitting, stereo composition and surround build
 * RxFFmpeg command lines. audioSeparation, reverseAudio and audioDenoise first gate on
 * AppUtil.hasMake and call AppUtil.setMakeCount after a successful run. Every job opens a dialog
 * on the context, handing it a block that stops the engine, and writes its output to a temporary
 * file. On success the job closes the dialog and opens a result screen, passing the operation type
 * as "multiple_choose" and the audio as "audio_bean". Stereo composition chains three FFmpeg runs
 * through callbacks, and each run rewrites the data path of the MyAudio it was given so the next
 * run reads the previous output.
 */
package com.jalletia.musicEdit.ext

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.TimeUtils
import com.hjq.toast.Toaster
import com.huawei.hms.audioeditor.sdk.AudioSeparationCallBack
import com.huawei.hms.audioeditor.sdk.ChangeSoundCallback
import com.huawei.hms.audioeditor.sdk.HAELocalAudioSeparationFile
import com.huawei.hms.audioeditor.sdk.HAENoiseReductionFile
import com.huawei.hms.audioeditor.sdk.bean.SeparationBean
import com.jalletia.musicEdit.activity.AudioSeparationActivity
import com.jalletia.musicEdit.activity.AudioShowActivity
import com.jalletia.musicEdit.activity.CompleteActivity
import com.jalletia.musicEdit.activity.MineAudioActivity
import com.jalletia.musicEdit.activity.SearchAppMusicActivity
import com.jalletia.musicEdit.activity.VipCentreActivity
import com.jalletia.musicEdit.base.AppConfig
import com.jalletia.musicEdit.bean.AudioSeparation
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.db.MyAudioDbTool
import com.jalletia.musicEdit.utils.ThreadUtil
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import java.io.File
import java.util.ArrayList

/**
 * Stateless holder: all mutable state lives in the MyAudio objects passed in and in the dialogs
 * attached to the given context.
 */
object AudioCommand {

    /**
     * Splits one file into accompaniment and vocals with the local separation SDK, then opens
     * AudioSeparationActivity with both result paths; type is forwarded unchanged as the
     * "multiple_choose" extra.
     */
    fun audioSeparation(context: Context, myAudio: MyAudio, type: Int) {
        // When hasMake is false, the user is sent to VipCentreActivity with a toast saying today's
        // free uses are spent, and no work starts.
        if (!AppUtil.hasMake()) {
            context.startActivity(VipCentreActivity::class.java)
            Toaster.show("今日免费次数已用完")
            return
        }
        val data = myAudio.data

        // A format rejected by isHwSupportAudio gets a failure dialog ("format not supported"),
        // and the SDK is never called.
        if (!data.isHwSupportAudio()) {
            context.showFailDialog("当前格式不支持")
            return
        }
        // The block handed to the loading dialog cancels every task of the shared separation
        // singleton, not just this one.
        context.showLoadingDialog("正在音源分离...") {
            HAELocalAudioSeparationFile.getInstance().cancelAllTasks()
        }
        // Exactly two instruments are requested, which is why onFinish treats any result count
        // other than two as a failure.
        val instruments = ArrayList<String>()
        instruments.add("accomp")
        instruments.add("vocals")
        HAELocalAudioSeparationFile.getInstance().setInstruments(instruments)
        // For a title of "song" the path is <external app files>/.temp/song.mp3; only its
        // directory and the bare name "song" reach the SDK, and the directory is created first so
        // the SDK can write into it.
        val path =
            PathUtils.getExternalAppFilesPath() + File.separator + ".temp" + File.separator + myAudio.title + ".mp3"
        val fileByPath = FileUtils.getFileByPath(path)
        FileUtils.createOrExistsDir(fileByPath.parentFile)
        // Results arrive through callbacks off the UI thread, so each UI step in them is posted
        // with ThreadUtil.runOnUiThread.
        HAELocalAudioSeparationFile.getInstance().startSeparationTask(
            myAudio.data,
            FileUtils.getDirName(path), FileUtils.getFileNameNoExtension(path), object : AudioSeparationCallBack {
                override fun onResult(separationBean: SeparationBean) {

                }

                // Traced by count: 0 results shows the failure toast and uses no credit; 1 result
                // shows the toast and still consumes a use but opens nothing; 2 results consume a
                // use and open the result screen.
                override fun onFinish(separationBeans: List<SeparationBean>) {
                    ThreadUtil.runOnUiThread {
                        context.dismissLoadingDialog()
                        if (separationBeans.size != 2) {
                            Toaster.show("操作失败！")
                        }
                        if (separationBeans.isNotEmpty()) {
                            AppUtil.setMakeCount()
                            if (separationBeans.size == 2) {
                                val audio = AudioSeparation()
                                audio.inAudioPath = myAudio.data
                                audio.title = myAudio.title
                                audio.duration = MediaUtils.getDuration(myAudio.data)
                                val mutableList: MutableList<String> = java.util.ArrayList()
                                // The output list is ordered accompaniment first and vocals
                                // second, whatever order the SDK returned them in; index 0 is
                                // picked by checking which bean's instrument is "accomp".
                                if (TextUtils.equals(separationBeans[0].instrument, "accomp")) {
                                    mutableList.add(separationBeans[0].outAudioPath)
                                    mutableList.add(separationBeans[1].outAudioPath)
                                } else {
                                    mutableList.add(separationBeans[1].outAudioPath)
                                    mutableList.add(separationBeans[0].outAudioPath)
                                }
                                audio.outAudioPaths = mutableList

                                // The AudioSeparation bean carries the input path, title, duration
                                // and both output paths; type decides how the next screen treats
                                // it.
                                context.startActivityData(AudioSeparationActivity::class.java) {
                                    it.putExtra("multiple_choose", type)
                                    it.putExtra("audio_bean", audio)
                                }
                            }
                        }
                    }
                }

                // errorCode is ignored; every SDK failure shows the same generic "operation
                // failed" toast.
                override fun onFail(errorCode: Int) {
                    ThreadUtil.runOnUiThread {
                        context.dismissLoadingDialog()
                        Toaster.show("操作失败！")
                    }
                }

                override fun onCancel() {
                    ThreadUtil.runOnUiThread {
                        context.dismissLoadingDialog()
                    }
                }
            })
    }


    /**
     * Reverses the audio with FFmpeg's areverse filter into a fresh temporary mp3, then opens
     * CompleteActivity as AUDIO_REVERSE.
     */
    fun reverseAudio(context: Context, myAudio: MyAudio) {
        if (!AppUtil.hasMake()) {
            context.startActivity(VipCentreActivity::class.java)
            Toaster.show("今日免费次数已用完")
            return
        }
        // The dialog's block calls exit on the shared RxFFmpeg instance, which stops whatever
        // command it is running.
        context.showProgressBarDialog("音频倒放...") {
            RxFFmpegInvoke.getInstance().exit()
        }
        val temMp3 = FileUtil.createTempMp3File()
        val builder = RxFFmpegCommandList()
        // Builds: -i <input> -af areverse -preset superfast <temp>. The filter reverses the
        // samples end to end; -preset is passed through as an encoder option.
        builder.append("-i")
            .append(myAudio.data)
            .append("-af")
            .append("areverse")
            .append("-preset")
            .append("superfast")
            .append(temMp3)
        RxFFmpegInvoke.getInstance().runCommandRxJava(builder.build())
            .subscribe(object : RxFFmpegSubscriber() {
                // The caller's MyAudio is mutated so that its data path points at the reversed
                // temp file before it is passed on, so the caller's object no longer refers to the
                // original file.
                override fun onFinish() {
                    AppUtil.setMakeCount()
                    myAudio.data = temMp3
                    context.dismissProgressBarDialog()
                    context.startActivityData(CompleteActivity::class.java) {
                        it.putExtra("multiple_choose", AppConfig.Type.AUDIO_REVERSE)
                        it.putExtra("audio_bean", myAudio)
                    }

                }

                // Progress values outside 0..100 are dropped rather than forwarded to the progress
                // bar.
                override fun onProgress(progress: Int, progressTime: Long) {
                    if (progress in 0..100) {
                        context.changeProgressBarDialog(progress)
                    }
                }

                override fun onCancel() {

                }

                // The failure message from FFmpeg is not shown; the user only sees the fixed
                // "reverse failed" toast.
                override fun onError(message: String) {
                    Toaster.show("音频倒放失败")
                    context.dismissProgressBarDialog()

                }

            })
    }


    /**
     * 立体声分离
     */
    fun stereoSeparation(context: Context, myAudio: MyAudio) {
        // Splits a stereo file into a left-only and a right-only mp3, moves both into the output
        // folder, registers them in the local audio table, and then opens MineAudioActivity. No
        // free-use check is made here.
        context.showProgressBarDialog("正在分离左右声道...") {
            RxFFmpegInvoke.getInstance().exit()
        }
        // Both names combine the title, the current milliseconds and a left or right channel
        // suffix, so repeated runs on the same title produce new files.
        val temMp3Left =
            FileUtil.createTempFileByName(myAudio.title + "_" + TimeUtils.getNowMills() + "_左声道.mp3")
        val temMp3Right =
            FileUtil.createTempFileByName(myAudio.title + "_" + TimeUtils.getNowMills() + "_右声道.mp3")
        // channelsplit with layout stereo yields two labelled streams, [left] and [right]; each
        // -map sends one label to the file that follows it, giving two mono outputs from one
        // decode.
        val builder = RxFFmpegCommandList()
        /*ffmpeg -i source.m4a  -filter_complex "[0:a]channelsplit=channel_layout=stereo[left][right]" -map "[left]"
          left_channel.mp3  -map "[right]" right_channel.mp3*/
        builder.append("-i")
            .append(myAudio.data)
            .append("-filter_complex")
            .append("[0:a]channelsplit=channel_layout=stereo[left][right]")
            .append("-map")
            .append("[left]")
            .append(temMp3Left)
            .append("-map")
            .append("[right]")
            .append(temMp3Right)
        RxFFmpegInvoke.getInstance().runCommandRxJava(builder.build())
            .subscribe(object : RxFFmpegSubscriber() {
                override fun onFinish() {
                    // Moving files, scanning media and writing to the database run on an IO
                    // thread; onSuccess then does the UI work.
                    ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<String>() {
                        override fun doInBackground(): String {
                            val leftOutPath =
                                FileUtil.getOutPutFile(FileUtils.getFileName(temMp3Left))
                            // A channel is recorded only if its move succeeds; if one move fails,
                            // that channel is skipped and the other is still saved.
                            if (FileUtils.move(temMp3Left, leftOutPath)) {
                                val audio = MyAudio()
                                audio.data = leftOutPath
                                // notifySystemToScan asks the media scanner to index the moved
                                // file; the record then takes its name, title, duration (stored as
                                // text) and modified time from the new location.
                                FileUtils.notifySystemToScan(
                                    audio.data
                                )
                                audio.displayName = FileUtils.getFileName(audio.data)
                                audio.title = FileUtils.getFileNameNoExtension(audio.data)
                                audio.duration = MediaUtils.getDuration(audio.data).toString()
                                audio.modifiedTime = FileUtils.getFileLastModified(
                                    audio.data
                                )
                                MyAudioDbTool.add(audio)
                            }

                            val rightOutPath =
                                FileUtil.getOutPutFile(FileUtils.getFileName(temMp3Right))
                            if (FileUtils.move(temMp3Right, rightOutPath)) {
                                val audio = MyAudio()
                                audio.data = rightOutPath
                                FileUtils.notifySystemToScan(
                                    audio.data
                                )
                                audio.displayName = FileUtils.getFileName(audio.data)
                                audio.title = FileUtils.getFileNameNoExtension(audio.data)
                                audio.duration = MediaUtils.getDuration(audio.data).toString()
                                audio.modifiedTime = FileUtils.getFileLastModified(
                                    audio.data
                                )
                                MyAudioDbTool.add(audio)
                            }
                            // The result is unused; the empty string only satisfies SimpleTask's
                            // String type.
                            return ""
                        }

                        // Both preview screens are closed when the library opens, so going back
                        // does not return to the pre-split file.
                        override fun onSuccess(result: String) {
                            context.dismissProgressBarDialog()
                            context.startActivity(MineAudioActivity::class.java)
                            ActivityUtils.finishActivity(AudioShowActivity::class.java)
                            ActivityUtils.finishActivity(SearchAppMusicActivity::class.java)

                        }
                    })

                }

                override fun onProgress(progress: Int, progressTime: Long) {
                    if (progress in 0..100)
                        context.changeProgressBarDialog(progress)
                }

                override fun onCancel() {

                }

                // As in reverseAudio, the FFmpeg message is dropped in favour of a fixed toast.
                override fun onError(message: String) {
                    Toaster.show("立体声分离失败")
                    context.dismissProgressBarDialog()

                }

            })
    }


    /**
     * Builds a stereo file from two sources: the left channel of list[0] and the right channel of
     * list[1], run as three sequential FFmpeg jobs. list must hold at least two items and is
     * mutated in place.
     */
    fun stereoCompose(context: Context, list: java.util.ArrayList<MyAudio>, isChange: Boolean) {
        context.showProgressBarDialog("正在分离左声道...") {
            RxFFmpegInvoke.getInstance().exit()
        }
        // The title counts the three stages; stereoLeft, stereoRight and stereoToCompose each
        // reset it for their own stage.
        context.setProgressBarDialogTitle("立体声合成(1/3)")
        //交换顺序
        if (isChange) {
            // Swaps the first two items. With [A, B]: add(0, B) gives [B, A, B] and removeAt(2)
            // gives [B, A]. With [A, B, C] the result is [B, A, C].
            val element = list[1]
            list.add(0, element)  //将数组后面的值插入数组的前面
            list.removeAt(2)   //删除数组后面的值
        }
        // Each stage starts only when the previous one reports true; a false at either extraction
        // shows the failure toast and closes the dialog.
        stereoLeft(context, list[0]) {
            if (it) {
                stereoRight(context, list[1]) {
                    if (it) {
                        stereoToCompose(context, list)
                    } else {
                        Toaster.show("立体声合成失败")
                        context.dismissProgressBarDialog()
                    }
                }
            } else {
                Toaster.show("立体声合成失败")
                context.dismissProgressBarDialog()
            }
        }

    }


    /**
     * Stage 1: pan copies the front-left channel into both outputs and -ac 1 folds them into one
     * mono file; on success, myAudio.data is replaced with that file so stereoToCompose reads it.
     */
    fun stereoLeft(context: Context, myAudio: MyAudio, block: (Boolean) -> Unit) {
        context.setProgressBarDialogTitle("立体声合成(1/3)")
        context.setProgressBarContent("正在分离左声道...")
        // The '@' separator in the name is distinct from stereoSeparation's '_', but both land in
        // the same temp location through FileUtil.createTempFileByName.
        val temMp3Left =
            FileUtil.createTempFileByName(myAudio.title + "_" + TimeUtils.getNowMills() + "@左声道.mp3")
        /*ffmpeg -i source.m4a -af "pan=stereo|c0=FL|c1=FL" -ac 1 out.mp3*/
        val builder = RxFFmpegCommandList()
        builder.append("-i")
            .append(myAudio.data)
            .append("-af")
            .append("pan=stereo|c0=FL|c1=FL")
            .append("-ac")
            .append("1")
            .append(temMp3Left)
        RxFFmpegInvoke.getInstance().runCommandRxJava(builder.build())
            .subscribe(object : RxFFmpegSubscriber() {
                // The block is called straight from the subscriber's callback; this method itself
                // does not switch threads.
                override fun onFinish() {
                    myAudio.data = temMp3Left
                    block(true)
                }

                override fun onProgress(progress: Int, progressTime: Long) {
                    if (progress in 0..100) {
                        context.changeProgressBarDialog(progress)
                    }
                }

                override fun onCancel() {

                }

                // Errors reach the caller only as false, so stereoCompose decides the toast and
                // dialog handling.
                override fun onError(message: String) {
                    block(false)
                }

            })
    }

    /**
     * Stage 2: same as stereoLeft but keeps the front-right channel, writes a mono file and
     * repoints myAudio.data to it.
     */
    fun stereoRight(context: Context, myAudio: MyAudio, block: (Boolean) -> Unit) {
        context.setProgressBarDialogTitle("立体声合成(2/3)")
        context.setProgressBarContent("正在分离右声道...")
        val temMp3Right =
            FileUtil.createTempFileByName(myAudio.title + "_" + TimeUtils.getNowMills() + "@右声道.mp3")
        /*ffmpeg -i source.m4a -af "pan=stereo|c0=FR|c1=FR" -ac 1 out.mp3*/
        val builder = RxFFmpegCommandList()
        builder.append("-i")
            .append(myAudio.data)
            .append("-af")
            .append("pan=stereo|c0=FR|c1=FR")
            .append("-ac")
            .append("1")
            .append(temMp3Right)
        RxFFmpegInvoke.getInstance().runCommandRxJava(builder.build())
            .subscribe(object : RxFFmpegSubscriber() {
                override fun onFinish() {
                    // After this, list[1].data names the right-channel mono file, which
                    // stereoToCompose passes as its second input.
                    myAudio.data = temMp3Right
                    block(true)
                }

                override fun onProgress(progress: Int, progressTime: Long) {
                    if (progress in 0..100) {
                        context.changeProgressBarDialog(progress)
                    }
                }

                override fun onCancel() {

                }

                override fun onError(message: String) {
                    block(false)
                }

            })
    }

    /**
     * Stage 3: amerge joins the two mono inputs into one two-channel stream in input order, so
     * list[0] becomes the left channel and list[1] the right; -ac 2 fixes the output at two
     * channels.
     */
    fun stereoToCompose(context: Context, list: java.util.ArrayList<MyAudio>) {
        context.setProgressBarDialogTitle("立体声合成(3/3)")
        context.setProgressBarContent("正在合并左右声道...")
        // The name is only the current milliseconds, since the result has no single source title.
        val temMp3Mix =
            FileUtil.createTempFileByName(TimeUtils.getNowMills().toString() + ".mp3")
        /*ffmpeg -i 1.wav -i 2.wav -filter_complex "[0:a][1:a]amerge=inputs=2[aout]" -map "[aout]" -ac 2 mixed.wav*/
        val builder = RxFFmpegCommandList()
        builder.append("-i")
            .append(list[0].data)
            .append("-i")
            .append(list[1].data)
            .append("-filter_complex")
            .append("[0:a][1:a]amerge=inputs=2[aout]")
            .append("-map")
            .append("[aout]")
            .append("-ac")
            .append("2")
            .append(temMp3Mix)
        RxFFmpegInvoke.getInstance().runCommandRxJava(builder.build())
            .subscribe(object : RxFFmpegSubscriber() {
                // A new MyAudio describes the merged file with its name, title, path and modified
                // time; the two inputs are left pointing at their mono temp files.
                override fun onFinish() {
                    val audio = MyAudio()
                    audio.displayName =
                        FileUtils.getFileName(temMp3Mix)
                    audio.title =
                        FileUtils.getFileNameNoExtension(temMp3Mix)
                    audio.data = temMp3Mix
                    audio.modifiedTime = FileUtils.getFileLastModified(
                        audio.data
                    )
                    context.dismissProgressBarDialog()
                    context.startActivityData(CompleteActivity::class.java) {
                        it.putExtra("multiple_choose", AppConfig.Type.AUDIO_STEREO_COMPOSE)
                        it.putExtra("audio_bean", audio)
                    }
                }

                override fun onProgress(progress: Int, progressTime: Long) {
                    if (progress in 0..100)
                        context.changeProgressBarDialog(progress)
                }

                override fun onCancel() {

                }

                override fun onError(message: String) {
                    Toaster.show("立体声合成失败")
                    context.dismissProgressBarDialog()
                }

            })
    }

    /**
     * 立体声环绕
     */
    fun stereoSurround(context: Context, myAudio: MyAudio) {
        // Folds a multichannel layout into stereo surround and opens CompleteActivity as
        // AUDIO_STEREO_SURROUND with the caller's MyAudio repointed at the result.
        context.showProgressBarDialog("立体声环绕...") {
            RxFFmpegInvoke.getInstance().exit()
        }
        val temMp3 =
            FileUtil.createTempFileByName(myAudio.title + "_" + TimeUtils.getNowMills() + ".mp3")
        /*af "pan=stereo| FL < FL + 0.5*FC + 0.6*BL + 0.6*SL | FR < FR + 0.5*FC + 0.6*BR + 0.6*SR"*/
        val builder = RxFFmpegCommandList()
        // Each output side takes its own front channel plus 0.5 of centre and 0.6 of the back and
        // side channels on that side; the '<' form of pan renormalises those gains so their sum
        // stays at unity.
        builder.append("-i")
            .append(myAudio.data)
            .append("-af")
            .append("pan=stereo| FL < FL + 0.5*FC + 0.6*BL + 0.6*SL | FR < FR + 0.5*FC + 0.6*BR + 0.6*SR")
            .append(temMp3)

        RxFFmpegInvoke.getInstance().runCommandRxJava(builder.build())
            .subscribe(object : RxFFmpegSubscriber() {
                override fun onFinish() {
                    myAudio.data = temMp3
                    context.dismissProgressBarDialog()
                    context.startActivityData(CompleteActivity::class.java) {
                        it.putExtra("multiple_choose", AppConfig.Type.AUDIO_STEREO_SURROUND)
                        it.putExtra("audio_bean", myAudio)
                    }
                }

                override fun onProgress(progress: Int, progressTime: Long) {
                    if (progress in 0..100)
                        context.changeProgressBarDialog(progress)
                }

                override fun onCancel() {

                }

                override fun onError(message: String) {
                    Toaster.show("立体声环绕失败")
                    context.dismissProgressBarDialog()

                }

            })
    }


    /**
     * 音频降噪
     */
    fun audioDenoise(context: Context, myAudio: MyAudio) {
        // Same free-use gate as audioSeparation and reverseAudio.
        if (!AppUtil.hasMake()) {
            context.startActivity(VipCentreActivity::class.java)
            Toaster.show("今日免费次数已用完")
            return
        }
        // A new noise-reduction instance is created on every call, and the dialog's cancel block
        // acts only on that instance.
        val instance = HAENoiseReductionFile()
        context.showProgressBarDialog("正在音频降噪...") {
            instance.cancel()
        }
        // Same .temp/<title>.mp3 layout as audioSeparation; only the directory and the bare file
        // name reach the SDK.
        val path =
            PathUtils.getExternalAppFilesPath() + File.separator + ".temp" + File.separator + myAudio.title + ".mp3"
        val fileByPath = FileUtils.getFileByPath(path)
        FileUtils.createOrExistsDir(fileByPath.parentFile)
        instance.applyAudioFile(
            myAudio.data,
            FileUtils.getDirName(path),
            FileUtils.getFileNameNoExtension(path),
            object : ChangeSoundCallback {
                // Progress comes from the SDK's thread; only values in 0..100 are posted to the UI
                // thread.
                override fun onProgress(progress: Int) {

                    if (progress in 0..100)
                        ThreadUtil.runOnUiThread {
                            context.changeProgressBarDialog(progress)
                        }
                }

                // The use is counted and myAudio.data is updated on the SDK's thread, before the
                // UI step is posted; outPutPath may be null and is stored as given.
                override fun onSuccess(outPutPath: String?) {
                    AppUtil.setMakeCount()
                    myAudio.data = outPutPath
                    // The SDK reports from its own thread, so the UI work is posted as in onFail.
                    ThreadUtil.runOnUiThread {
                        context.dismissProgressBarDialog()
                        context.startActivityData(CompleteActivity::class.java) {
                            it.putExtra("multiple_choose", AppConfig.Type.AUDIO_DENOISE)
                            it.putExtra("audio_bean", myAudio)
                        }
                    }
                }

                // Like audioSeparation's onFail, this ignores errorCode and shows the generic
                // failure toast.
                override fun onFail(errorCode: Int) {
                    ThreadUtil.runOnUiThread {
                        context.dismissProgressBarDialog()
                        Toaster.show("操作失败！")
                    }
                }

                override fun onCancel() {
                }
            })
    }


}
