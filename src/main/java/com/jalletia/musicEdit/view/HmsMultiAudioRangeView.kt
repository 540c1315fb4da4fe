/*
 * Shows an audio waveform with two draggable markers that pick a time range, plays the file
 * through MediaPlayerUtil limited to that range, and reports the chosen times to listeners.
 * setWaveFormFile starts preparation, and the prepared callback resets the range to the whole file
 * and draws the waveform. Marker drags convert pixel positions to milliseconds, and the plus and
 * minus buttons convert milliseconds back to pixels. After either path, the waveform thumb, the
 * player range and the two framing lines are updated together. The getters then turn startTime and
 * endTime into second-based parameters for clipping or deleting.
 */
package com.jalletia.musicEdit.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.hjq.toast.Toaster
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.ext.MediaPlayerUtil
import com.jalletia.musicEdit.utils.LogUtils
import com.jalletia.musicEdit.waveform.view.HmsWaveformView
import com.jalletia.musicEdit.waveform.view.MarkerView

class HmsMultiAudioRangeView : FrameLayout, MarkerView.MarkerListener {
    /**
     * Thickness of the top and bottom lines that frame the selected range.
     */
    private val lineHeight = resources.getDimensionPixelSize(R.dimen.dp_2)

    /**
     * Both callbacks default to empty lambdas, so they can be invoked before anyone registers.
     */
    private var loadWaveCompleteListener: () -> Unit = {}
    private var moveListener: (isMoved: Boolean) -> Unit = {}
    fun setLoadWaveCompleteListener(listener: () -> Unit) { loadWaveCompleteListener = listener }
    fun setMoveListener(listener: (isMoved: Boolean) -> Unit) { moveListener = listener }

    private var mContext: Context? = null

    private lateinit var startMarket: MarkerView
    private lateinit var endMarket: MarkerView
    private lateinit var mWaveformView: HmsWaveformView
    private lateinit var topLine: View
    private lateinit var bottomLine: View
    /**
     * Both widths stay 0 until the posted runnables in init run after the first layout, and every
     * pixel-to-time conversion divides by waveFormWidth.
     */
    private var marketWidth = 0
    private var waveFormWidth = 0
    private var audioBean: MyAudio? = null

    /**
     * Selection bounds in milliseconds; the getters divide by 1000 to produce seconds.
     */
    var startTime = 0
    var endTime = 0
    /**
     * Total length in milliseconds, set only when the player reports STATUS_PREPARED.
     */
    private var mDuration = 0

    private val mediaPlayerUtil = MediaPlayerUtil()

    //是否渐变  默认不渐变
    var isFadeInCheck: Boolean = false
    var isFadeOutCheck: Boolean = false
    private var playTimeListener: PlayTimeListener? = null
    private var playOrPauseListener: PlayOrPauseListener? = null

    //两个标记之间的最小间距
    private var minInterceptLength = 0

    //是否自动播放
    var isAutoPlay: Boolean = false

    /**
     * 音频前后移动的偏移量
     */
    private var marketOffset: Int = 0


    /**
     * Controls whether a toast appears when a drag runs into the minimum gap.
     */
    private var isShowToast = false

    companion object {
        const val FADE_IN_OUT_DURATION = 3000L
        const val MIN_INTERCEPT_SECOND = 1.0
        const val SECOND_FOR_LENGTH_BY_HAND = 0.1

    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init(context)
    }

    /**
     * Child widths are read inside post because they are 0 until layout has run.
     */
    private fun init(context: Context) {
        mContext = context
        LayoutInflater.from(context).inflate(R.layout.view_hms_audio_range, this, true)
        mWaveformView = findViewById(R.id.waveform)
        startMarket = findViewById(R.id.startMarket)
        endMarket = findViewById(R.id.endMarket)
        topLine = findViewById(R.id.topLine)
        bottomLine = findViewById(R.id.bottomLine)

        mWaveformView.post {
            waveFormWidth = mWaveformView.width
        }
        startMarket.post {
            marketWidth = startMarket.width
        }
        mWaveformView.setWaveformListener {
            loadWaveCompleteListener.invoke()
        }
        updateLineView()
    }

    //更新上下两条线的位置
    private fun updateLineView() {
        //上边的线
        var layoutParams = LayoutParams(endMarket.left - startMarket.left, lineHeight)
        layoutParams.leftMargin = startMarket.left + marketWidth / 2
        topLine.layoutParams = layoutParams
        //下边的线
        layoutParams = LayoutParams(endMarket.left - startMarket.left, lineHeight)
        layoutParams.leftMargin = startMarket.left + marketWidth / 2
        // Places the bottom line flush with the bottom edge of the waveform.
        layoutParams.topMargin = mWaveformView.height - lineHeight
        bottomLine.layoutParams = layoutParams
    }

    /**
     * Expects audioBean to carry a path and a volumeList. Markers react to touch only after this
     * registers the view as their listener.
     */
    fun setWaveFormFile(myAudio: MyAudio) {
        this.audioBean = myAudio
        startMarket.setListener(this)
        endMarket.setListener(this)
        mediaPlayerUtil.setPlayPath(audioBean!!.data)
        mediaPlayerUtil.setOnPlayerListener(object : MediaPlayerUtil.OnPlayerListener {
            override fun playerStatus(status: MediaPlayerUtil.Status, msg: String?) {
                // When preparation finishes, the selection becomes the whole file and listeners
                // get the initial range.
                if (status == MediaPlayerUtil.Status.STATUS_PREPARED) {
                    mDuration = mediaPlayerUtil.getTotalTime()
                    startTime = 0
                    endTime = mDuration
                    mediaPlayerUtil.updateRange(0, mDuration)
                    mWaveformView.setDuration(mDuration)
                    showWaveform()
                    playTimeListener?.clipStartTime(startTime)
                    playTimeListener?.clipEndTime(endTime)
                    playTimeListener?.chooseTimeDuration(endTime - startTime)
                } else if (status == MediaPlayerUtil.Status.STATUS_PLAYING) {
                    playOrPauseListener?.playOrPause(true, false)
                } else if (status == MediaPlayerUtil.Status.STATUS_PAUSE) {
                    playOrPauseListener?.playOrPause(false, false)
                } else if (status == MediaPlayerUtil.Status.STATUS_FINISH) {
                    // At the end of playback, the playhead is parked on endTime and isFinish is
                    // reported as true.
                    mWaveformView.setPlaybackPosition(endTime)
                    playOrPauseListener?.playOrPause(false, true)
                } else if (status == MediaPlayerUtil.Status.STATUS_ERROR) {

                }
            }

            // Enforces the range end during playback. With endTime 5000, a progress tick at 5020
            // reports 5020, then reports 5000 and pauses.
            override fun playerSeekPos(seekpos: Int) {
                playTimeListener?.currentPlayTime(seekpos)
                mWaveformView.setPlaybackPosition(seekpos)
                if (seekpos >= endTime) {
                    playTimeListener?.currentPlayTime(endTime)
                    mediaPlayerUtil.pausePlay()
                }
            }
        })
        // Only starts preparation; the STATUS_PREPARED branch above does the rest of the setup.
        mediaPlayerUtil.setPlayMusic(MediaPlayerUtil.Status.STATUS_PREPARE)
    }

    private fun showWaveform() {
        // Draws bars from the precomputed volumeList rather than decoding the audio here.
        mWaveformView.setAudioFile(audioBean!!.volumeList)
        updateLineView()
        if (isAutoPlay) {
            mediaPlayerUtil.startPlay()
        }
    }


    fun setOnPlayTimeListener(listener: PlayTimeListener) {
        playTimeListener = listener
    }

    fun setOnPlayOrPauseListener(listener: PlayOrPauseListener) {
        playOrPauseListener = listener
    }


    /**
     * If playback stopped at or past endTime, pressing play seeks back to startTime instead of
     * resuming past the range.
     */
    fun playOrPause() {
        if (mediaPlayerUtil.isPlaying()) {
            handlerPause()
        } else {
            if (mediaPlayerUtil.getCurrentPosition() >= endTime) {
                mediaPlayerUtil.setSeekTo(startTime)
            } else {
                mediaPlayerUtil.startPlay()
            }
        }
    }

    //开始播放
    fun play() {
        mediaPlayerUtil.start()
    }

    override fun markerFocus(marker: MarkerView?) {

    }

    override fun markerTouchStart(marker: MarkerView, pos: Float) {
        moveListener.invoke(true)
    }

    /**
     * Releasing the start marker seeks to the new startTime and plays only when isAutoPlay is set.
     * Releasing the end marker pauses if the playhead already sits at or beyond the new endTime.
     */
    override fun markerTouchEnd(marker: MarkerView?) {
        if (marker == startMarket) {
            if (isAutoPlay) {
                mediaPlayerUtil.setSeekTo(startTime)
            } else {
                mediaPlayerUtil.setSeekToNoPlay(startTime)
            }

        } else {
            if (endTime > mediaPlayerUtil.getCurrentPosition()) {

            } else {
                mediaPlayerUtil.pausePlay()
            }
        }
        moveListener.invoke(false)
    }

    override fun markerTouchMove(marker: MarkerView, pos: Float) {
        updateMarket(marker, pos)
    }

    /**
     * offset is the proposed left edge in pixels. The end marker's left runs from marketWidth to
     * marketWidth plus waveFormWidth, so both markers map onto the same time span.
     */
    private fun updateMarket(marker: MarkerView?, offset: Float) {
        if (marker == null)
            return
        if (marker == startMarket) {

            // Stops the start marker from moving left of the view's edge.
            if (offset < 0) {
                return
            }

            // marketOffset is shared by both markers, so the drag's heading is read from the
            // marker's own left. While the gap is used up and the drag keeps heading right, the
            // start marker is pinned one gap plus one marker width left of the end marker.
            marketOffset =
                if (startMarket.right + minInterceptLength >= endMarket.left && offset >= startMarket.left) {
                    if (isShowToast) {
                        Toaster.show(context.getString(R.string.least_clip))
                    }
                    endMarket.left - minInterceptLength - marketWidth
                } else {
                    offset.toInt()
                }
        }
        if (marker == endMarket) {
            // Stops the end marker from moving past the right end of the waveform.
            if (offset > marketWidth + waveFormWidth) {
                return
            }

            // Mirrors the start-marker rule. For example, with marketWidth 40 and a gap of 0, the
            // start marker's right edge at 300 pins a leftward-heading end marker at 300.
            marketOffset =
                if (endMarket.left - minInterceptLength <= startMarket.right && offset <= endMarket.left) {
                    if (isShowToast) {
                        Toaster.show(context.getString(R.string.least_clip))
                    }
                    startMarket.right + minInterceptLength
                } else {
                    offset.toInt()
                }
        }
        val layoutParams = LayoutParams(marketWidth, LayoutParams.MATCH_PARENT)
        layoutParams.leftMargin = marketOffset
        marker.layoutParams = layoutParams
        // left is set now because callBackChooseTime and updateLineView read it before the next
        // layout pass.
        marker.left = layoutParams.leftMargin
        callBackChooseTime()
        mWaveformView.updateThumb(startTime, endTime)
        mediaPlayerUtil.updateRange(startTime, endTime)
        updateLineView()
    }


    //选择音频的时间发生改变的时候 回调当前选择的时间段
    private fun callBackChooseTime() {
        // Pixels are converted to milliseconds. With waveFormWidth 800 and mDuration 60000, a
        // start left of 200 gives 15000. An end left of 640 with marketWidth 40 gives 600/800 ×
        // 60000 = 45000.
        startTime = (startMarket.left * 1.0f / (waveFormWidth * 1.0f) * mDuration).toInt()
        endTime = ((endMarket.left - marketWidth) * 1.0f / (waveFormWidth * 1.0f) * mDuration).toInt()

        LogUtils.LogShow("startTime = ${startTime}  endTime = ${endTime}")
        playTimeListener?.clipStartTime(startTime)
        playTimeListener?.clipEndTime(endTime)
        playTimeListener?.chooseTimeDuration(endTime - startTime)
    }

    /**
     * 是否渐变
     */
    fun setFadeInOrOut(isFadeIn: Boolean, isCheck: Boolean) {
        // Only one flag changes per call. The player then reseeks to startTime with both flags, so
        // playback picks up the current fade settings.
        if (isFadeIn) {
            isFadeInCheck = isCheck
            //开始渐变
        } else {
            isFadeOutCheck = isCheck
            //结束渐变
        }
        if (isAutoPlay) {
            mediaPlayerUtil.setSeekTo(startTime,isFadeInCheck,isFadeOutCheck)
        } else {
            mediaPlayerUtil.setSeekToNoPlay(startTime,isFadeInCheck,isFadeOutCheck)
        }
    }


    /**
     * 开始+  和 开始-
     * 结束+  和 结束-
     * 修改时间的 每次改变 都要回调时间 开始时间改变时音频要定位到 开始处
     */
    fun btnPlusOrMinus(isStartMarket: Boolean, isPlus: Boolean) {
        // Each tap moves a bound by 100 ms. startTime is clamped to the range 0 to endTime, and
        // endTime to the range startTime to mDuration. For example, a start of 4950 with an end of
        // 5000 becomes 5000 after plus.
        if (isStartMarket) {
            //点了  开始的 + 号
            if (isPlus) {
                startTime += 100
                if (startTime >= endTime) {
                    startTime = endTime
                }
            } else {
                //点了  开始的 - 号
                startTime -= 100
                if (startTime <= 0) {
                    startTime = 0
                }
            }
        } else {
            //点了 结束的 + 号
            if (isPlus) {
                endTime += 100
                if (endTime >= mDuration) {
                    endTime = mDuration
                }
            } else {
                //点了 结束的 - 号
                endTime -= 100
                if (endTime <= startTime) {
                    endTime = startTime
                }
            }
        }

        //更新
        mWaveformView.updateThumb(startTime, endTime)
        mediaPlayerUtil.updateRange(startTime, endTime)
        LogUtils.LogShow("startTime = ${startTime}  endTime = ${endTime}")
        playTimeListener?.clipStartTime(startTime)
        playTimeListener?.clipEndTime(endTime)
        playTimeListener?.chooseTimeDuration(endTime - startTime)
        // Only a start change repositions playback; an end change just narrows the player range.
        if (isStartMarket) {
            if (isAutoPlay) {
                mediaPlayerUtil.setSeekTo(startTime)
            } else {
                mediaPlayerUtil.setSeekToNoPlay(startTime)
            }

            val layoutParams = LayoutParams(marketWidth, LayoutParams.MATCH_PARENT)
            layoutParams.leftMargin =
                (startTime * 1.0f / (mDuration * 1.0f) * (waveFormWidth)).toInt()
            startMarket.layoutParams = layoutParams
            startMarket.left = layoutParams.leftMargin
        } else {
            val layoutParams = LayoutParams(marketWidth, LayoutParams.MATCH_PARENT)
            layoutParams.leftMargin =
                (endTime * 1.0f / (mDuration * 1.0f) * (waveFormWidth) + marketWidth).toInt()
            endMarket.layoutParams = layoutParams
            endMarket.left = layoutParams.leftMargin
        }
        // The lefts are set now, as in updateMarket, so the lines follow before the next layout.
        updateLineView()
    }

    //暂停
    fun handlerPause() {
        // Pauses only while playing, so a stopped player is left untouched.
        if (mediaPlayerUtil.isPlaying()) {
            mediaPlayerUtil.pausePlay()
        }
    }

    fun seekToStart(){
        // Moves the playhead to the selection start without starting playback.
        mediaPlayerUtil.setSeekToNoPlay(startTime)
    }

    /**
     * 获取截取的参数  返回  开始时间 和 截取的多长
     */
    fun getClipParams(): Pair<Float, Float> {
        // Returns the start and length in seconds; a range of 15000 to 45000 ms yields 15.0 and
        // 30.0.
        val duration = (endTime - startTime) / 1000f
        val startTim = startTime / 1000f

        return Pair(startTim, duration)
    }

    /**
     * 获取删除前半部分的参数   返回 0 和 前半部分要删除的时间
     */
    fun getStartParams(): Pair<Float, Float> {
        // Describes the head segment from 0 up to startTime, in seconds.
        val duration = startTime / 1000f
        val start = 0f
        return Pair(start, duration)
    }

    /**
     * 获取删除后半部分的参数   前半部分剩余时间   后半部分要删除时间
     */
    fun getEndParams(): Pair<Float, Float> {
        // Describes the tail from endTime to the end. With mDuration 60000 and endTime 45000, this
        // yields 45.0 and 15.0.
        val duration = (mDuration - endTime) / 1000f
        val endTim = endTime / 1000f
        return Pair(endTim, duration)
    }

    /**
     * 如果截取的时间不足1秒  不能截取
     */
    fun isCanClip(): Boolean {
        // The selection must span at least 1000 ms.
        return (endTime - startTime) >= 1000
    }

    /**
     * 如果截取出音频后  总长度不足1秒的   不能删除  （判断前半部分和后半部分至少有一个大于1秒）
     */
    fun isCanDelClip(): Boolean {
        // Deletion is allowed when the head or the tail left outside the selection is at least
        // 1000 ms.
        if (startTime >= 1000) {
            return true
        }
        return (mDuration - endTime) >= 1000
    }

    /**
     * 获取开始时间
     */
    fun getStartTime(): Long {
        // Same millisecond values as the public fields, widened to Long.
        return startTime.toLong()
    }

    /**
     * 获取结束时间
     */
    fun getEndTime(): Long {
        return endTime.toLong()
    }

    /**
     * 获取截取的时间   选择的时间
     */
    fun getClipTime(): Long {
        return (endTime - startTime).toLong()
    }

    fun destoryAll() {
        // Releases the player held by mediaPlayerUtil.
        mediaPlayerUtil.releasePlay()
    }

    /**
     * All values are in milliseconds. The three clip callbacks fire together after preparation,
     * after each drag step and after each button step.
     */
    interface PlayTimeListener {
        //当前播放的时间
        fun currentPlayTime(currentPlayTime: Int)

        //选择的 开始的 时间
        fun clipStartTime(clipStartTime: Int)

        //选择的 结束的 时间
        fun clipEndTime(clipEndTime: Int)

        //选择的 持续的 时间
        fun chooseTimeDuration(chooseTimeDuration: Int)
    }

    interface PlayOrPauseListener {
        /**
         * isFinish is true only for STATUS_FINISH; ordinary play and pause report false.
         */
        fun playOrPause(isPlaying: Boolean, isFinish: Boolean)
    }
}
