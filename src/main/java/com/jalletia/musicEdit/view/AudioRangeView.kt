/*
 * A FrameLayout that draws an audio file's waveform with two draggable markers bounding a clip
 * range, plays the file through one MediaPlayerUtil, and reports the chosen range to listeners.
 * setWaveFormFile must run first: it wires the markers, shows a progress dialog and starts
 * preparing the player. When the player reports STATUS_PREPARED, the track length is stored and a
 * background thread decodes the file into a SoundFile, which goes to the waveform on the UI
 * thread. startTime, endTime and mDuration are in milliseconds and are shared by marker drags, the
 * plus/minus buttons and the clip getters. Each range change goes to the waveform thumb, the
 * player range and PlayTimeListener, and pixel positions map linearly to times through
 * waveFormWidth.
 */
package com.jalletia.musicEdit.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.FileUtils
import com.hjq.toast.Toaster
import com.ideack.waveform.SimpleWaveformView
import com.ideack.waveform.soundfile.SoundFile
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.ext.MediaPlayerUtil
import com.jalletia.musicEdit.ext.changeProgressBarDialog
import com.jalletia.musicEdit.ext.dismissProgressBarDialog
import com.jalletia.musicEdit.ext.isShowing
import com.jalletia.musicEdit.ext.setProgressBarContent
import com.jalletia.musicEdit.ext.showProgressBarDialog
import com.jalletia.musicEdit.utils.LogUtils
import com.jalletia.musicEdit.waveform.view.MarkerView

/**
 * Implements MarkerListener so both marker views report their touches back here once
 * setWaveFormFile registers this view with them.
 */
class AudioRangeView : FrameLayout, MarkerView.MarkerListener {
    companion object {
        const val MIN_INTERCEPT_SECOND = 1.0    //最小裁剪时间
        const val SECOND_FOR_LENGTH_BY_HAND = 0.1   //手动移动波纹尺单位秒
        const val FADE_IN_OUT_DURATION = 3000L      //淡入淡出时长
    }

    constructor(context: Context) : this(context, null)
    /**
     * Both constructors end here, so the layout is always inflated before any other member is
     * used.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    /**
     * Cast to Activity in several places (finish, runOnUiThread, isFinishing), so the view must be
     * created with an Activity context.
     */
    lateinit var mContext: Context
    private lateinit var mWaveformView: SimpleWaveformView
    private lateinit var startMarket: MarkerView
    private lateinit var endMarket: MarkerView
    private lateinit var topLine: View
    private lateinit var bottomLine: View

    /**
     * 左右下标绘制长度
     */
    private var marketWidth = 0

    /**
     * 实际绘制高度
     */
    private val lineHeight = resources.getDimensionPixelSize(R.dimen.dp_2)


    /**
     * 底部View绘制长度
     */
    private var waveFormWidth = 0

    /**
     * 滑动偏移量
     */
    private var marketOffset = 0

    /**
     * 最小裁剪长度
     */
    private var minInterceptLength = 0

    /**
     * Times in milliseconds; btnPlusOrMinus keeps 0 <= startTime <= endTime <= mDuration.
     */
    private var startTime = 0
    private var endTime = 0
    private var mDuration = 0

    //波纹图加载完成监听
    var loadWaveCompleteListener: () -> Unit = {}

    private var audioBean: MyAudio? = null
    /**
     * Cleared when the user cancels the loading dialog; after that, decoding no longer updates or
     * dismisses the dialog.
     */
    var isShowProgressDialog = true

    //滑动监听
    var moveListener: (Boolean) -> Unit = {}

    private var playTimeListener: PlayTimeListener? = null
    private var playOrPauseListener: PlayOrPauseListener? = null

    var isFadeInCheck = false
    var isFadeOutCheck = false

    /**
     * Decides whether seeks use setSeekTo or setSeekToNoPlay, and whether playback starts once the
     * waveform is loaded.
     */
    var isAutoPlay = true

    private fun init(context: Context) {
        mContext = context
        LayoutInflater.from(context).inflate(R.layout.view_audio_range, this, true)
        mWaveformView = findViewById(R.id.waveform)
        startMarket = findViewById(R.id.startMarket)
        endMarket = findViewById(R.id.endMarket)
        topLine = findViewById(R.id.topLine)
        bottomLine = findViewById(R.id.bottomLine)
        // Widths are only known after layout, so they are read in post; until then both stay 0.
        mWaveformView.post {
            waveFormWidth = mWaveformView.width
        }
        //选择框的宽度
        startMarket.post {
            marketWidth = startMarket.width
        }

        mWaveformView.setWaveformListener {
            loadWaveCompleteListener.invoke()
        }
    }

    fun setOnPlayTimeListener(listener: PlayTimeListener) {
        this.playTimeListener = listener
    }

    fun setOnPlayOrPauseListener(listener: PlayOrPauseListener) {
        this.playOrPauseListener = listener
    }


    /**
     * 更新绘制线段
     */
    private fun updateLineView() {
        // Both lines run from the start marker's centre for the distance between the two markers'
        // lefts, e.g. start left 0, end left 300, marketWidth 40 gives width 300 at leftMargin 20.
        topLine.layoutParams = LayoutParams(
            ((endMarket.left) - startMarket.left), lineHeight
        ).apply {
            leftMargin = startMarket.left + marketWidth / 2
        }
        bottomLine.layoutParams = LayoutParams(
            ((endMarket.left) - startMarket.left), lineHeight
        ).apply {
            leftMargin = startMarket.left + marketWidth / 2
            // Puts the bottom line flush with the waveform's lower edge.
            topMargin = mWaveformView.height - lineHeight
        }
    }

    /**
     * The single player for this view; destoryAll releases it.
     */
    private val mediaPlayerUtil: MediaPlayerUtil = MediaPlayerUtil()

    fun setWaveFormFile(myAudio: MyAudio) {
        startMarket.setListener(this)
        endMarket.setListener(this)
        this.audioBean = myAudio
        if (isShowProgressDialog) {
            // A dialog already on screen is reused and reset to 0%; otherwise a new one is shown
            // whose cancel action stops progress updates and finishes the Activity.
            if (mContext.isShowing()) {
                mContext.setProgressBarContent("正在加载中...")
                mContext.changeProgressBarDialog(0)
            } else {
                mContext.showProgressBarDialog("正在加载中...") {
                    isShowProgressDialog = false
                    (mContext as Activity).finish()
                }
            }
        }
        // audioBean was assigned just above, so the !! cannot fail here.
        mediaPlayerUtil.setPlayPath(audioBean!!.data)

        mediaPlayerUtil.setOnPlayerListener(object : MediaPlayerUtil.OnPlayerListener {
            override fun playerStatus(status: MediaPlayerUtil.Status?, msg: String?) {
                if (status == MediaPlayerUtil.Status.STATUS_PREPARED) {
                    // A Thread starts only once, so each prepare runs loadSongfileThread's work on a
                    // new Thread.
                    Thread(loadSongfileThread).start()    //加载音频文件
                    // The range is reset to the whole track, so listeners first see start 0, end
                    // and duration both equal to the total time.
                    mWaveformView.setDuration(mediaPlayerUtil.totalTime)
                    mediaPlayerUtil.updateRange(0, mediaPlayerUtil.totalTime)
                    startTime = 0
                    endTime = mediaPlayerUtil.totalTime
                    mDuration = mediaPlayerUtil.totalTime
                    playTimeListener?.clipStartTime(startTime)
                    playTimeListener?.clipEndTime(endTime)
                    playTimeListener?.chooseTimeDuration(endTime - startTime)
                } else if (status == MediaPlayerUtil.Status.STATUS_PLAYING) {
                    playOrPauseListener?.playOrPause(true, false)
                } else if (status == MediaPlayerUtil.Status.STATUS_PAUSE) {
                    playOrPauseListener?.playOrPause(false, false)
                } else if (status == MediaPlayerUtil.Status.STATUS_FINISH) {
                    // On natural finish the waveform cursor is snapped to the range end.
                    mWaveformView.playbackPosition = endTime
                    playOrPauseListener?.playOrPause(false, true)
                } else if (status == MediaPlayerUtil.Status.STATUS_ERROR) {
                    // No waveform follows a file that can't be played: the dialog closes and the
                    // reason shows.
                    mContext.dismissProgressBarDialog()
                    Toaster.show(msg)
                }
            }

            // Position updates drive the waveform cursor; once playback reaches endTime it reports
            // endTime and pauses, so play stops at the range end, not the track end.
            override fun playerSeekPos(position: Int) {
                playTimeListener?.currentPlayTime(position)
                mWaveformView.playbackPosition = position
                if (position >= endTime) {
                    playTimeListener?.currentPlayTime(endTime)
                    mediaPlayerUtil.pausePlay()
                }
            }
        })
        // Only starts preparing; everything else happens in the STATUS_PREPARED branch of the
        // listener above.
        mediaPlayerUtil.setPlayMusic(MediaPlayerUtil.Status.STATUS_PREPARE)
    }

    /**
     * 加载音轨子线程
     */
    private val loadSongfileThread = object : Thread() {
        override fun run() {
            // Reads audioBean, so this work must only run after setWaveFormFile has set it.
            val file = FileUtils.getFileByPath(audioBean!!.data)
            try {
                // Load the sound file via a SoundFile object; null once the listener stopped it,
                // and then nothing is shown or played.
                val soundFile =
                    SoundFile.create(file.absolutePath, object : SoundFile.ProgressListener {
                        var lastProgress = 0
                        override fun reportProgress(fractionComplete: Double): Boolean {
                            // A finishing screen (also after the dialog is cancelled) stops decoding.
                            if ((mContext as Activity).isFinishing) {
                                return false
                            }
                            if (!isShowProgressDialog) {
                                return true
                            }
                            LogUtils.LogShow("fractionComplete = $fractionComplete")
                            // Progress is kept in whole percent, and the dialog is only updated
                            // when the percent changes, e.g. fractions 0.123 and 0.127 both give
                            // 12, so the second is skipped.
                            val progress = (fractionComplete * 100).toInt()
                            if (lastProgress == progress) {
                                return true
                            }
                            lastProgress = progress
                            (mContext as Activity).runOnUiThread {
                                mContext.changeProgressBarDialog(progress)
                            }
                            return true
                        }

                    }) ?: return
                (mContext as Activity).runOnUiThread {
                    if (isShowProgressDialog) {
                        if (!(mContext as Activity).isFinishing)
                            mContext.dismissProgressBarDialog()
                    }
                    mWaveformView.setAudioFile(soundFile)
                    // Lines are drawn only now, when the waveform and markers are in place.
                    updateLineView()
                    if (isAutoPlay) {
                        mediaPlayerUtil.startPlay()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A file that can't be decoded loads no waveform, so the dialog closes.
                (mContext as Activity).runOnUiThread { mContext.dismissProgressBarDialog() }
            }
        }
    }

    /**
     * If the position is already at or past endTime, it seeks back to startTime with setSeekTo,
     * the seek call this view uses when playback should go on, instead of resuming past the range.
     */
    fun playOrPause() {
        if (mediaPlayerUtil.isPlaying) {
            handlerPause()
        } else {
            if (mediaPlayerUtil.currentPosition >= endTime) {
                mediaPlayerUtil.setSeekTo(startTime)
            } else
                mediaPlayerUtil.startPlay()
        }
    }

    /**
     * Unlike playOrPause, this does not compare the position with endTime.
     */
    fun play() {
        mediaPlayerUtil.start()
    }


    /**
     * Gates the "least clip" toast shown when a dragged marker is pinned.
     */
    private var isShowToast = false
    override fun markerTouchStart(marker: MarkerView, pos: Float) {
        moveListener(true)
    }

    /**
     * Releasing the start marker seeks to the new start; releasing the end marker only pauses if
     * playback is already at or past the new end. moveListener(false) then signals that dragging
     * has stopped.
     */
    override fun markerTouchEnd(marker: MarkerView) {
        if (marker == startMarket) {
            if (isAutoPlay) {
                mediaPlayerUtil.setSeekTo(startTime)
            } else {
                mediaPlayerUtil.setSeekToNoPlay(startTime)
            }
        } else {
            if (endTime <= mediaPlayerUtil.currentPosition) {
                mediaPlayerUtil.pausePlay()
            }
        }
        moveListener(false)
    }

    override fun markerTouchMove(marker: MarkerView, pos: Float) {
        updateMarket(marker, pos)
    }

    override fun markerFocus(marker: MarkerView?) {

    }

    /**
     * offset is the marker's wanted left edge in pixels. The start marker refuses negative offsets
     * and the end marker offsets beyond waveFormWidth + marketWidth, so neither leaves the
     * waveform area.
     */
    private fun updateMarket(marker: MarkerView?, offset: Float) {
        if (marker == null) {
            return
        }
        if (marker == startMarket) {
            if (offset < 0) return
            // The start marker may move right only while the gap to the end marker stays above
            // minInterceptLength, and it may always move left of where it is. Otherwise it is
            // pinned against the end marker.
            marketOffset = if ((startMarket.right + minInterceptLength) < endMarket.left ||
                offset < startMarket.left
            ) {
                offset.toInt()
            } else {
                if (isShowToast) {
                    Toaster.show(context.getString(R.string.least_clip))
                }
                // Pinned so the start marker's right edge sits minInterceptLength pixels left of
                // the end marker.
                endMarket.left - minInterceptLength - marketWidth
            }
        }

        if (marker == endMarket) {
            if (offset > waveFormWidth + marketWidth) return
            // This mirrors the start marker: the end marker may move left only while the gap stays
            // above minInterceptLength, may always move right of where it is, and is otherwise
            // pinned.
            marketOffset = if ((endMarket.left - minInterceptLength) > startMarket.right ||
                offset > endMarket.left
            ) {
                offset.toInt()
            } else {
                if (isShowToast) {
                    Toaster.show(context.getString(R.string.least_clip))
                }
                (startMarket.right + minInterceptLength)
            }
        }

        // Markers always keep width marketWidth and the full height; only the left margin moves.
        val params = LayoutParams(marketWidth, LayoutParams.MATCH_PARENT)
        params.leftMargin = marketOffset
        marker.setLayoutParams(params)
        // left is set at once so callBackChooseTime and updateLineView below read the new position
        // before the next layout pass.
        marker.left = params.leftMargin
        // Times are recomputed from the markers, then pushed to the waveform thumb and the player
        // range, so playback stays inside the new range.
        callBackChooseTime()
        mWaveformView.updateThumb(startTime, endTime)
        mediaPlayerUtil.updateRange(startTime, endTime)
        updateLineView()
    }

    /**
     * 暂停
     */
    fun handlerPause() {
        if (mediaPlayerUtil.isPlaying) {
            mediaPlayerUtil.pausePlay()
        }
    }

    /**
     * 回调监听选择时间段
     */
    private fun callBackChooseTime() {
        // Maps pixels to milliseconds; the end marker sits one marker width right of its time, so
        // marketWidth is subtracted. E.g. width 1000, mDuration 60000, start left 250 gives 15000,
        // end left 540 with marketWidth 40 gives 30000.
        startTime = (startMarket.left * 1.0f / (waveFormWidth * 1.0f) * mDuration).toInt()
        endTime = ((endMarket.left - marketWidth) * 1.0f / (waveFormWidth * 1.0f) * mDuration).toInt()
        LogUtils.LogShow("startTime = $startTime  endTime = $endTime")
        playTimeListener?.clipStartTime(startTime)
        playTimeListener?.clipEndTime(endTime)
        playTimeListener?.chooseTimeDuration(endTime - startTime)
    }

    /**
     * 淡入淡出设置
     */
    fun setFadeInOrOut(isFadeIn: Boolean, isCheck: Boolean) {
        if (isFadeIn) {
            isFadeInCheck = isCheck
        } else {
            isFadeOutCheck = isCheck
        }
        if (isAutoPlay) {
            mediaPlayerUtil.setSeekTo(startTime, isFadeInCheck, isFadeOutCheck)
        } else {
            mediaPlayerUtil.setSeekToNoPlay(startTime, isFadeInCheck, isFadeOutCheck)
        }
    }

    /**
     * 通过点击加减号移动波纹尺
     */
    fun btnPlusOrMinus(isStartMarket: Boolean, isPlus: Boolean) {
        // Steps are 100 ms, clamped so the start stays in [0, endTime] and the end in [startTime,
        // mDuration]; e.g. startTime 50 minus one step gives 0. This path does not use
        // minInterceptLength, so start may reach end.
        if (isStartMarket) {
            if (isPlus) {
                startTime += 100
                if (startTime >= endTime) {
                    startTime = endTime
                }
            } else {
                startTime -= 100
                if (startTime <= 0) {
                    startTime = 0
                }
            }
        } else {
            if (isPlus) {
                endTime += 100
                if (endTime >= mDuration) {
                    endTime = mDuration
                }
            } else {
                endTime -= 100
                if (endTime <= startTime) {
                    endTime = startTime
                }
            }
        }
        mWaveformView.updateThumb(startTime, endTime)
        mediaPlayerUtil.updateRange(startTime, endTime)
        LogUtils.LogShow("startTime = $startTime  endTime = $endTime")
        playTimeListener?.clipStartTime(startTime)
        playTimeListener?.clipEndTime(endTime)
        playTimeListener?.chooseTimeDuration(endTime - startTime)
        // Only a start change seeks; an end change just narrows the player range.
        if (isStartMarket) {
            if (isAutoPlay) {
                mediaPlayerUtil.setSeekTo(startTime)
            } else {
                mediaPlayerUtil.setSeekToNoPlay(startTime)
            }
            val params = LayoutParams(marketWidth, LayoutParams.MATCH_PARENT)
            // The inverse of callBackChooseTime, so a button step and a drag agree on the marker
            // position.
            params.leftMargin = (startTime * 1.0f / (mDuration * 1.0f) * waveFormWidth).toInt()
            startMarket.setLayoutParams(params)
            startMarket.left = params.leftMargin
        } else {
            val params = LayoutParams(marketWidth, LayoutParams.MATCH_PARENT)
            params.leftMargin =
                (endTime * 1.0f / (mDuration * 1.0f) * waveFormWidth + marketWidth).toInt()
            endMarket.setLayoutParams(params)
            endMarket.left = params.leftMargin
        }
        // The lefts are set now, as in updateMarket, so the lines follow before the next layout.
        updateLineView()
    }

    /**
     * 播放到起始位置
     */
    fun seekToStart() {
        mediaPlayerUtil.setSeekToNoPlay(startTime)
    }

    /**
     * 裁剪
     * 裁剪起始位置和裁剪时长参数
     */
    fun getClipParams(): Pair<Float, Float> {
        // Returns (start, length) in seconds, e.g. 15000 and 30000 ms give (15.0, 15.0).
        val start = startTime
        val end = endTime
        val startTimeSecond = start.toFloat() / 1000
        val duration = (end - start).toFloat() / 1000
        return Pair(startTimeSecond, duration)
    }

    /**
     * 前剪
     * 前剪起始位置和时长参数
     */
    fun getStartParams(): Pair<Float, Float> {
        // Covers the part before the range: from 0 for startTime seconds.
        val start = 0.toFloat()
        val duration = startTime.toFloat() / 1000
        return Pair(start, duration)
    }

    /**
     * 后剪
     * 后剪起始位置和时长参数
     */
    fun getEndParams(): Pair<Float, Float> {
        // Covers the part after the range, e.g. endTime 30000 of 60000 gives (30.0, 30.0).
        val end = endTime
        val duration = (mDuration - end).toFloat() / 1000
        val start = end.toFloat() / 1000
        return Pair(start, duration)
    }

    /**
     * 裁剪时间要满足1秒以上才行
     */
    fun isCanClip(): Boolean {
        // A range of exactly 1000 ms passes.
        if ((endTime - startTime) >= 1000) {
            return true
        }
        return false
    }

    /**
     * 删除，当选择区间等于全程时不能删除
     */
    fun isCanDelClip(): Boolean {
        // Returns false only when the range length equals the whole track, which with the clamps
        // above means start 0 and end mDuration.
        if (endTime - startTime != mDuration) {
            return true
        }
        return false
    }

    //开始时间
    fun getStartTime(): Long {
        // Milliseconds, widened to Long.
        return startTime.toLong()
    }

    //返回结束时间
    fun getEndTime(): Long {
        return endTime.toLong()
    }

    /**
     * 回收Media
     */
    fun destoryAll() {
        // Releases the one player this view created.
        mediaPlayerUtil.releasePlay()
    }

    /**
     * All values are milliseconds. The three clip callbacks fire together after every range
     * change, and currentPlayTime follows player position updates.
     */
    interface PlayTimeListener {
        fun clipStartTime(clipStartTime: Int)
        fun clipEndTime(clipEndTime: Int)
        fun currentPlayTime(currentPlayTime: Int)
        fun chooseTimeDuration(chooseTimeDuration: Int)
    }

    interface PlayOrPauseListener {
        /**
         * isFinish is true only when the player reports STATUS_FINISH.
         */
        fun playOrPause(isPlaying: Boolean, isFinish: Boolean)
    }

}
