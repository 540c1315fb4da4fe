/*
 * A FrameLayout that lets the user pick a time range on an audio track's waveform with two
 * draggable markers, play that range, and export either the range or everything outside it.
 * setWaveFormFile starts the flow: the player prepares and so gives the duration, then the audio
 * editor SDK builds a waveform thumbnail cache on an IO coroutine, loads volume samples into
 * HmsWaveformView and, if isAutoPlay is set, starts playback. Marker drags and the plus/minus
 * buttons both rewrite startTime and endTime in milliseconds. Those values feed the waveform
 * thumb, the player's range and the PlayTimeListener. exportAudio builds a fresh editor timeline,
 * trims or splits it, and reports a temporary output file through HmsExportAudioCallback.
 */
package com.jalletia.musicEdit.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.hjq.toast.Toaster
import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioVolumeCallback
import com.huawei.hms.audioeditor.sdk.bean.HAEAudioProperty
import com.huawei.hms.audioeditor.sdk.bean.HAEAudioVolumeObject
import com.huawei.hms.audioeditor.sdk.engine.audio.thumbnail.WaveformManager
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane
import com.huawei.hms.audioeditor.sdk.lane.HAELane
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.ext.FileUtil
import com.jalletia.musicEdit.ext.MediaPlayerUtil
import com.jalletia.musicEdit.ext.changeProgressBarDialog
import com.jalletia.musicEdit.ext.dismissProgressBarDialog
import com.jalletia.musicEdit.ext.isShowing
import com.jalletia.musicEdit.ext.setProgressBarContent
import com.jalletia.musicEdit.ext.showProgressBarDialog
import com.jalletia.musicEdit.utils.LogUtils
import com.jalletia.musicEdit.utils.ThreadUtil
import com.jalletia.musicEdit.view.interfaces.HmsExportAudioCallback
import com.jalletia.musicEdit.waveform.view.HmsWaveformView
import com.jalletia.musicEdit.waveform.view.MarkerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CountDownLatch

/**
 * 音频波形的范围选择
 */
class HmsAudioRangeView : FrameLayout, MarkerView.MarkerListener {
    /**
     * The two range handles; their left positions in pixels are what callBackChooseTime turns into
     * startTime and endTime.
     */
    private lateinit var startMarket: MarkerView
    private lateinit var endMarket: MarkerView
    /**
     * Thin bars along the top and bottom edges of the waveform between the two markers, sized and
     * placed by updateLineView.
     */
    private lateinit var topLine: View
    private lateinit var bottomLine: View
    /**
     * Height of each bar in pixels, also used to put the bottom bar flush with the waveform's
     * lower edge.
     */
    private val lineHeight = resources.getDimensionPixelSize(com.jalletia.musicEdit.R.dimen.dp_2)
    internal lateinit var mWaveformView: HmsWaveformView
    internal lateinit var mContext: Context
    /**
     * Pixel gap that the clamps in updateMarket keep between the two markers.
     */
    private var minInterceptLength = 0

    //波形控件的宽度
    private var waveFormWidth = 0

    //滑块的宽度
    private var marketWidth = 0

    //滑块move后的偏移
    private var marketOffset = 0
    /**
     * Called when the waveform view fires its waveform listener, which init wires up; the default
     * does nothing.
     */
    private var loadWaveCompleteListener: () -> Unit = {}
    fun setLoadWaveCompleteListener(listener: () -> Unit) { loadWaveCompleteListener = listener }
    /**
     * Receives true when a marker drag starts and false when it ends, from markerTouchStart and
     * markerTouchEnd.
     */
    var moveListener: (Boolean) -> Unit = {}

    /**
     * Told of player state: (true, false) while playing, (false, false) on pause, (false, true)
     * when playback finishes.
     */
    private var playOrPauseListener: PlayOrPauseListener? = null

    /**
     * Receives the range bounds, the range length and the play position, all in milliseconds.
     */
    private var playTimeListener: PlayTimeListener? = null

    /**
     * Runs init through the two-argument constructor, so a view made in code has its views too.
     */
    constructor(context: Context) : this(context, null)

    /**
     * Attributes go only to FrameLayout; this view reads none of its own.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    /**
     * 初始化
     */
    private fun init(context: Context) {
        // Kept for the dialogs and the coroutine scope. Later code casts it to Activity and
        // BaseActivity, so the view must be created with such a context.
        mContext = context
        // Inflates with attachToRoot true, so the children are added to this FrameLayout and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(com.jalletia.musicEdit.R.layout.view_hms_audio_range, this, true)
        mWaveformView = findViewById(com.jalletia.musicEdit.R.id.waveform)
        startMarket = findViewById(com.jalletia.musicEdit.R.id.startMarket)
        endMarket = findViewById(com.jalletia.musicEdit.R.id.endMarket)
        topLine = findViewById(com.jalletia.musicEdit.R.id.topLine)
        bottomLine = findViewById(com.jalletia.musicEdit.R.id.bottomLine)
        // Widths are known only after layout, so they are read in post callbacks; the
        // pixel-to-time conversions rely on both being set first.
        mWaveformView.post { waveFormWidth = mWaveformView.width }
        startMarket.post { marketWidth = startMarket.width }
        // The lambda reads loadWaveCompleteListener when it runs, so a listener set later through
        // setLoadWaveCompleteListener still receives the signal.
        mWaveformView.setWaveformListener { loadWaveCompleteListener() }
    }

    /**
     * 刷新上下线的位置
     */
    internal fun updateLineView() {
        // Both bars run from the start marker's left to the end marker's left, shifted right by
        // half a marker width, so they span centre to centre. For example, start left 40, end left
        // 240 and marker width 20 give bars 200 px wide beginning at x 50.
        val topLineParams = LayoutParams(endMarket.left - startMarket.left, lineHeight)
        topLineParams.leftMargin = (startMarket.left + marketWidth / 2)
        topLine.layoutParams = topLineParams
        val bottomLineParams = LayoutParams(endMarket.left - startMarket.left, lineHeight)
        bottomLineParams.leftMargin = (startMarket.left + marketWidth / 2)
        // Places the bottom bar so its lower edge meets the waveform's lower edge.
        bottomLineParams.topMargin = (mWaveformView.height - lineHeight)
        bottomLine.layoutParams = bottomLineParams
    }

    /**
     * When true, finishing the load starts playback, and dropping the start marker, the start
     * buttons and fade toggles use setSeekTo; when false those use setSeekToNoPlay.
     */
    var isAutoPlay = true   //默认自动开启播放

    /**
     * One editor serves both waveform loading and export; stopAudioEditor stops and clears it, and
     * each of those paths creates a fresh one.
     */
    private var mAudioEditor: HuaweiAudioEditor? = null
    /**
     * Track length in milliseconds, taken from the player once it is prepared; zero before that.
     */
    private var mDuration = 0

    /**
     * 初始化波形的路径
     */
    fun setWaveFormFile(myAudio: MyAudio) {
        // Must run before any range, play or export call, because audioBean is set here and later
        // code dereferences it with !!.
        audioBean = myAudio
        startMarket.setListener(this)
        endMarket.setListener(this)
        // Reuses a progress dialog that is already open by resetting its text and progress;
        // otherwise opens one whose cancel action finishes the host activity.
        if (isShowing(mContext)) {
            setProgressBarContent(mContext, "正在生成波形数据…")
            changeProgressBarDialog(mContext, 0)
        } else {
            showProgressBarDialog(mContext, "正在生成波形数据...") {
                (mContext as Activity).finish()
            }
        }
        mediaPlayerUtil.setPlayPath(audioBean!!.data)
        // This listener drives the rest of setup: waveform loading begins only once the player
        // reports STATUS_PREPARED.
        mediaPlayerUtil.setOnPlayerListener(object : MediaPlayerUtil.OnPlayerListener {
            override fun playerStatus(status: MediaPlayerUtil.Status?, msg: String?) {
                when (status) {
                    MediaPlayerUtil.Status.STATUS_PREPARED -> {
                        // On prepare the range is reset to the whole track, and the player,
                        // waveform and listener are told before the waveform is built.
                        mDuration = mediaPlayerUtil.totalTime
                        startTime = 0
                        endTime = mDuration
                        mediaPlayerUtil.updateRange(startTime, endTime)
                        mWaveformView.setDuration(mDuration)
                        showWaveform()
                        playTimeListener?.clipStartTime(startTime)
                        playTimeListener?.clipEndTime(endTime)
                        playTimeListener?.chooseTimeDuration(endTime - startTime)
                    }
                    MediaPlayerUtil.Status.STATUS_PLAYING -> playOrPauseListener?.playOrPause(true, false)
                    MediaPlayerUtil.Status.STATUS_PAUSE -> playOrPauseListener?.playOrPause(false, false)
                    MediaPlayerUtil.Status.STATUS_FINISH -> {
                        // On finish the waveform cursor is parked at endTime, not at the track
                        // end.
                        mWaveformView.setPlaybackPosition(endTime)
                        playOrPauseListener?.playOrPause(false, true)
                    }
                    MediaPlayerUtil.Status.STATUS_ERROR -> {}
                    else -> {}
                }
            }

            // Position updates double as the end guard: once the position reaches endTime, the
            // listener gets endTime exactly and the player pauses. For example, with endTime 5000
            // a tick at 5012 reports 5000 and pauses.
            override fun playerSeekPos(position: Int) {
                playTimeListener?.currentPlayTime(position)
                mWaveformView.setPlaybackPosition(position)
                if (position >= endTime) {
                    playTimeListener?.currentPlayTime(endTime)
                    mediaPlayerUtil.pausePlay()
                }
            }

        })
        // Preparation completes asynchronously; the STATUS_PREPARED branch above continues the
        // flow.
        mediaPlayerUtil.setPlayMusic(MediaPlayerUtil.Status.STATUS_PREPARE)
    }

    /**
     * 显示波形
     */
    private fun showWaveform() {
        // Stops any previous editor so only one instance is live, then builds a timeline with one
        // lane holding the whole file from the timeline's current time.
        stopAudioEditor()
        mAudioEditor = HuaweiAudioEditor.create(mContext)
        mAudioEditor!!.initEnvironment()
        val timeLine = mAudioEditor!!.timeLine
        //添加音频轨
        val audioLane: HAEAudioLane = timeLine.appendAudioLane()
        //添加音频资源
        val audioAsset: HAEAudioAsset = audioLane.appendAudioAsset(audioBean!!.data, timeLine.currentTime)

        (mContext as BaseActivity<*>).lifecycleScope.launch(Dispatchers.IO) {
            // validPath is shared with destoryAll, which cleans the cache for the same paths, so
            // it is reset to hold just this file.
            validPath.clear()
            validPath.add(audioBean!!.data)
            // The latch is sized to the path count, and the IO coroutine blocks on it until the
            // cache generator counts it down.
            val latch = CountDownLatch(validPath.size)
            LogUtils.LogShow("开始缓存")
            // Each progress value updates the dialog on the UI thread; reaching 100 starts reading
            // volume data from the asset built above.
            WaveformManager.getInstance().generateWaveThumbnailCache(validPath, latch) { progress ->
                LogUtils.LogShow("生成的波形进度progress: $progress")
                ThreadUtil.runOnUiThread {
                    changeProgressBarDialog(mContext, progress)
                }
                if (progress>=100){
                    //  开始加载波形数据。
                    loadWaveData(audioAsset)
                }
            }
            LogUtils.LogShow("开始缓存-wait")
            try {
                // Blocks the IO coroutine, not the UI thread; an interrupt is only logged.
                latch.await()
                LogUtils.LogShow("all the audio data load complete")
            } catch (e: InterruptedException) {
                e.printStackTrace()
                LogUtils.LogShow("got exception ${e.message}")
            }
        }
    }

    private val validPath = ArrayList<String>()

    /**
     * 加载波形数据
     */
    private fun loadWaveData(audioAsset: HAEAudioAsset) {
        // Collects the asset's volume objects and hands them to the waveform view on the UI
        // thread.
        val audioList = ArrayList<HAEAudioVolumeObject>()
        LogUtils.LogShow("waveFormWidth: $waveFormWidth")
        LogUtils.LogShow("start load wave data - ${ThreadUtil.isMainThread()}")
        // Requests volume objects over the asset's whole start-to-end time; the results arrive
        // through the callback, not as a return value.
        audioAsset.updateVolumeObjects(
                audioAsset.thumbNailRequestId,
                2,
                audioAsset.startTime,
                audioAsset.endTime,
                object : HAEAudioVolumeCallback {
                    override fun onAudioEnd() {
                        // Reads the list the asset has gathered once the SDK signals the end.
                        val list: List<HAEAudioVolumeObject> = audioAsset.audioList
                        LogUtils.LogShow("size: ${list.size} - ${list[list.size - 1]}   ${ThreadUtil.isMainThread()}")
                        audioList.addAll(list)
                        LogUtils.LogShow("audioList size: ${audioList.size}")
                        ThreadUtil.runOnUiThread {
                            // Skips closing the dialog if the host is finishing, then still fills
                            // the waveform, places the bars, optionally starts playback and
                            // releases the editor.
                            if (!(mContext as Activity).isFinishing) {
                                dismissProgressBarDialog(mContext)
                            }
                            mWaveformView.setAudioFile(audioList)
                            updateLineView()
                            if (isAutoPlay) {
                                mediaPlayerUtil.startPlay()
                            }
                            // The editor is needed only for loading, so it is stopped once the
                            // data is in the view.
                            stopAudioEditor()
                        }
                    }

                    // On failure the dialog closes and the editor is released; the waveform gets
                    // no data and playback does not start.
                    override fun onAudioFail(errorCode: Int, errorMsg: String?) {
                        ThreadUtil.runOnUiThread {
                            if (!(mContext as Activity).isFinishing) {
                                dismissProgressBarDialog(mContext)
                            }
                            stopAudioEditor()
                        }
                    }

                })
    }

    /**
     * Exports the selected range itself, not what lies outside it.
     */
    fun exportAudio(callback: HmsExportAudioCallback) {
        exportAudio(false, callback)
    }

    /**
     * 导出音频
     */
    fun exportAudio(isDel: Boolean, callback: HmsExportAudioCallback) {
        // When isDel is false, only startTime to endTime is kept; when true, that range is removed
        // and the rest kept. Each call builds a new editor and timeline, replacing any running
        // one.
        stopAudioEditor()
        mAudioEditor = HuaweiAudioEditor.create(mContext)
        mAudioEditor!!.initEnvironment()
        val timeLine = mAudioEditor!!.timeLine
        //添加音频轨
        val audioLane: HAEAudioLane = timeLine.appendAudioLane()
        //添加音频资源
        val audioAsset: HAEAudioAsset = audioLane.appendAudioAsset(audioBean!!.data, timeLine.currentTime)
        // Fade length in milliseconds, applied at a piece's head or tail only when the matching
        // fade flag is set.
        val fadeTime = FADE_IN_OUT_DURATION.toInt()
        if (!isDel) {
            // TRIM_IN at the start and TRIM_OUT at the end keep only the selection; the asset is
            // then given times 0 to its new length so it opens the output. For example, 2000..7000
            // becomes a 5000 ms asset at 0.
            audioLane.cutAsset(audioAsset.index, getStartTime(), HAELane.HAETrimType.TRIM_IN)
            audioLane.cutAsset(audioAsset.index, getEndTime(), HAELane.HAETrimType.TRIM_OUT)
            val newLength = getEndTime() - getStartTime()
            audioAsset.startTime = 0
            audioAsset.endTime = newLength
            audioLane.setAudioAssetFade(audioAsset.index, if (isFadeInCheck) fadeTime else 0, if (isFadeOutCheck) fadeTime else 0)
        } else {
            // Removal has three cases by where the range sits; an empty range, where start equals
            // end, leaves the whole track as is.
            val waveStart = startTime
            val waveEnd = endTime
            if (waveStart != waveEnd) {
                // Range touches the start, so only endTime to the track end is kept. For example,
                // removing 0..3000 from a 10000 ms track leaves 7000 ms.
                if (waveStart == 0) { //branch start trim
                    audioLane.cutAsset(audioAsset.index, getEndTime(), HAELane.HAETrimType.TRIM_IN)
                    audioLane.cutAsset(audioAsset.index, mDuration.toLong(), HAELane.HAETrimType.TRIM_OUT)
                    val newLength = mDuration - getEndTime()
                    audioAsset.startTime = 0
                    audioAsset.endTime = newLength
                    audioLane.setAudioAssetFade(audioAsset.index, if (isFadeInCheck) fadeTime else 0, if (isFadeOutCheck) fadeTime else 0)
                } else if (waveEnd == mDuration) { //branch end trim
                    audioLane.cutAsset(audioAsset.index, 0, HAELane.HAETrimType.TRIM_IN)
                    audioLane.cutAsset(audioAsset.index, getStartTime(), HAELane.HAETrimType.TRIM_OUT)
                    val newLength = getStartTime()
                    audioAsset.startTime = 0
                    audioAsset.endTime = newLength
                    audioLane.setAudioAssetFade(audioAsset.index, if (isFadeInCheck) fadeTime else 0, if (isFadeOutCheck) fadeTime else 0)
                } else { //branch middle
                    // Middle range: split at endTime, then split the first piece at startTime,
                    // giving head, selection and tail, and remove the middle piece. The two
                    // remaining pieces are laid end to end, so removing 3000..5000 from 10000
                    // gives 0..3000 and 3000..8000.
                    audioLane.splitAsset(audioAsset.index, getEndTime())
                    audioLane.splitAsset(audioLane.assets[0].index, getStartTime())
                    audioLane.removeAsset(audioLane.assets[1].index)
                    if (2 == audioLane.assets.size) {
                        val first: HAEAsset = audioLane.assets[0]
                        first.startTime = 0
                        first.endTime = getStartTime()
                        val end: HAEAsset = audioLane.assets[1]
                        end.startTime = getStartTime()
                        end.endTime = getStartTime() + (mDuration.toLong() - getEndTime())
                        // Fade in goes only on the head and fade out only on the tail, so the join
                        // between them has no fade.
                        audioLane.setAudioAssetFade(first.index, if (isFadeInCheck) fadeTime else 0, 0)
                        audioLane.setAudioAssetFade(end.index, 0, if (isFadeOutCheck) fadeTime else 0)
                    } else if (1 == audioLane.assets.size) {
                        audioLane.setAudioAssetFade(
                                audioLane.assets[0].index,
                                if (isFadeInCheck) fadeTime else 0, if (isFadeOutCheck) fadeTime else 0
                        )
                    }
                }
            }
        }

        // Output goes to a temporary MP3 file named after the track title; this path is what
        // onFinished receives.
        val outPutFile: String = FileUtil.createTempMp3File(audioBean!!.title)!!       //临时文件
        LogUtils.LogShow("outPutFile: $outPutFile")
        // All three export callbacks switch to the UI thread before reaching the caller's
        // callback.
        mAudioEditor?.setExportAudioCallback(object : HuaweiAudioEditor.ExportAudioCallback {
            override fun onCompileProgress(timestamp: Long, duration: Long) {
                if (duration > 0L) {
                    // Progress is timestamp over duration as a percent, capped at 100; for
                    // example, 4500 of 9000 gives 50. Updates with duration 0 are dropped, which
                    // avoids dividing by zero.
                    var progress: Int = (timestamp * 100 / duration).toInt()
                    progress = if (progress > 100) 100 else progress
                    ThreadUtil.runOnUiThread {
                        callback.onProgress(progress)
                    }
                }
            }

            override fun onCompileFinished() {
                ThreadUtil.runOnUiThread {
                    callback.onFinished(outPutFile)
                }
            }

            override fun onCompileFailed(compileCode: Int, errorMess: String?) {
                ThreadUtil.runOnUiThread {
                    callback.onFailed()
                }
            }
        })

        //音频导出的参数
        val audioProperty = HAEAudioProperty()
        // Output is 44100 Hz with two channels; the encode format value is passed to the SDK
        // unchanged.
        audioProperty.encodeFormat = 86017
        audioProperty.sampleRate = 44100
        audioProperty.channels = 2
        (mContext as BaseActivity<*>).lifecycleScope.launch(Dispatchers.IO) {
            // Export runs on an IO coroutine of the host activity. mAudioEditor is read when the
            // coroutine runs, so if an interrupt clears it first, nothing is exported.
            mAudioEditor?.exportAudio(audioProperty, outPutFile)
        }
    }

    /**
     * Interrupts a running export, then releases the editor; with no editor it does nothing.
     */
    fun interruptAudioExport() {
        if (mAudioEditor != null)
            mAudioEditor!!.interruptAudioExport()
        stopAudioEditor()
    }

    /**
     * Shared release point for loading, export and teardown. Clearing the field lets the later
     * null checks see that no editor is live.
     */
    internal fun stopAudioEditor() {
        if (mAudioEditor != null) {
            mAudioEditor!!.stopEditor()
            mAudioEditor = null
        }
    }

    /**
     * One player per view; it holds the play range given through updateRange.
     */
    internal val mediaPlayerUtil = MediaPlayerUtil()

    /**
     * Set by setWaveFormFile. Its data path feeds the player, the waveform cache and export, and
     * its title names the export file.
     */
    private var audioBean: MyAudio? = null

    /**
     * 音乐播放截取的开始时间
     */
    private var startTime = 0

    /**
     * 音乐播放截取的结束时间
     */
    private var endTime = 0

    /**
     * All values are in milliseconds; the first three fire together whenever the range changes.
     */
    interface PlayTimeListener {
        fun clipStartTime(clipStartTime: Int)
        fun clipEndTime(clipEndTime: Int)
        fun chooseTimeDuration(chooseTimeDuration: Int)
        fun currentPlayTime(currentPlayTime: Int)
    }

    /**
     * isFinish is true only when playback reached its end.
     */
    interface PlayOrPauseListener {
        fun playOrPause(isPlaying: Boolean, isFinish: Boolean)
    }

    fun setOnPlayTimeListener(playTimeListener: PlayTimeListener) {
        this.playTimeListener = playTimeListener
    }

    fun setOnPlayOrPauseListener(playOrPauseListener: PlayOrPauseListener) {
        this.playOrPauseListener = playOrPauseListener
    }

    /**
     * Toggles playback. When resuming at or past endTime, it seeks back to startTime instead of
     * calling startPlay.
     */
    fun playOrPause() {
        if (mediaPlayerUtil.isPlaying) {
            handlerPause()
        } else {
            if (mediaPlayerUtil.currentPosition >= endTime) {
                mediaPlayerUtil.setSeekTo(startTime)
            } else {
                mediaPlayerUtil.startPlay()
            }
        }
    }

    /**
     * Calls the player's start directly, without the range check that playOrPause makes.
     */
    fun play() {
        mediaPlayerUtil.start()
    }


    /**
     * Only tells moveListener that a drag began; positions change in markerTouchMove.
     */
    override fun markerTouchStart(marker: MarkerView?, pos: Float) {
        moveListener(true)
    }

    override fun markerTouchEnd(marker: MarkerView?) {
        // Dropping the start marker seeks to the new startTime; dropping the end marker pauses if
        // playback is already at or past the new endTime.
        if (marker == startMarket) {
            if (isAutoPlay) {
                mediaPlayerUtil.setSeekTo(startTime)
            } else {
                mediaPlayerUtil.setSeekToNoPlay(startTime)
            }
        } else {
            if (endTime <= mediaPlayerUtil.currentPosition)
                mediaPlayerUtil.pausePlay()
        }
        moveListener(false)
    }

    override fun markerTouchMove(marker: MarkerView?, pos: Float) {
        updateMarket(marker, pos)
    }

    override fun markerFocus(marker: MarkerView?) {

    }

    /**
     * Moves the dragged marker to offset pixels within its bounds, then recomputes the times and
     * refreshes the thumb, player range and bars. The times are read from the markers' new lefts,
     * so that step must come after the move.
     */
    private fun updateMarket(marker: MarkerView?, offset: Float) {
        if (marker == null) return
        if (marker == startMarket) {
            // Negative offsets are ignored, so the start marker cannot go past the left edge.
            if (offset < 0) return
            // Clamps only when the markers touch and the start marker is still moving toward the
            // end marker (right of its own left), so dragging back left stays free. The clamp puts
            // the start marker's right edge minInterceptLength before the end marker.
            marketOffset = if (startMarket.right + minInterceptLength >= endMarket.left && offset >= startMarket.left) {
                if (isShowToast) Toaster.show(context.getString(com.jalletia.musicEdit.R.string.least_clip))
                endMarket.left - minInterceptLength - marketWidth
            } else offset.toInt()
        }
        if (marker == endMarket) {
            // The end marker may reach waveFormWidth plus one marker width, since its left edge
            // sits marketWidth past the time it marks.
            if (offset > (waveFormWidth + marketWidth)) return
            // Same rule mirrored: clamps only while overlapping and moving left of its own left,
            // keeping its left edge minInterceptLength past the start marker's right edge.
            marketOffset = if (endMarket.left - minInterceptLength <= startMarket.right && offset <= endMarket.left) {
                if (isShowToast) Toaster.show(context.getString(com.jalletia.musicEdit.R.string.least_clip))
                startMarket.right + minInterceptLength
            } else offset.toInt()
        }
        // Sets both the margin and left, so left already holds the new value when
        // callBackChooseTime reads it before the next layout pass.
        val layoutParams = LayoutParams(marketWidth, LayoutParams.MATCH_PARENT)
        layoutParams.leftMargin = marketOffset
        marker.layoutParams = layoutParams
        marker.setLeft(layoutParams.leftMargin)
        callBackChooseTime()
        mWaveformView.updateThumb(startTime, endTime)
        mediaPlayerUtil.updateRange(startTime, endTime)
        updateLineView()
    }


    /**
     * Gates the minimum-length toast in updateMarket.
     */
    private var isShowToast = false

    /**
     * 获得选中音乐播放的时间区间
     */
    private fun callBackChooseTime() {
        // Pixel to time: the start uses its left, the end uses its left minus the marker width,
        // both scaled by duration over waveform width. With width 1000, marker 20 and duration
        // 60000, a start left of 250 gives 15000 and an end left of 770 gives 45000.
        startTime = (1.0f * startMarket.left / (waveFormWidth * 1.0f) * mDuration).toInt()
        endTime = (1.0f * (endMarket.left - marketWidth) / (waveFormWidth * 1.0f) * mDuration).toInt()
        LogUtils.LogShow("startTime = $startTime  endTime = $endTime")
        // 切换时间的回调
        playTimeListener?.clipStartTime(startTime)
        playTimeListener?.clipEndTime(endTime)
        playTimeListener?.chooseTimeDuration(endTime - startTime)
    }

    /**
     * Fade flags, read at export and passed to the player on each toggle.
     */
    var isFadeInCheck = false      //默认不开启
    var isFadeOutCheck = false

    /**
     * Updates one flag, then seeks to startTime with both flags so playback reflects the change.
     */
    fun setFadeInOrOut(isFadeIn: Boolean, isCheck: Boolean) {
        if (isFadeIn) isFadeInCheck = isCheck
        else isFadeOutCheck = isCheck
        if (isAutoPlay) {
            mediaPlayerUtil.setSeekTo(startTime, isFadeInCheck, isFadeOutCheck)
        } else {
            mediaPlayerUtil.setSeekToNoPlay(startTime, isFadeInCheck, isFadeOutCheck)
        }
    }

    /**
     * 按钮加减的返回处理
     */
    fun btnPlusOrMinus(isStartMarket: Boolean, isPlus: Boolean) {
        // Steps the chosen bound by 100 ms, clamped so that 0 <= start <= end <= duration. For
        // example, with start 4950 and end 5000, plus on the start gives 5000.
        if (isStartMarket) {
            if (isPlus) {
                startTime += 100
                if (startTime >= endTime) startTime = endTime
            } else {
                startTime -= 100
                if (startTime <= 0) startTime = 0
            }
        } else {
            if (isPlus) {
                endTime += 100
                if (endTime >= mDuration) endTime = mDuration
            } else {
                endTime -= 100
                if (endTime <= startTime) endTime = startTime
            }
        }
        mWaveformView.updateThumb(startTime, endTime)
        mediaPlayerUtil.updateRange(startTime, endTime)
        LogUtils.LogShow("startTime = $startTime  endTime = $endTime")
        // 切换时间的回调
        playTimeListener?.clipStartTime(startTime)
        playTimeListener?.clipEndTime(endTime)
        playTimeListener?.chooseTimeDuration(endTime - startTime)
        if (isStartMarket) {
            // Only the start buttons seek; moving the end leaves the play position alone.
            if (isAutoPlay) {
                mediaPlayerUtil.setSeekTo(startTime)
            } else {
                mediaPlayerUtil.setSeekToNoPlay(startTime)
            }
            val layoutParams = LayoutParams(marketWidth, LayoutParams.MATCH_PARENT)
            // Time to pixels, the reverse of callBackChooseTime: 15000 of 60000 over 1000 px gives
            // a left of 250.
            layoutParams.leftMargin = ((1.0f * startTime) / (mDuration * 1.0f) * waveFormWidth).toInt()
            startMarket.layoutParams = layoutParams
            startMarket.left = layoutParams.leftMargin
        } else {
            val layoutParams = LayoutParams(marketWidth, LayoutParams.MATCH_PARENT)
            // The end adds the marker width back, matching callBackChooseTime, so 45000 of 60000
            // over 1000 px with marker 20 gives 770.
            layoutParams.leftMargin = ((1.0f * endTime) / (mDuration * 1.0f) * waveFormWidth + marketWidth).toInt()
            endMarket.layoutParams = layoutParams
            endMarket.left = layoutParams.leftMargin
        }
        // The lefts are set now, as in updateMarket, so the lines follow before the next layout.
        updateLineView()
    }

    /**
     * 手动点击停止
     */
    fun handlerPause() {
        // Pauses only while playing.
        if (mediaPlayerUtil.isPlaying)
            mediaPlayerUtil.pausePlay()
    }

    /**
     * 跳转到截取的开始位置（不播放）
     */
    fun seekToStart() {
        mediaPlayerUtil.setSeekToNoPlay(startTime)
    }

    /**
     * Returns (start, length) of the selection in seconds; for example, 2000..7000 gives (2.0,
     * 5.0).
     */
    fun getClipParams(): Pair<Float, Float> {
        val clipTime = endTime - startTime
        val time = clipTime.toFloat() / 1000
        val start = startTime.toFloat() / 1000
        return Pair(start, time)
    }

    /**
     * Returns (0, start) in seconds, the part before the selection.
     */
    fun getStartParams(): Pair<Float, Float> {
        val time = startTime.toFloat() / 1000
        val start = 0f
        return Pair(start, time)
    }

    /**
     * Returns (end, duration minus end) in seconds, the part after the selection.
     */
    fun getEndParams(): Pair<Float, Float> {
        val time = (mDuration - endTime).toFloat() / 1000
        val end = endTime.toFloat() / 1000
        return Pair(end, time)
    }

    /**
     * Keeping requires a selection of at least 1000 ms.
     */
    fun isCanClip(): Boolean {
        return (endTime - startTime) >= 1000
    }

    /**
     * Removing requires at least 1000 ms left before or after the selection; for example, range
     * 500..9500 of a 10000 ms track fails both checks.
     */
    fun isCanDelClip(): Boolean {
        if (startTime >= 1000) return true
        return (mDuration - endTime) >= 1000
    }

    /**
     * Long form of startTime, as the trim and split calls in exportAudio take it.
     */
    fun getStartTime(): Long {
        return startTime.toLong()
    }

    fun getEndTime(): Long {
        return endTime.toLong()
    }

    fun getClipTime(): Long {
        return (endTime - startTime).toLong()
    }

    companion object {
        const val SECOND_FOR_LENGTH_BY_HAND = 0.1

        /**
         * 可剪辑的最小长度(1000ms)
         */
        const val MIN_INTERCEPT_SECOND = 1.0

        /**
         * 淡入淡出时长
         */
        const val FADE_IN_OUT_DURATION = 3000L
    }

    /**
     * Teardown: releases the player, cleans the waveform cache for the paths in validPath and
     * stops any editor.
     */
    fun destoryAll() {
        mediaPlayerUtil.releasePlay()
        //缓存清理
        WaveformManager.getInstance().cleanWaveThumbnailCache(validPath)
        stopAudioEditor()
    }

}
