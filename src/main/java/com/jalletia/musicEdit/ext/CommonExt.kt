/*
 * Helpers for the audio screens: MediaPlayer setup and volume fades, the multi-select flow for
 * splice, mix and stereo compose, the editor launch, and format checks. The multi-select flow runs
 * mutilRightClick, then mutilRightClickDeal, then mutilRightClickComplete. The first checks the
 * selection held in App's shared lists. The second copies files that can't be opened by path to
 * temp files on an IO thread. The third opens the matching screen or popup. launchHmsEditor
 * registers an export callback that saves each exported file to the MyAudio database and then
 * shows the user's audio list.
 */
package com.jalletia.musicEdit.ext

import android.animation.ValueAnimator
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.view.animation.LinearInterpolator
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.hjq.toast.Toaster
import com.huawei.hms.audioeditor.sdk.engine.audio.HmcAudioEncoder
import com.huawei.hms.audioeditor.ui.api.AudioEditorLaunchOption
import com.huawei.hms.audioeditor.ui.api.AudioExportCallBack
import com.huawei.hms.audioeditor.ui.api.AudioInfo
import com.huawei.hms.audioeditor.ui.api.HAEUIManager
import com.lxj.xpopup.XPopup
import com.jalletia.musicEdit.App
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.activity.AudioMixActivity
import com.jalletia.musicEdit.activity.AudioSpliceActivity
import com.jalletia.musicEdit.activity.MainActivity
import com.jalletia.musicEdit.activity.MineAudioActivity
import com.jalletia.musicEdit.activity.VipCentreActivity
import com.jalletia.musicEdit.base.AppConfig
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.db.MyAudioDbTool
import com.jalletia.musicEdit.utils.FileUriUtils
import com.jalletia.musicEdit.utils.LogUtils
import com.jalletia.musicEdit.utils.ThreadUtil
import com.jalletia.musicEdit.utils.VersionTool
import com.jalletia.musicEdit.view.popup.StereoComposePopup

/**
 * Marks the player as music playback. The check is strictly greater than LOLLIPOP, so API 21
 * itself takes the legacy stream-type branch and only API 22 and up use AudioAttributes.
 */
fun MediaPlayer.addAttributes() {
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
        val audioAttributes = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
            .build()
        setAudioAttributes(audioAttributes)
    } else setAudioStreamType(AudioManager.STREAM_MUSIC)
}

/**
 * Fades the player's volume linearly and returns the running animator so callers can cancel it.
 * For example, from 0f to 1f over 1000 ms gives a volume of 0.25 at 250 ms. Any exception from
 * setVolume cancels the fade, so no later frame touches the player again.
 */
fun MediaPlayer.volumeGradient(from: Float, to: Float, duration: Long): ValueAnimator {
    val fadeAnim = ValueAnimator.ofFloat(from, to)
    fadeAnim.duration = duration
    fadeAnim.interpolator = LinearInterpolator()
    fadeAnim.addUpdateListener {
        val value = it.animatedValue as Float
        try {
            // Both channels get the same value, so the fade keeps the stereo balance.
            setVolume(value, value)
            // Pausing the animator ends the fade for good, because cancel does not resume from
            // where it stopped.
            if (it.isPaused) fadeAnim.cancel()
        } catch (e: Exception) {
            it.cancel()
        }
    }
    fadeAnim.start()
    return fadeAnim
}

/**
 * Checks the selection before any work starts. Splice needs at least two items from
 * checkSpliceList. Mix and stereo compose both read checkMixList and need exactly two items, so
 * three selected items only show a toast. Any other type does nothing.
 */
fun Context.mutilRightClick(audioType: Int) {
    when(audioType){
        AppConfig.Type.AUDIO_SPLICE -> {
            if (App.getInstance().checkSpliceList.size < 2){//选择的数据少于两条
                Toaster.show(getString(R.string.choose_splice))
            }else{
                mutilRightClickDeal(audioType,App.getInstance().checkSpliceList)
            }
        }
        AppConfig.Type.AUDIO_MIX -> {
            if (App.getInstance().checkMixList.size != 2){//混音必须两条
                Toaster.show(getString(R.string.choose_2_splice))
            }else{
                mutilRightClickDeal(audioType,App.getInstance().checkMixList)
            }
        }
        AppConfig.Type.AUDIO_STEREO_COMPOSE -> {
            if (App.getInstance().checkMixList.size != 2){//双音合成必须两条
                Toaster.show(getString(R.string.choose_2_splice))
            }else{
                mutilRightClickDeal(audioType,App.getInstance().checkMixList)
            }
        }
    }
}

/**
 * Shows a loading dialog and, on an IO thread, rewrites each MyAudio's data path in place. These
 * are the same objects held in App's selection lists, so the lists see the new paths too.
 */
fun Context. mutilRightClickDeal(audioType: Int, list: ArrayList<MyAudio>) {
    showLoading("处理中…")
    ThreadUtil.executeByIo(object : ThreadUtil.SimpleTask<ArrayList<MyAudio>>() {
        override fun doInBackground(): ArrayList<MyAudio> {
            for (audio in list){
                // Only Android 11 and up with a path matched by isWaiAndroidDataDir get copied.
                // Other paths pass through unchanged.
                if (VersionTool.isAndroid11() && FileUriUtils.isWaiAndroidDataDir(audio.data)){
                    var docUri: Uri? = null;

                    // On Android 13, isDataQqDir decides which of two package names changeToUri13
                    // receives to build the document Uri.
                    if (VersionTool.isAndroid13()) {
                        //android 13 需要单独处理QQ目录
                        if (FileUriUtils.isDataQqDir(audio.data)) {
                            docUri = FileUriUtils.changeToUri13(
                                audio.data,
                                "com.tencent.mobileqq"
                            )
                        } else {
                            docUri = FileUriUtils.changeToUri13(
                                audio.data,
                                "com.tencent.mm"
                            )
                        }
                    } else {
                        docUri = FileUriUtils.changeToUri(audio.data)
                    }

                    val inputStream = contentResolver.openInputStream(docUri!!)
                    // The temp name is the current time in milliseconds plus the source extension,
                    // so the file keeps its audio format.
                    var tempPath = FileUtil.createTempFileByName("${TimeUtils.getNowMills()}.${FileUtils.getFileExtension(audio.data)}")
                    // A failed copy throws through check, with the source path in the message.
                    check(FileIOUtils.writeFileFromIS(tempPath,inputStream)) { "copy failed: ${audio.data}" }
                    audio.data = tempPath
                }
            }

            return list
        }

        // The loading dialog is dismissed before the next screen opens, on both the success and
        // the failure path.
        override fun onSuccess(result: ArrayList<MyAudio>) {
            dismissLoading()
            mutilRightClickComplete(audioType,result)
        }

        override fun onFail(t: Throwable?) {
            super.onFail(t)
            dismissLoading()
        }
    })

}

/**
 * Splice and mix open their activities with the selection under "audio_list" and the type under
 * "multiple_choose". Stereo compose instead shows a popup that back and outside taps can't close,
 * so the user must confirm or use the popup's own controls.
 */
fun Context.mutilRightClickComplete(audioType: Int, list: ArrayList<MyAudio>) {
    when(audioType){
        AppConfig.Type.AUDIO_SPLICE -> {
            startActivityData(AudioSpliceActivity::class.java){
                it.putExtra("multiple_choose",audioType)
                it.putExtra("audio_list",list)
            }
        }
        AppConfig.Type.AUDIO_MIX -> {
            startActivityData(AudioMixActivity::class.java){
                it.putExtra("multiple_choose",audioType)
                it.putExtra("audio_list",list)
            }
        }
        AppConfig.Type.AUDIO_STEREO_COMPOSE -> {
            val popupView = StereoComposePopup(this, list)
            // Confirming starts the stereo compose job on the same list, with the popup's onStart
            // callback.
            popupView.setOnClickComfirmListener { onStart ->
                 AudioCommand.stereoCompose(this,list, onStart)
            }
            XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)  //对于只使用一次的弹窗，推荐设置isDestroyOnDismiss(true)
                .asCustom(popupView)
                .show()
        }
    }
}



/**
 * 打开华为音频编辑器，导出成功后存入数据库并跳转到我的音频
 */
fun Context.launchHmsEditor(myAudio: MyAudio) {
    // When AppUtil.hasMake refuses, the user is sent to the VIP centre and the editor never opens.
    if (!AppUtil.hasMake()) {
        startActivity(VipCentreActivity::class.java)
        Toaster.show("今日免费次数已用完")
        return
    }
    val audioInfo = AudioInfo(myAudio.data)
    audioInfo.audioName = myAudio.displayName
    val audioInfoList = arrayListOf(audioInfo) //设置待处理文件信息。必传。
    val exportPath = FileUtil.createOutPutDir() //设置导出路径。必传。
    val optionBuilder = AudioEditorLaunchOption.Builder()
        .setFilePaths(audioInfoList)
        .setExportPath(exportPath)

    // Only this channel restricts the editor's first and second level menus to these id lists.
    // Other channels keep the SDK's default menus.
    if (AppUtil.isHuaweiChannel()){
        val customMenuList = ArrayList<Int>()
        customMenuList.add(100)
        customMenuList.add(101)
        customMenuList.add(102)
        customMenuList.add(104)

        val secondMenuList = ArrayList<Int>()
        secondMenuList.add(200)
        secondMenuList.add(201)
        secondMenuList.add(202)
        secondMenuList.add(203)
        secondMenuList.add(204)
        secondMenuList.add(205)
        secondMenuList.add(206)
        secondMenuList.add(208)
        secondMenuList.add(209)
        secondMenuList.add(210)
        secondMenuList.add(211)
        optionBuilder.setCustomMenuList(customMenuList)
        optionBuilder.setSecondMenuList(secondMenuList)
    }

    HAEUIManager.getInstance().launchEditorActivity(this, optionBuilder.build());
    // The callback is set on the shared manager instance, so it replaces any earlier one.
    HAEUIManager.getInstance().setCallback(object :AudioExportCallBack{
        override fun onAudioExportSuccess(audio: AudioInfo) {
            ThreadUtil.executeByIo(object : ThreadUtil.SimpleTask<String>() {
                override fun doInBackground(): String {
                    var exportPath = audio.audioPath
                    // This local MyAudio shadows the callback's AudioInfo parameter; exportPath
                    // already holds the exported path.
                    var audio = MyAudio()
                    audio.data = exportPath
                    // Asks the system media scanner to index the new file so other apps can find
                    // it.
                    FileUtils.notifySystemToScan(audio.data)
                    audio.displayName = FileUtils.getFileName(exportPath)
                    audio.title = FileUtils.getFileNameNoExtension(exportPath)
                    audio.duration = MediaUtils.getDuration(exportPath).toString()
                    audio.modifiedTime = FileUtils.getFileLastModified(exportPath)
                    //存储到数据库
                    MyAudioDbTool.add(audio)
                    return exportPath
                }

                override fun onSuccess(result: String?) {
                    // MainActivity starts first and MineAudioActivity second, so the audio list
                    // sits on top and Back leads to the main screen.
                    this@launchHmsEditor.startActivity(MainActivity::class.java)
                    this@launchHmsEditor.startActivity(MineAudioActivity::class.java)
                }
            })
        }

        override fun onAudioExportFailed(errCode: Int) {
        }
    })
}




/**
 * Returns true only when the encoder reports a valid audio file whose extension isn't ogg, opus or
 * ac3, in any letter case. For example, "a.OGG" gives false, and a path with no dot gives false
 * even when the audio is valid.
 */
fun isSupportAudio(path: String):Boolean{
    val audioInfo = HmcAudioEncoder.getAudioInfo(path)
    LogUtils.LogShow(GsonUtils.toJson(audioInfo))
    if (audioInfo.isValidAudio){
        val lastIndexOf = path.lastIndexOf('.')
        if (lastIndexOf < 0) {
            return false
        }
        val fileExt = path.substring(lastIndexOf + 1)
        when (fileExt.lowercase()) {
            "ogg", "opus", "ac3" -> return false
        }
    }

    return audioInfo.isValidAudio
}

/**
 * 判断华为sdk是否支持编辑
 */
fun isHwSupportAudio(path: String):Boolean{
    // Unlike isSupportAudio, this applies no extension filter, so a valid ogg file gives true
    // here.
    val audioInfo = HmcAudioEncoder.getAudioInfo(path)
    LogUtils.LogShow(GsonUtils.toJson(audioInfo))
    return audioInfo.isValidAudio
}

/**
 * The JvmName is needed because this extension compiles to the same static signature, taking one
 * String, as isHwSupportAudio(path).
 */
@JvmName("isHwSupportAudioOf")
fun String.isHwSupportAudio(): Boolean = isHwSupportAudio(this)

// The same, called with the context as the first argument.
@JvmName("mutilRightClickOf")
fun mutilRightClick(context: Context, audioType: Int) = context.mutilRightClick(audioType)

/**
 * As with the overload above, both forms compile to a static method taking a Context and a
 * MyAudio. The JvmName gives this one a distinct name for Java callers.
 */
@JvmName("launchHmsEditorOf")
fun launchHmsEditor(context: Context, myAudio: MyAudio) = context.launchHmsEditor(myAudio)
