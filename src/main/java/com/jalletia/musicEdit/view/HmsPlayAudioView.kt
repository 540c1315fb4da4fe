/*
 * Shows a player row for a single audio file and drives playback through the Huawei audio editor
 * SDK. setPlayFile builds the editor, timeline, one lane and one asset, then calls updateProgress,
 * which applies speed and pitch, sizes the seek bar to the timeline, registers the play callback
 * and starts playback. The play button, the seek bar and the public methods all act on those same
 * editor objects. So setPlayFile must run before any click, seek or public call, or the
 * uninitialized lateinit fields throw. The selected state of ivListen stands for "playing" and is
 * cleared by the play callbacks.
 */
package com.jalletia.musicEdit.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import com.huawei.hms.audioeditor.sdk.HAETimeLine
import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset
import com.huawei.hms.audioeditor.sdk.engine.audio.thumbnail.WaveformManager
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.ext.AppUtil
import com.jalletia.musicEdit.utils.CountDownUtil
import com.jalletia.musicEdit.utils.LogUtils
import com.jalletia.musicEdit.utils.ThreadUtil

class HmsPlayAudioView : FrameLayout {

    private lateinit var ivListen: ImageView
    private lateinit var tvName: TextView
    private lateinit var tvTime: TextView
    private lateinit var seekbar: AppCompatSeekBar
    private lateinit var tvDuration: TextView
    private var audioBean: MyAudio? = null
    private lateinit var mContext: Context
    private val validPath = arrayListOf<String>()
    private lateinit var mAudioEditor: HuaweiAudioEditor
    private lateinit var mTimeLine: HAETimeLine
    private lateinit var mAudioLane: HAEAudioLane
    /**
     * These four are set only in setPlayFile. Each later call to setPlayFile replaces them with a
     * new editor, timeline, lane and asset.
     */
    private lateinit var mAudioAsset: HAEAudioAsset

    constructor(
        context: Context
    ) : super(context, null) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        mContext = context
        LayoutInflater.from(context).inflate(R.layout.view_hms_play_audio, this, true)
        ivListen = findViewById(R.id.iv_listen)
        tvName = findViewById(R.id.tv_name)
        tvTime = findViewById(R.id.tv_time)
        seekbar = findViewById(R.id.seekbar)
        tvDuration = findViewById(R.id.tv_duration)

        // Toggles playback based on the editor state. Any state other than IDLE or PLAY does
        // nothing, and clicks that CountDownUtil reports as double clicks are dropped.
        ivListen.setOnClickListener {
            if (CountDownUtil.isDoubleClick()) return@setOnClickListener
            when (mAudioEditor.state) {
                HuaweiAudioEditor.State.IDLE -> {
                    // 播放结束时从头开始，否则从当前位置继续
                    val currentTimeLineTime = mTimeLine.currentTime
                    // A timeline that has played to its end restarts from startTime. For example,
                    // with endTime 5000 and currentTime 5000 it plays from the start, while
                    // currentTime 2000 resumes at 2000.
                    if (currentTimeLineTime == mTimeLine.endTime) {
                        mAudioEditor.playTimeLine(mTimeLine.startTime, mTimeLine.endTime)
                    } else {
                        mAudioEditor.playTimeLine(mTimeLine.currentTime, mTimeLine.endTime)
                    }
                    ivListen.isSelected = true
                }
                HuaweiAudioEditor.State.PLAY -> {
                    mAudioEditor.pauseTimeLine()
                }
            }
        }

        // Seek bar progress is timeline time in milliseconds, since its max is set to endTime in
        // updateProgress.
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags seek the editor. Programmatic updates from onPlayProgress only
                // refresh the time label, so they don't feed back into a seek.
                if (fromUser) {
                    mAudioEditor.seekTimeLine(progress.toLong())
                }
                tvTime.text = AppUtil.formatMillisecond(progress.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Releasing the thumb always resumes playback from the seeked position, even if
            // playback was paused before the drag.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                mAudioEditor.playTimeLine(mTimeLine.currentTime, mTimeLine.endTime)
                ivListen.isSelected = true
            }

        })
    }

    fun setPlayFile(myAudio: MyAudio) {
        this.audioBean = myAudio
        // Falls back to title when displayName is null or empty.
        tvName.text =
            if (TextUtils.isEmpty(audioBean!!.displayName)) audioBean!!.title else audioBean!!.displayName

        // Create the editor instance.
        mAudioEditor = HuaweiAudioEditor.create(mContext)
        // Initialize the environment.
        mAudioEditor.initEnvironment()
        // Obtain the timeline.
        mTimeLine = mAudioEditor.timeLine
        // Add a lane.
        mAudioLane = mTimeLine.appendAudioLane()
        // Add an audio asset.
        mAudioAsset = mAudioLane.appendAudioAsset(audioBean!!.data, mTimeLine.currentTime)

        //更新进度
        updateProgress()
    }

    private fun updateProgress() {
        updateProgress(1f, 1f)
    }

    /**
     * Reapplies speed and pitch to the single asset and rebuilds the UI bounds from the resulting
     * timeline. The no-argument overload passes 1f, 1f for normal speed.
     */
    fun updateProgress(speed: Float, pitch: Float) {
        //修改音频时长
        mAudioLane.changeAssetSpeed(mAudioAsset.index, speed, pitch)
        // endTime is read after the speed change because that call alters the audio duration, as
        // its comment states. The seek bar max and the duration label must match the new length.
        seekbar.max = mTimeLine.endTime.toInt()
        // The label is reset to 0 even when playback resumes mid-timeline. onProgressChanged
        // corrects it on the next progress update.
        tvTime.text = AppUtil.formatMillisecond(0)
        tvDuration.text = AppUtil.formatMillisecond(mTimeLine.endTime)
        mAudioEditor.setPlayCallback(object : HuaweiAudioEditor.PlayCallback {
            override fun onPlayProgress(playTime: Long) {
                //更新seekbar
                ThreadUtil.runOnUiThread {
                    // Uses mTimeLine.currentTime rather than the playTime argument. The update is
                    // handed to ThreadUtil.runOnUiThread so the view is touched from the UI
                    // thread.
                    seekbar.progress = mTimeLine.currentTime.toInt()
                }
            }

            override fun onPlayStopped() {
                LogUtils.LogShow("onPlayStopped()")
                ThreadUtil.runOnUiThread { ivListen.isSelected = false }

            }

            override fun onPlayFinished() {
                LogUtils.LogShow("onPlayFinished()")
                ThreadUtil.runOnUiThread { ivListen.isSelected = false }
            }

            override fun onPlayFailed() {
                LogUtils.LogShow("onPlayFailed()")
                ThreadUtil.runOnUiThread { ivListen.isSelected = false }
            }
        })

        // 未到结尾时从当前位置播放，否则从头播放
        val currentTimeLineTime = mTimeLine.currentTime
        // Continues from the current position unless the end has been reached. This is the inverse
        // check of the click handler, with the same effect.
        if (currentTimeLineTime < mTimeLine.endTime) {
            mAudioEditor.playTimeLine(mTimeLine.currentTime, mTimeLine.endTime)
        } else {
            mAudioEditor.playTimeLine(mTimeLine.startTime, mTimeLine.endTime)
        }
        ivListen.isSelected = true
    }

    fun setVolume(volume: Float) {
        mAudioAsset.setVolume(volume)
    }

    /**
     * Playback is paused while the fade is applied, then restarted from the timeline start so the
     * fade-in can be heard.
     */
    fun setAudioAssetFade(fadeInTimeMs: Int, fadeOutTimeMs: Int) {
        mAudioEditor.pauseTimeLine()
        mAudioLane.setAudioAssetFade(mAudioAsset.index, fadeInTimeMs, fadeOutTimeMs)
        mAudioEditor.playTimeLine(mTimeLine.startTime, mTimeLine.endTime)
        ivListen.isSelected = true
    }

    /**
     * These expose the editor objects to callers, and reading them before setPlayFile throws.
     */
    val huaweiAudioEditor: HuaweiAudioEditor
        get() = mAudioEditor

    val huaweiAudioLane: HAEAudioLane
        get() = mAudioLane

    val huaweiAudioAsset: HAEAudioAsset
        get() = mAudioAsset

    fun interruptAudioExport() {
        mAudioEditor.interruptAudioExport()
    }

    fun pauseTimeLine() {
        mAudioEditor.pauseTimeLine()
    }

    fun destoryAll() {
        // The guard lets teardown run safely when setPlayFile was never called. stopEditor is only
        // reached on an editor that exists.
        if (this::mAudioEditor.isInitialized) {
            WaveformManager.getInstance().cleanWaveThumbnailCache(validPath)
            mAudioEditor.stopEditor()
        }
    }
}
