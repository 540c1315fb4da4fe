/*
 * Plays and exports the two output tracks of a separated audio item (index 0 is accompaniment, 1
 * is vocals), received as an AudioSeparation bean in the intent. A single MediaPlayerUtils
 * instance is shared by both rows on screen, and isAccomp decides which row's seekbar, time label
 * and play icon the player callbacks update. Tapping the other row's listen button re-prepares the
 * player with that row's track. Saving runs HAEAudioExpansion.transformAudio into a temporary mp3,
 * moves the result to the output folder, records it in MyAudioDbTool and opens the audio list.
 * Save-all repeats this for each path, one after another.
 */
package com.jalletia.musicEdit.activity

import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.TimeUtils
import com.hjq.toast.Toaster
import com.huawei.hms.audioeditor.sdk.HAEAudioExpansion
import com.huawei.hms.audioeditor.sdk.OnTransformCallBack
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.base.AppConfig
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.bean.AudioSeparation
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.databinding.ActivityAudioSeparationBinding
import com.jalletia.musicEdit.db.MyAudioDbTool
import com.jalletia.musicEdit.ext.AppUtil
import com.jalletia.musicEdit.ext.FileUtil
import com.jalletia.musicEdit.ext.MediaUtils
import com.jalletia.musicEdit.ext.changeProgressBarDialog
import com.jalletia.musicEdit.ext.dismissProgressBarDialog
import com.jalletia.musicEdit.ext.isShowing
import com.jalletia.musicEdit.ext.setProgressBarContent
import com.jalletia.musicEdit.ext.showFailDialog
import com.jalletia.musicEdit.ext.showProgressBarDialog
import com.jalletia.musicEdit.ext.startActivity
import com.jalletia.musicEdit.utils.CountDownUtil
import com.jalletia.musicEdit.utils.MediaPlayerUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 音频分离
 */
class AudioSeparationActivity : BaseActivity<ActivityAudioSeparationBinding>(), View.OnClickListener {
    /**
     * Read from the "multiple_choose" extra with -1 as the default; it is only used to pick the
     * starting row in initView.
     */
    private var audioType = -1
    lateinit var mAudioSeparation: AudioSeparation
    /**
     * Names the row that owns the shared player: true means row 1 (seekbar1, outAudioPaths[0]) and
     * false means row 2 (seekbar2, outAudioPaths[1]). Every player callback and seek guard
     * branches on this value.
     */
    private var isAccomp = false// 是否在播放伴奏
    private val mMediaPlayerUtils = MediaPlayerUtils()//播放

    override fun getViewBinding(): ActivityAudioSeparationBinding {
        return ActivityAudioSeparationBinding.inflate(layoutInflater)
    }

    override fun loadView(): Int {
        return R.layout.activity_audio_separation
    }

    override fun initView(view: View) {
        audioType = intent.getIntExtra("multiple_choose", -1)
        // The !! throws if the caller passed no "audio_bean" extra, so this screen must always be
        // started with one.
        mAudioSeparation = intent.getParcelableExtra("audio_bean")!!
        // Only AUDIO_EXTRACT_ACCOMPAN starts on row 1; any other value, including the -1 default,
        // starts on row 2.
        isAccomp = audioType == AppConfig.Type.AUDIO_EXTRACT_ACCOMPAN
        //初始值
        mViewBinding.tvName1.text = mAudioSeparation.title
        mViewBinding.tvName2.text = mAudioSeparation.title
        // Both rows first show the bean's duration and a zero position. onPrepared later replaces
        // the active row's duration with the value reported by the player.
        mViewBinding.tvTime1.text = AppUtil.formatMillisecond(0)
        mViewBinding.tvTime2.text = AppUtil.formatMillisecond(0)
        mViewBinding.tvDuration1.text = AppUtil.formatMillisecond(mAudioSeparation.duration)
        mViewBinding.tvDuration2.text = AppUtil.formatMillisecond(mAudioSeparation.duration)
    }

    override fun initListener(view: View) {
        mViewBinding.ivBack.setOnClickListener(this)
        mViewBinding.ivListen1.setOnClickListener(this)
        mViewBinding.ivListen2.setOnClickListener(this)
        mViewBinding.btnSave1.setOnClickListener(this)
        mViewBinding.btnSave2.setOnClickListener(this)
        mViewBinding.btnSaveAll.setOnClickListener(this)
        //音乐播放监听
        this.mMediaPlayerUtils.setMeidaListener(object : MediaPlayerUtils.MediaListener {
            // Both the initial prepare and every row switch end here. The seekbar max is set to
            // the player's duration, so progress values from the progress listener fill the bar in
            // the same unit that is passed to formatMillisecond. Playback starts automatically, so
            // switching rows also starts the new track.
            override fun onPrepared() {
                if (isAccomp) {
                    mViewBinding.tvTime1.text = AppUtil.formatMillisecond(0)
                    mViewBinding.tvDuration1.text =
                        AppUtil.formatMillisecond(mMediaPlayerUtils.getDuration().toString())
                    mViewBinding.seekbar1.max = mMediaPlayerUtils.getDuration()
                    mMediaPlayerUtils.start()
                    mViewBinding.ivListen1.isSelected = true
                } else {
                    mViewBinding.tvTime2.text = AppUtil.formatMillisecond(0)
                    mViewBinding.tvDuration2.text =
                        AppUtil.formatMillisecond(mMediaPlayerUtils.getDuration().toString())
                    mViewBinding.seekbar2.max = mMediaPlayerUtils.getDuration()
                    mMediaPlayerUtils.start()
                    mViewBinding.ivListen2.isSelected = true
                }
            }

            // Pins the active seekbar at its end and pauses. The icon is cleared so that the next
            // tap on the same row takes the start() branch in onClick.
            override fun onCompletion() {
                if (isAccomp) {
                    mViewBinding.seekbar1.progress = mMediaPlayerUtils.getDuration()
                    mMediaPlayerUtils.pause()
                    mViewBinding.ivListen1.isSelected = false
                } else {
                    mViewBinding.seekbar2.progress = mMediaPlayerUtils.getDuration()
                    mMediaPlayerUtils.pause()
                    mViewBinding.ivListen2.isSelected = false
                }
            }

            // An error only clears the active row's play icon; the seekbar and labels keep their
            // last values.
            override fun onError(what: Int, extra: Int) {
                if (isAccomp) {
                    mViewBinding.ivListen1.isSelected = false
                } else {
                    mViewBinding.ivListen2.isSelected = false
                }
            }
        })
        //音乐播放进度
        this.mMediaPlayerUtils.setOnPlayerProgressListener { progress ->
            if (isAccomp) {
                // Progress only reaches the row that currently owns the player, so the other row
                // stays at the zero it was reset to when the rows were switched.
                mViewBinding.seekbar1.progress = progress
            } else {
                mViewBinding.seekbar2.progress = progress
            }
        }
        mViewBinding.seekbar1.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only drags by the user seek the player, and only while it holds this row's track.
                // Progress set from the player callback or on completion must not trigger a seek
                // back.
                if (fromUser && isAccomp) {
                    this@AudioSeparationActivity.mMediaPlayerUtils.seekTo(progress)
                }
                // The time label follows every progress change, including values set in code, such
                // as the reset to 0 in onClick or the jump to the duration on completion.
                mViewBinding.tvTime1.text = AppUtil.formatMillisecond(progress.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // Mirrors seekbar1, but seeks the player only while row 2 owns it (isAccomp false).
        mViewBinding.seekbar2.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser && !isAccomp) {
                    this@AudioSeparationActivity.mMediaPlayerUtils.seekTo(progress)
                }
                mViewBinding.tvTime2.text = AppUtil.formatMillisecond(progress.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    /**
     * Prepares the starting row's track from isAccomp, so it must run after initView has set that
     * field. onPrepared then starts playback.
     */
    override fun initData() {
        if (isAccomp) {
            mMediaPlayerUtils.prePlayer(aty, mAudioSeparation.outAudioPaths[0])
        } else {
            mMediaPlayerUtils.prePlayer(aty, mAudioSeparation.outAudioPaths[1])
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            mViewBinding.ivBack -> {
                finishActivity()
            }
            mViewBinding.ivListen1 -> {//播放伴奏
                // Taps that count as a double click are ignored, which keeps a fast double tap
                // from preparing the player twice or toggling it back.
                if (CountDownUtil.isDoubleClick()) {
                    return
                }
                // Switching to row 1 prepares the accompaniment and resets row 2's bar, time label
                // and icon. It then flips isAccomp so that later callbacks update row 1.
                if (!isAccomp) {
                    mMediaPlayerUtils.prePlayer(aty, mAudioSeparation.outAudioPaths[0])
                    mViewBinding.seekbar2.progress = 0
                    mViewBinding.tvTime2.text = AppUtil.formatMillisecond(0)
                    mViewBinding.ivListen2.isSelected = false
                    isAccomp = true
                } else {
                    // On the row that already owns the player, the icon's selected state serves as
                    // the playing flag: selected pauses the player, unselected resumes it.
                    if (mViewBinding.ivListen1.isSelected) {
                        this@AudioSeparationActivity.mMediaPlayerUtils.pause()
                        mViewBinding.ivListen1.isSelected = false
                    } else {
                        this@AudioSeparationActivity.mMediaPlayerUtils.start()
                        mViewBinding.ivListen1.isSelected = true
                    }
                }
            }
            mViewBinding.ivListen2 -> {//播放人声
                if (CountDownUtil.isDoubleClick()) {
                    return
                }
                if (isAccomp) {
                    // Mirror of the row 1 switch: prepares the vocals, resets row 1's display and
                    // hands the player to row 2.
                    mMediaPlayerUtils.prePlayer(aty, mAudioSeparation.outAudioPaths[1])
                    mViewBinding.seekbar1.progress = 0
                    mViewBinding.tvTime1.text = AppUtil.formatMillisecond(0)
                    mViewBinding.ivListen1.isSelected = false
                    isAccomp = false
                } else {
                    if (mViewBinding.ivListen2.isSelected) {
                        this@AudioSeparationActivity.mMediaPlayerUtils.pause()
                        mViewBinding.ivListen2.isSelected = false
                    } else {
                        this@AudioSeparationActivity.mMediaPlayerUtils.start()
                        mViewBinding.ivListen2.isSelected = true
                    }
                }
            }
            mViewBinding.btnSave1 -> {
                convertMusic(0)
            }
            mViewBinding.btnSave2 -> {
                convertMusic(1)
            }
            mViewBinding.btnSaveAll -> {
                // Save-all always starts at index 0; onCompleteAll continues the chain with the
                // following indices.
                convertMusicAll(0)
            }
        }
    }

    /**
     * 导出 0伴奏 1人声
     */
    private fun convertMusic(type: Int) {
        //添加loading 添加取消转换点击事件
        showProgressBarDialog(this, "正在保存...") {
            // The dialog's cancel action closes the dialog and cancels the running transform.
            // onCancel below is empty, so no other cleanup follows a cancel.
            dismissProgressBarDialog(this@AudioSeparationActivity)
            HAEAudioExpansion.getInstance().cancelTransformAudio()
        }
        // The temporary file goes under the app's external files ".temp" folder and is named
        // title_currentMillis.mp3. For example, title "Song" at 1700000000000 ms gives
        // Song_1700000000000.mp3, so repeated saves do not overwrite each other.
        val newPath =
            PathUtils.getExternalAppFilesPath() + File.separator + ".temp" + File.separator + mAudioSeparation.title + "_" + TimeUtils.getNowMills() + ".mp3"
        // The parent folder is created before the transform writes into it.
        FileUtils.createOrExistsDir(FileUtils.getFileByPath(newPath).parentFile)
        // type 1 exports outAudioPaths[1]; any other value exports outAudioPaths[0].
        HAEAudioExpansion.getInstance().transformAudio(aty, if (type == 1) {
            mAudioSeparation.outAudioPaths[1]
        } else {
            mAudioSeparation.outAudioPaths[0]
        }, newPath,object : OnTransformCallBack{
            //导出进度回调
            override fun onProgress(progress: Int) {
                // Only progress values from 0 to 100 are shown; anything outside that range is
                // dropped.
                if (progress >= 0 && progress <= 100) {
                    runOnUiThread {
                        changeProgressBarDialog(this@AudioSeparationActivity, progress)
                    }
                }
            }

            //导出成功回调，返回导出的文件路径
            override fun onSuccess(outPutPath: String?) {
                // Dialog and navigation work is posted with runOnUiThread, because it touches
                // views from inside the transform callback.
                runOnUiThread {
                    onComplete(outPutPath, type)
                }
            }

            //导出失败回调
            override fun onFail(errorCode: Int, errorMsg: String) {
                runOnUiThread {
                    dismissProgressBarDialog(this@AudioSeparationActivity)
                    showFailDialog(this@AudioSeparationActivity, "保存失败！")
                }
            }

            //导出取消回调
            override fun onCancel() {}
        })
    }

    /**
     * 执行后续操作
     */
    private fun onComplete(outPath: String?, type: Int) {
        // A null or empty result path counts as a failure: the dialog closes and the fail dialog
        // is shown instead.
        if (outPath.isNullOrEmpty()) {
            dismissProgressBarDialog(this@AudioSeparationActivity)
            showFailDialog(this@AudioSeparationActivity, "保存失败")
            return
        }
        // The move, media scan and database insert run on Dispatchers.IO. Only the final dialog
        // and navigation step switches back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            AppUtil.setMakeCount()
            val suffix = FileUtils.getFileExtension(outPath)
            // The name is built as title_label.extension, for example title "Song", type 1 and
            // suffix "mp3" give "Song_人声.mp3". It goes through MyAudioDbTool.setReleaseNames
            // before being turned into an output path.
            val file = MyAudioDbTool.setReleaseNames("${mAudioSeparation.title}_${if (type == 1) {
                "人声"
            } else {
                "伴奏"
            }}.$suffix")
            val output = FileUtil.getOutPutFile(file)
            // The temporary file is moved rather than copied. A database record is written only
            // when the move reports success.
            val copySuccess = FileUtils.move(outPath, output)
            if (copySuccess) {
                // Every field of the new record is read from the moved file: its name, title,
                // duration and last-modified time.
                MyAudio().let {
                    it.data = output
                    FileUtils.notifySystemToScan(it.data)
                    it.displayName = FileUtils.getFileName(it.data)//文件名称 带后缀
                    it.title = FileUtils.getFileNameNoExtension(it.data)//文件名称
                    it.duration = MediaUtils.getDuration(it.data).toString()//时长
                    it.modifiedTime = FileUtils.getFileLastModified(it.data)//最后修改时间
                    MyAudioDbTool.add(it)//保存到数据库
                }
            }
            withContext(Dispatchers.Main) {
                dismissProgressBarDialog(this@AudioSeparationActivity)
                if (copySuccess) {
                    // MainActivity is started before MineAudioActivity, so the audio list opens on
                    // top of the main screen.
                    startActivity(MainActivity::class.java)
                    startActivity(MineAudioActivity::class.java)
                } else {
                    Toaster.show("保存失败！")
                }
            }
        }
    }

    /**
     * 导出全部音轨
     * 0 伴奏 1 人声
     */
    fun convertMusicAll(index: Int) {
        //添加loading 添加取消转换点击事件
        if (!isShowing(this)) {
            // Only the first step of the chain opens the dialog with its cancel action. Later
            // steps find it showing and only change its text.
            showProgressBarDialog(this,
                if (index == 0) "正在保存伴奏..." else "正在保存人声..."
            ) {
                dismissProgressBarDialog(this@AudioSeparationActivity)
                HAEAudioExpansion.getInstance().cancelTransformAudio()
            }
        } else {
            setProgressBarContent(this, if (index == 0) "正在保存伴奏..." else "正在保存人声...")
        }
        val newPath =
            PathUtils.getExternalAppFilesPath() + File.separator + ".temp" + File.separator + mAudioSeparation.title + "_" + TimeUtils.getNowMills() + ".mp3"
        FileUtils.createOrExistsDir(FileUtils.getFileByPath(newPath).parentFile)
        // Index 0 exports outAudioPaths[0]; any other index exports outAudioPaths[1].
        HAEAudioExpansion.getInstance().transformAudio(aty, mAudioSeparation.outAudioPaths[if (index == 0) {
            0
        } else {
            1
        }], newPath,object : OnTransformCallBack{
            //导出进度回调
            override fun onProgress(progress: Int) {
                if (progress >= 0 && progress <= 100) {
                    runOnUiThread {
                        changeProgressBarDialog(this@AudioSeparationActivity, progress)
                    }
                }
            }

            //导出成功回调，返回导出的文件路径
            override fun onSuccess(outPutPath: String?) {
                runOnUiThread {
                    onCompleteAll(outPutPath, index)
                }
            }

            //导出失败回调
            override fun onFail(errorCode: Int, errorMsg: String) {
                runOnUiThread {
                    dismissProgressBarDialog(this@AudioSeparationActivity)
                    showFailDialog(this@AudioSeparationActivity, "保存失败！")
                }
            }

            //导出取消回调
            override fun onCancel() {}
        })
    }

    /**
     * 执行后续操作(保存全部)
     */
    private fun onCompleteAll(outPath: String?, index: Int) {
        // Same failure handling as onComplete. It also ends the save-all chain, because
        // convertMusicAll is not called again.
        if (outPath.isNullOrEmpty()) {
            dismissProgressBarDialog(this@AudioSeparationActivity)
            showFailDialog(this@AudioSeparationActivity, "保存失败")
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            AppUtil.setMakeCount()
            val suffix = FileUtils.getFileExtension(outPath)
            // The label order is the reverse of onComplete: index 0 is 伴奏 and any other index is
            // 人声.
            val file = MyAudioDbTool.setReleaseNames("${mAudioSeparation.title}_${if (index == 0) {
                "伴奏"
            } else {
                "人声"
            }}.$suffix")
            val output = FileUtil.getOutPutFile(file)
            val copySuccess = FileUtils.move(outPath, output)
            if (copySuccess) {
                MyAudio().let {
                    it.data = output
                    FileUtils.notifySystemToScan(it.data)
                    it.displayName = FileUtils.getFileName(it.data)//文件名称 带后缀
                    it.title = FileUtils.getFileNameNoExtension(it.data)//文件名称
                    it.duration = MediaUtils.getDuration(it.data).toString()//时长
                    it.modifiedTime = FileUtils.getFileLastModified(it.data)//最后修改时间
                    MyAudioDbTool.add(it)//保存到数据库
                }
            }
            withContext(Dispatchers.Main) {
                // Export-all is a chain: each saved track calls convertMusicAll with the next
                // index until the last path, so tracks are saved one at a time. A track that
                // fails to move ends the chain with the toast; the closing dialog and navigation
                // follow the last track's move result.
                if (copySuccess && index < mAudioSeparation.outAudioPaths.size - 1) {
                    // With two paths, index 0 moves successfully and 0 < 1 holds, so index 1 is
                    // exported next. At index 1, 1 < 1 is false, so the dialog closes and
                    // navigation follows.
                    convertMusicAll(index + 1)
                } else {
                    dismissProgressBarDialog(this@AudioSeparationActivity)
                    if (copySuccess) {
                        startActivity(MainActivity::class.java)
                        startActivity(MineAudioActivity::class.java)
                    } else {
                        Toaster.show("保存失败！")
                    }
                }
            }
        }
    }

    /**
     * Leaving the screen pauses playback and clears both icons, so a tap on the owning row
     * afterwards resumes through start().
     */
    override fun onPause() {
        super.onPause()
        mMediaPlayerUtils.pause()
        mViewBinding.ivListen1.isSelected = false
        mViewBinding.ivListen2.isSelected = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared player is stopped when the activity is destroyed.
        mMediaPlayerUtils.stop()
    }
}
