/*
 * Drives a voice-recording screen on top of RecordService, optionally playing a chosen background
 * track at the same time. Clicks go through onClick. The record button first checks permissions,
 * then showRecord picks the next service state from recordStatus. The service reports back through
 * onRecordState, which stores the state and redraws the controls. A background path arrives over
 * EventBus into bgmPath and is played by bgmMediaPlayerUtils, whose playback waits for onPrepared.
 * Saving pauses the recording, asks for a name, moves the tape file on an IO coroutine, records it
 * with MyAudioDbTool and opens MineAudioActivity.
 */
package com.jalletia.musicEdit.activity

import android.Manifest
import android.content.Intent
import android.os.Handler
import android.text.InputType
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.TimeUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.toast.Toaster
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.base.AppConfig
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.databinding.ActivityRecorderBinding
import com.jalletia.musicEdit.db.MyAudioDbTool
import com.jalletia.musicEdit.event.MessageEvent
import com.jalletia.musicEdit.ext.AppUtil
import com.jalletia.musicEdit.ext.FileUtil
import com.jalletia.musicEdit.ext.MediaUtils
import com.jalletia.musicEdit.ext.dismissLoading
import com.jalletia.musicEdit.ext.dismissProgressBarDialog
import com.jalletia.musicEdit.ext.showLoading
import com.jalletia.musicEdit.ext.startActivity
import com.jalletia.musicEdit.ext.startActivityData
import com.jalletia.musicEdit.server.RecordService
import com.jalletia.musicEdit.utils.CountDownUtil
import com.jalletia.musicEdit.utils.MediaPlayerUtils
import com.mivetec.jar.uitls.MemberSanUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat

class RecorderActivity : BaseActivity<ActivityRecorderBinding>() {
    /**
     * Holds the last state code drawn by onRecordState: 0 is the idle look, 1 or 3 the recording
     * look, and 2 the paused look. showRecord branches on it, so it has to stay in step with the
     * service.
     */
    private var recordStatus = 0 //记录录音当前状态
    lateinit var mRecordService: RecordService//录音服务
    /**
     * Last value delivered by onTimeClick, kept as the service reports it and multiplied by 1000
     * only for display.
     */
    private var mRecordTime: Long = 0
    override fun getViewBinding(): ActivityRecorderBinding {
        return ActivityRecorderBinding.inflate(layoutInflater)
    }

    override fun initView(v: View?) {
        // The service object is created here and used directly for its listener and state calls;
        // onDestroy also stops any running RecordService.
        mRecordService = RecordService()
        resolveNormalUI();
        // The background-track row stays hidden until onMessage receives a selected file.
        mViewBinding.bgmLayout.visibility = View.GONE
        // The volume bar spans 0–100, so progress / 100f gives a player volume from 0.0 to 1.0.
        mViewBinding.sbVol.max = 100
    }

    override fun initListener(view: View?) {
        mViewBinding.ivBack.setOnClickListener(this)
        mViewBinding.tvRight.setOnClickListener(this)
        mViewBinding.ivRecorder.setOnClickListener(this)
        mViewBinding.llReset.setOnClickListener(this)
        mViewBinding.llPlay.setOnClickListener(this)
        mViewBinding.llBgMusic.setOnClickListener(this)
        mViewBinding.ivRemove.setOnClickListener(this)


        //录音监听
        mRecordService.setOnRecorderListener(object : RecordService.onRecorderListener {
            override fun onVoiceSize(speed: Double) {
            }

            // Every state change from the service lands here first. States 1 and 3 both show the
            // recording look, and only state 2 enables the save button and shows reset and play,
            // so saving and previewing are reachable only while paused.
            override fun onRecordState(state: Int) {
                recordStatus = state
                when (state) {
                    0 -> {
                        mViewBinding.ivRecorder.isSelected = false
                        mViewBinding.tvRecorder.text = "点击录音"

                    }

                    1, 3 -> {
                        mViewBinding.ivRecorder.isSelected = true
                        mViewBinding.tvRecorder.text = "正在录音"
                        mViewBinding.tvRight.isSelected = false
                        mViewBinding.llReset.visibility = View.GONE
                        mViewBinding.llPlay.visibility = View.GONE
                    }

                    2 -> {
                        mViewBinding.ivRecorder.isSelected = false
                        mViewBinding.tvRecorder.text = "继续录音"
                        mViewBinding.tvRight.isSelected = true
                        mViewBinding.llReset.visibility = View.VISIBLE
                        mViewBinding.llPlay.visibility = View.VISIBLE
                    }

                }
            }

            // The value is scaled by 1000 before formatting, so a reported 65 is formatted as
            // 65000. The dialog cannot be dismissed by tapping outside or by back.
            override fun onTimeClick(time: Long, flag: Int) {
                mRecordTime = time
                mViewBinding.tvTime.text =
                    AppUtil.formatMillisecond2(mRecordTime * 1000)
                // 已达到最大录制时长
                if (flag == 6) {
                    MaterialDialog.Builder(aty)
                        .content("已达到最大录制时长。")
                        .canceledOnTouchOutside(false)
                        .cancelable(false)
                        .positiveText("知道了")
                        .show()
                }
            }
        })
        mViewBinding.sbVol.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // One value drives both channels: progress 40 shows "40%" and sets left and right
            // volume to 0.4.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                mViewBinding.tvVol.text = "" + progress + "%"
                bgmMediaPlayerUtils.setVolume(progress / 100f, progress / 100f);
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // Set after the listener is attached, so if this changes the value, the label and the
        // player volume are updated through onProgressChanged.
        mViewBinding.sbVol.progress = 100
        bgmMediaPlayerUtils.setMeidaListener(object : MediaPlayerUtils.MediaListener {
            override fun onPrepared() {
                // prePlayer() only prepares the track, and playback begins here once preparation
                // finishes, at the volume the bar shows.
                bgmMediaPlayerUtils.setVolume(mViewBinding.sbVol.progress / 100f, mViewBinding.sbVol.progress / 100f)
                bgmMediaPlayerUtils.start();
            }

            // At the end of the track the player is paused, and it seeks back to 0 through
            // seekToPlay only while mViewBinding.sw is checked.
            override fun onCompletion() {
                bgmMediaPlayerUtils.pause();
                if (mViewBinding.sw.isChecked) {
                    bgmMediaPlayerUtils.seekToPlay(0);
                }
            }

            // On a player error only the background track is stopped; the recording service is not
            // told.
            override fun onError(what: Int, extra: Int) {
                bgmMediaPlayerUtils.stop();
            }
        })
    }

    /**
     * Path of the chosen background track: filled by onMessage, cleared by ivRemove, and checked
     * with hasBgMusic before playback starts or resumes.
     */
    private var bgmPath = "";
    private val bgmMediaPlayerUtils = MediaPlayerUtils();

    /**
     * 恢复初始化页面
     */
    private fun resolveNormalUI() {
        // Resets only the local state and views; llReset also calls recordState(0) on the service
        // before this.
        recordStatus = 0
        mViewBinding.tvRight.isSelected = false;
        mViewBinding.ivRecorder.isSelected = false;
        mViewBinding.tvTime.text = "00:00:00";
        mViewBinding.llReset.visibility = View.GONE;
        mViewBinding.llPlay.visibility = View.GONE;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessage(event: MessageEvent) {
        // Only EVENT_SELECT_BG_MUSIC is handled. event.obj is turned into text by concatenation,
        // so a null obj becomes the string "null".
        when (event.eventId) {
            MessageEvent.EVENT_SELECT_BG_MUSIC -> {
                bgmPath = "" + event.obj;
                mViewBinding.bgmLayout.visibility = View.VISIBLE
                mViewBinding.tvBgmName.text = FileUtils.getFileName(bgmPath)
            }
        }
    }


    override fun onClick(v: View) {
        when (v) {
            mViewBinding.ivBack -> {
                finish()
            }

            mViewBinding.tvRight -> {
                if (CountDownUtil.isDoubleClick()) {
                    return
                }
                //说明不能点击
                if (!mViewBinding.tvRight.isSelected) {
                    return
                }

                // A still-running recording is paused before the name dialog appears, so nothing
                // is captured while the user types. Cancelling the dialog leaves it paused.
                if (!mRecordService.isPause()) {
                    mRecordService.recordState(2)
                }

                // The suggested name is the current time in the pattern yyyyMMdd_HH_mm_ss followed
                // by "_录音"; save adds the ".mp3" extension later.
                MaterialDialog.Builder(this@RecorderActivity)
                    .title("请输入文件名称")
                    .inputType(InputType.TYPE_CLASS_TEXT)
                    .input(
                        null,
                        TimeUtils.getNowString(
                            SimpleDateFormat("yyyyMMdd" + "_" + "HH" + "_" + "mm" + "_" + "ss")
                        ) + "_" + "录音",
                        object : MaterialDialog.InputCallback {
                            override fun onInput(dialog: MaterialDialog, input: CharSequence) {
                                // State 4 is sent to the service before save reads getTapeFilePath
                                // and moves that file.
                                mRecordService.recordState(4)

                                save(input.toString())

                            }
                        })
                    .negativeText("取消")
                    .positiveText("确定")
                    .show()
            }

            mViewBinding.ivRecorder -> {
                if (CountDownUtil.isDoubleClick()) {
                    return
                }
                // This check lists read and write storage separately, while requestMulitPermission
                // asks for RECORD_AUDIO plus the STORAGE group. When all are already granted, the
                // request runs without the explanation dialog.
                val permissions = arrayOf(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                if (!XXPermissions.isGranted(
                        aty,
                        permissions
                    )
                ) {
                    MaterialDialog.Builder(aty)
                        .title("权限申请")
                        .content("此功能需要授予录音权限和存储权限，用于录制音频和保存音频文件")
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .negativeText("取消")
                        .positiveText("去申请")
                        .onPositive { _: MaterialDialog?, _: DialogAction? -> requestMulitPermission() }
                        .show()
                } else {
                    requestMulitPermission();
                }
            }

            mViewBinding.llReset -> {
                if (CountDownUtil.isDoubleClick()) {
                    return
                }
                // The service goes back to state 0 and the screen to its idle look; the background
                // player is left as it is.
                mRecordService.recordState(0)
                resolveNormalUI();
            }

            mViewBinding.llPlay -> {
                if (CountDownUtil.isDoubleClick()) {
                    return
                }
                // Reached only while paused, since llPlay is shown just in state 2. The current
                // tape file is wrapped in a MyAudio without a duration and handed to
                // CompleteActivity as a RECORDER item.
                val filePath = mRecordService.getTapeFilePath()
                var audio = MyAudio()
                audio.displayName = FileUtils.getFileName(filePath)
                audio.title = FileUtils.getFileNameNoExtension(filePath)
                audio.data = filePath
                audio.modifiedTime = FileUtils.getFileLastModified(filePath)
                dismissProgressBarDialog(this)
                startActivityData(this, CompleteActivity::class.java) {
                    it.putExtra("multiple_choose", AppConfig.Type.RECORDER).putExtra("audio_bean", audio)
                }

            }

            mViewBinding.llBgMusic -> {
                if (CountDownUtil.isDoubleClick()) {
                    return
                }
                // The chosen file comes back later as an EVENT_SELECT_BG_MUSIC message, which
                // onMessage handles.
                startActivityData(this, AudioShowActivity::class.java) {
                    it.putExtra("multiple_choose", AppConfig.Type.BG_MUSIC)
                }
            }

            mViewBinding.ivRemove -> {
                if (CountDownUtil.isDoubleClick()) {
                    return
                }
                // Clearing the path stops hasBgMusic from matching on later starts and resumes,
                // and the player is stopped at once.
                bgmPath = "";
                mViewBinding.bgmLayout.visibility = View.GONE
                bgmMediaPlayerUtils.stop();
            }
        }
    }


    private fun requestMulitPermission() {
        XXPermissions.with(aty)
            // 录音权限
            .permission(
                Manifest.permission.RECORD_AUDIO
            ).permission(
                Permission.Group.STORAGE
            )
            .request(object : OnPermissionCallback {
                // Recording starts only when every requested permission was granted; a partial
                // grant does nothing.
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    if (allGranted) {
                        showRecord();
                    }
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    // An ordinary denial is silent. Only a permanent one offers the system
                    // settings page for the denied permissions.
                    if (never) {
                        //如果是被永久拒绝就跳转到应用权限系统设置页面
                        MaterialDialog.Builder(aty)
                            .title("权限提示")
                            .content("此功能需要获取录音和存储权限，否则无法正常使用，请前往设置打开")
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .negativeText("取消")
                            .positiveText("去设置")
                            .onPositive { _: MaterialDialog?, _: DialogAction? ->
                                XXPermissions.startPermissionActivity(
                                    aty,
                                    permissions
                                )
                            }
                            .show()
                    }
                }
            })
    }


    /**
     * Moves the recording one step on from recordStatus. 0 starts it (1) and prepares the
     * background track, whose playback begins in onPrepared. 1 or 3 pauses it (2) and pauses the
     * track if playing. 2 resumes it (3) and restarts the track. 4 asks for state 1. recordStatus
     * itself changes only when the service calls onRecordState.
     */
    private fun showRecord() {
        when (recordStatus) {
            0 -> {
                Toaster.show("正在录音中，请勿退出")
                // Only the start call passes a context; the other branches send a bare state code.
                mRecordService.recordState(aty, 1)
                if (hasBgMusic()) {
                    bgmMediaPlayerUtils.prePlayer(aty, bgmPath)
                }
            }

            1, 3 -> {
                mRecordService.recordState(2)
                if (bgmMediaPlayerUtils.isPlaying()) {
                    bgmMediaPlayerUtils.pause()
                }
            }

            2 -> {
                mRecordService.recordState(3)
                if (hasBgMusic()) {
                    bgmMediaPlayerUtils.start();
                }
            }

            4 -> {
                mRecordService.recordState(1)

            }

        }

    }

    /**
     * True only when bgmPath names an existing file, so a path to a missing file never reaches the
     * player.
     */
    private fun hasBgMusic(): Boolean {
        if (FileUtils.isFileExists(bgmPath)) {
            return true
        }
        return false
    }


    private fun save(fileName: String) {
        showLoading(this, getString(R.string.saveing))
        lifecycleScope.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher because the move, media scan, duration read and database
            // insert all touch storage. The typed name plus ".mp3" goes through
            // MyAudioDbTool.setReleaseNames before the output path is built.
            var outName = MyAudioDbTool.setReleaseNames(fileName + ".mp3")
            var outPath = FileUtil.getOutPutFile(outName)
            // A MyAudio with duration and modified time is written to the database only when the
            // move succeeds.
            val moved = FileUtils.move(mRecordService.getTapeFilePath(), outPath)
            if (moved) {
                //通知系统扫描新文件
                FileUtils.notifySystemToScan(outPath)
                var audio = MyAudio()
                audio.displayName = FileUtils.getFileName(outPath)
                audio.title = FileUtils.getFileNameNoExtension(outPath)
                audio.data = outPath
                audio.duration = MediaUtils.getDuration(outPath).toString()
                audio.modifiedTime = FileUtils.getFileLastModified(outPath)
                //保存到数据库里面去
                MyAudioDbTool.add(audio)
            }
            //切换到主线程
            withContext(Dispatchers.Main) {
                // Loading is dismissed on both outcomes. On failure the activity stays open with
                // only a toast shown.
                dismissLoading(this@RecorderActivity)
                if (moved) {
                    // Any open MineAudioActivity is finished first and a new one is started, so a
                    // fresh instance of that screen is shown.
                    ActivityUtils.finishActivity(MineAudioActivity::class.java)
                    startActivity(
                        this@RecorderActivity,
                        MineAudioActivity::class.java
                    )
                    if (!MemberSanUtil.isMember()) {
                        // The video ad event is posted to non-members one second later, after the new
                        // screen has started.
                        Handler().postDelayed({
                            EventBus.getDefault().post(MessageEvent(MessageEvent.EVENT_SHOW_VIDEO_AD))
                        }, 1000)
                    }
                    finish()
                } else {
                    Toaster.show("保存录音失败！")
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // RecordService is stopped only if it is running. Then state 4 is sent to the service
        // object and background playback is stopped.
        if (ServiceUtils.isServiceRunning(RecordService::class.java)) {
            stopService(Intent(aty, RecordService::class.java))
        }
        mRecordService.recordState(4)
        bgmMediaPlayerUtils.stop()
    }

    override fun loadView(): Int {
        return R.layout.activity_recorder
    }
}
